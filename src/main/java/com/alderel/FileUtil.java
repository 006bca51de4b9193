/*
 * Static helpers for the pay and update code: reading string resources by name, parsing the
 * submit-order and pay-request JSON answers, pruning old files and reading a whole file as UTF-8.
 * postRequest sends its form body with HttpPoster to a URL passed through AppConfig.getUrl, so the
 * manifest server override applies. Each parse turns a JSON error into null instead of throwing.
 */
package com.alderel;

import android.content.Context;

import com.alderel.data.beans.SubmitorderResultBean;
import com.lenovo.smspay.HttpPoster;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtil {
   /** The string resource of that name, or "" if there is none. */
   public static String getResString(Context context, String name) {
      // getIdentifier returns 0 when no string resource has that name, which selects the empty
      // string.
      int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
      return id == 0 ? "" : context.getString(id);
   }

   /** {"serialno":..,"order_id":..} from the submit-order server, or null when it is not JSON. */
   public static SubmitorderResultBean parseSubmitResult(String response) {
      try {
         JSONObject json = new JSONObject(response);
         SubmitorderResultBean bean = new SubmitorderResultBean();
         // optString with a null fallback keeps a missing key null instead of turning it into "".
         bean.serialno = json.optString("serialno", null);
         bean.order_id = json.optString("order_id", null);
         return bean;
      } catch (JSONException e) {
         return null;
      }
   }

   /**
    * Asks the pay server for the charges of a pay request (url null: the pay server's request
    * address). Returns them by order id, or null when the server gave none.
    */
   public static Object postRequest(Context context, String url, String param, String tag, String payCode) {
      // Example: tag "t1" and a null payCode give "fee_point_code=t1&pay_code=".
      String body = "fee_point_code=" + (tag == null ? "" : tag) + "&pay_code=" + (payCode == null ? "" : payCode);
      if(!StringUtils.isEmpty(param)) {
         body = body + "&" + param;
      }
      String response = new HttpPoster().post(AppConfig.getUrl(context, url != null ? url : "https://pay.example/api/request"), body);
      try {
         JSONObject json = new JSONObject(response);
         // A missing code key makes getInt throw, which the catch turns into null, the same as a
         // code other than 1.
         if(json.getInt("code") != 1) {
            return null;
         }
         PayItem item = new PayItem();
         item.orderId = json.getJSONObject("data").getString("orderId");
         // type defaults to 1 when the data object does not give it.
         item.type = json.getJSONObject("data").optInt("type", 1);
         // A single-entry map keyed by the order id; LinkedHashMap keeps insertion order for
         // whoever iterates it.
         LinkedHashMap items = new LinkedHashMap();
         items.put(item.orderId, item);
         return items;
      } catch (Exception e) {
         return null;
      }
   }

   /** Deletes the files in dir named prefix*suffix, all but keepPath. */
   public static void deleteOldFiles(String dir, String prefix, String suffix, String keepPath) {
      // listFiles returns null when dir is missing or not a directory, and then nothing is
      // deleted.
      File[] files = new File(dir).listFiles();
      if(files != null) {
         for(File file : files) {
            // keepPath is compared as a path string, so it must be written as dir + "/" + name to
            // match the listed file.
            if(file.getName().startsWith(prefix) && file.getName().endsWith(suffix) && !file.getPath().equals(keepPath)) {
               file.delete();
            }
         }
      }
   }

   static String readFile(String path) throws IOException {
      InputStream in = new FileInputStream(path);
      try {
         // The buffer is sized from the file's length when it is opened.
         byte[] bytes = new byte[(int)new File(path).length()];
         int off = 0;
         int n;
         // Stops when the buffer is full or when read returns -1 at end of stream. Only the first
         // off bytes are decoded, so a file that shrank gives shorter text.
         while(off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
            off += n;
         }
         return new String(bytes, 0, off, "UTF-8");
      } finally {
         in.close();
      }
   }
}
