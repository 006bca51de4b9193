package com.lenovo.lps.reaper.sdk.event2;

import com.lenovo.lps.reaper.sdk.util.EventType;

/**
 * An event store split by EventType; get, count and remove each act on one type.
 */
public abstract interface EventCache
{
  public abstract void init();

  public abstract void add(Event paramEvent);

  public abstract boolean remove(int paramInt, EventType paramEventType);

  public abstract Event[] get(EventType paramEventType);

  public abstract int count(EventType paramEventType);

  public abstract void clear();
}
