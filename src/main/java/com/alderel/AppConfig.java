/*
 * Process-wide singleton that holds an application context. getUrl re-reads the manifest meta-data
 * on every call. The bundle methods, and getUrl's rewrite, work only once a non-null context has
 * been set through setContext, getUrl or LibPath.getLibPath.
 */
package com.alderel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 应用配置. The server setting is the meta-data "com.alderel.server" (scheme://host:port): when the
 * manifest gives it, it takes the place of the server part of every URL the code names.
 */
public final class AppConfig {
   private static final AppConfig instance = new AppConfig();
   private Context context;
   String updateUrl;

   public static AppConfig getInstance() {
      return instance;
   }

   public static void setContext(Context context) {
      // A null context is ignored, so any context set earlier is kept.
      if(context != null) {
         instance.context = context.getApplicationContext();
      }
   }

   public static String getUrl(Context context, String url) {
      setContext(context);
      Context appContext = instance.context;
      if(appContext == null || url == null) {
         return url;
      }
      try {
         Bundle metaData = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
         String server = metaData == null ? null : metaData.getString("com.alderel.server");
         int path = url.indexOf('/', url.indexOf("//") + 2);
         if(!TextUtils.isEmpty(server) && path > 0) {
            return server + url.substring(path);
         }
      } catch (PackageManager.NameNotFoundException e) {
      }
      return url;
   }

   public String getBundleId() {
      // Throws a NullPointerException if no context has been set yet.
      return this.context.getPackageName();
   }

   public String getBundleVersion() {
      try {
         return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // An empty string stands for "version unknown" when the package lookup fails.
         return "";
      }
   }

   /** The download URL that the last version check gave. */
   public String getUpdateUrl() {
      return this.updateUrl;
   }
}
