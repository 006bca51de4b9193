/*
 * URL-encodes the package name, order number and channel code as UTF-8, and appends price and
 * payType as plain decimals. For example, price 600 and payType 2 give "&price=600" and
 * "&pay_type=2".
 */
package com.alderel;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提交订单的参数 (form-encoded)
 */
public final class PayParamBuilder {
   public static String build(Context context, int price, String orderNo, String channelCode, int payType) {
      try {
         // A null orderNo or channelCode makes URLEncoder.encode throw, and that exception is not
         // caught here.
         return "app_id=" + URLEncoder.encode(context.getPackageName(), "utf-8") + "&price=" + price + "&order_no="
               + URLEncoder.encode(orderNo, "utf-8") + "&channel_code=" + URLEncoder.encode(channelCode, "utf-8") + "&pay_type=" + payType;
      } catch (UnsupportedEncodingException e) {
         // Java requires UTF-8 support, so this empty result is not expected in practice.
         return "";
      }
   }
}
