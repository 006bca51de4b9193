/*
 * Holds one download request: where to fetch from, the path to save to, its kind and an optional
 * POST body. The context, url, path, kind and postParams are fixed at construction, while the
 * callback, APK flag and size counters are public and can be set afterwards.
 */
package com.alderel;

import android.content.Context;

/**
 * 下载任务: kind 0 is the version check (postParams is its JSON body), 1 an update package.
 */
public final class DownloadInfo {
   /** Told once the download ended; ok is false when nothing was saved. */
   public interface Callback {
      void onDownloaded(DownloadInfo info, boolean ok);
   }

   public final Context context;
   public final String url;
   public final String path;
   public final int kind;
   public final String postParams;
   public Callback callback;
   public boolean isApk;
   public long fileSize;
   public long downloadSize;

   public DownloadInfo(Context context, String url, String path, int kind) {
      // Leaves postParams null, as for a download that sends no body.
      this(context, url, path, kind, null);
   }

   public DownloadInfo(Context context, String url, String path, int kind, String postParams) {
      this.context = context;
      this.url = url;
      this.path = path;
      this.kind = kind;
      this.postParams = postParams;
   }
}
