/*
 * Handles the end of the version-check download. It reads the saved file as JSON, and when code is
 * 1 and version_code is greater than Version.getUpdateVersionCode, it stores the url in AppConfig
 * and calls autoUpdate. Every other outcome clears the checking state through
 * VersionUpdateUtil.clearChecking(false).
 */
package com.alderel;

import com.alderel.app.Version;
import com.alderel.update.VersionUpdateUtil;

import org.json.JSONObject;

/**
 * 版本检查结果: getVersion.json holds {"code":1,"version_code":N,"url":..} when a newer version is
 * there; then the update starts, otherwise the check ends.
 */
public final class CheckCallback implements DownloadInfo.Callback {
   private final VersionUpdateUtil util;

   public CheckCallback(VersionUpdateUtil util) {
      this.util = util;
   }

   @Override
   public void onDownloaded(DownloadInfo info, boolean ok) {
      if(ok) {
         try {
            JSONObject json = new JSONObject(FileUtil.readFile(info.path));
            // optInt gives 0 for a missing key. For example, version_code 12 against a current
            // value of 11 starts the update, and 11 against 11 does not.
            if(json.optInt("code") == 1 && json.optInt("version_code") > Version.getUpdateVersionCode()) {
               AppConfig.getInstance().updateUrl = json.getString("url");
               // The return skips clearChecking, so the checking state stays set while the update
               // runs.
               this.util.autoUpdate();
               return;
            }
         } catch (Exception e) {
         }
      }
      // Also reached on a failed download, an unreadable file or malformed JSON, because the catch
      // falls through to here.
      VersionUpdateUtil.clearChecking(false);
   }
}
