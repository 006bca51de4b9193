/*
 * Builds the paths of the private "ehoopay" directory and of core.jar and ehoopay.so inside it.
 * getLibPath also registers the context with AppConfig as a side effect.
 */
package com.alderel.DynamicLib;

import android.content.Context;

import com.alderel.AppConfig;

/**
 * 动态库目录: the app's private "ehoopay" dir (no trailing "/") and the library files in it.
 */
public final class LibPath {
   public static String getLibPath(Context context) {
      AppConfig.setContext(context);
      // Android's getDir creates the directory if it does not exist yet, so the returned path
      // always names an existing directory.
      return context.getDir("ehoopay", Context.MODE_PRIVATE).getPath();
   }

   public static String getJarPath(Context context) {
      return getLibPath(context) + "/core.jar";
   }

   public static String getSoPath(Context context) {
      return getLibPath(context) + "/ehoopay.so";
   }
}
