/*
 * Keeps events in one SQLite table whose autoincrement id gives arrival order and whose type
 * column holds the EventType ordinal. Every public method is synchronized and calls init first,
 * which opens the database once and keeps it open. add trims a level to its configured limit right
 * after inserting, and remove, get and count work per level in id order. Failures are logged and
 * become false, zero or an empty array, except in clear.
 */
package com.lenovo.lps.reaper.sdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lenovo.lps.reaper.sdk.config.ConfigFacade;
import com.lenovo.lps.reaper.sdk.event2.Event;
import com.lenovo.lps.reaper.sdk.event2.EventCache;
import com.lenovo.lps.reaper.sdk.util.EventType;
import com.lenovo.lps.reaper.sdk.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The local event cache: a SQLite database that keeps the events of each level, oldest first, until the
 * uploader has handed them to the server. It lives in the SDK's data folder on external storage, or in the
 * app's database folder when that cannot be written. Each level keeps at most its event limit; the oldest
 * events go first.
 */
public final class EventStore implements EventCache {
	private final Context context;
	/**
	 * Null until init runs; after that the same handle serves every call.
	 */
	private SQLiteDatabase db;

	public EventStore(Context context) {
		this.context = context;
	}

	@Override
	public synchronized void init() {
		// Later calls return here, so every public method can call init without reopening.
		if (db != null) {
			return;
		}
		ConfigFacade config = ConfigFacade.getInstance();
		File dir = new File(config.getDataPath());
		// The data folder is used only if it exists or can be made and is writable; otherwise the
		// same file name goes under the app's private database path.
		File file = (dir.isDirectory() || dir.mkdirs()) && dir.canWrite() ? new File(dir, config.getDbName())
				: context.getDatabasePath(config.getDbName());
		// Creates the parent folder, since openOrCreateDatabase does not create it.
		file.getParentFile().mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER NOT NULL, data TEXT NOT NULL)");
	}

	@Override
	public synchronized void add(Event event) {
		try {
			init();
			int type = event.getEventType().ordinal();
			db.execSQL("INSERT INTO events (type, data) VALUES (?, ?)",
					new Object[] {type, event.toJson().toString()});
			// Keeps only the newest limit ids of this level: with a limit of 3 and ids 1 to 5
			// stored, ids 1 and 2 are deleted.
			db.execSQL("DELETE FROM events WHERE type = ? AND id NOT IN (SELECT id FROM events WHERE type = ? ORDER BY id DESC LIMIT ?)",
					new Object[] {type, type, ConfigFacade.getInstance().getEventLimits()[type]});
		} catch (Exception e) {
			Logger.error("save event fail. " + e.getMessage(), e);
		}
	}

	/**
	 * Removes the oldest count events of the level.
	 */
	@Override
	public synchronized boolean remove(int count, EventType type) {
		try {
			init();
			// The subquery picks the count lowest ids, so count 2 over ids 4, 7 and 9 deletes 4
			// and 7; a count above the stored number deletes them all.
			db.execSQL("DELETE FROM events WHERE id IN (SELECT id FROM events WHERE type = ? ORDER BY id LIMIT ?)",
					new Object[] {type.ordinal(), count});
			return true;
		} catch (Exception e) {
			Logger.error("remove events fail. " + e.getMessage(), e);
			return false;
		}
	}

	@Override
	public synchronized Event[] get(EventType type) {
		List<Event> events = new ArrayList<Event>();
		Cursor cursor = null;
		try {
			init();
			cursor = db.rawQuery("SELECT data FROM events WHERE type = ? ORDER BY id",
					new String[] {String.valueOf(type.ordinal())});
			// A row that fails to parse ends the loop, and the events read before it are still
			// returned.
			while (cursor.moveToNext()) {
				events.add(Event.fromJson(new JSONObject(cursor.getString(0))));
			}
		} catch (Exception e) {
			Logger.error("read events fail. " + e.getMessage(), e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return events.toArray(new Event[events.size()]);
	}

	@Override
	public synchronized int count(EventType type) {
		try {
			init();
			return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM events WHERE type = ?",
					new String[] {String.valueOf(type.ordinal())});
		} catch (Exception e) {
			Logger.error("count events fail. " + e.getMessage(), e);
			return 0;
		}
	}

	@Override
	public synchronized void clear() {
		init();
		db.execSQL("DELETE FROM events");
	}
}
