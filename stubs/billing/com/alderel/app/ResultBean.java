// Billing service stand-in: the result of one charge.
package com.alderel.app;

import java.util.Map;

public final class ResultBean {
    boolean success;
    int type;
    int detailCode;
    String code;
    String message;
    String orderId;
    Map extraData;

    public boolean isSuccess() {
        return success;
    }

    public int getType() {
        return type;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map getExtraData() {
        return extraData;
    }

    public String getOrderId() {
        return orderId;
    }
}
