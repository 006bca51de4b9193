// Billing service stand-in: one charge. start() answers the listener once, unpaid unless a test
// called PaySDK.answerPaidForTests(true); it sends nothing and shows nothing.
package com.alderel.app;

import android.content.Context;

import java.util.HashMap;

public final class Pay {
    private PayOption option = new PayOption();
    private OnPayListener listener;

    public Pay(Context context) {
    }

    public void setPayOptions(PayOption option) {
        this.option = option;
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    public void start() {
        ResultBean bean = new ResultBean();
        bean.success = PaySDK.paid;
        bean.detailCode = PaySDK.paid ? 0 : 65549;
        bean.code = PaySDK.paid ? "0000" : "1111";
        bean.message = PaySDK.paid ? "paid" : "unpaid";
        bean.orderId = option.orderId;
        bean.extraData = new HashMap();
        bean.extraData.put("chargepoint", option.chargePoint == null ? "" : option.chargePoint);
        bean.extraData.put("price", "0");
        if (listener != null) {
            listener.onPostPayResult(bean);
        }
    }
}
