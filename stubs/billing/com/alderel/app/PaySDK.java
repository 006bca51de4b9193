// Billing service stand-in: the charge SDK's static facade. Init succeeds; no charge is ever paid
// unless a test calls answerPaidForTests(true). It raises no charge events of its own.
package com.alderel.app;

import android.content.Context;
import android.util.Log;

public final class PaySDK {
    static String openAppId;
    static String merId;
    static String subchannelId;
    static PaySDKEventListenerIF eventListener;
    static boolean paid;

    public static void setOpenAppID(String id) {
        openAppId = id;
    }

    public static void setMerID(String id) {
        merId = id;
    }

    public static String getMerID() {
        return merId;
    }

    public static void setSubchannelid(String id) {
        subchannelId = id;
    }

    public static void setExEventListener(PaySDKEventListenerIF listener) {
        eventListener = listener;
    }

    public static void init(Context context, OnInitListener listener) {
        if (listener != null) {
            listener.onInitResult("0000");
        }
    }

    /** Resumes a pending finance charge with the server's order id ("" when none was had). */
    public static void setExFinaceContinue(String orderId) {
        Log.i("PaySDK", "finance charge continues with order " + orderId);
    }

    /** Only tests call this: from then on every charge answers paid (true) or unpaid (false). */
    public static void answerPaidForTests(boolean answer) {
        paid = answer;
    }
}
