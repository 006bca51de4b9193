// Billing service stand-in: the options of one charge (a data holder).
package com.alderel.app;

public final class PayOption {
    String chargePoint;
    String orderId;
    String vipBgImage;
    String okColor;
    String cancelColor;

    public void setVipBgImageUI(String url) {
        vipBgImage = url;
    }

    public void setOKButtonUI(String color, int x, int y) {
        okColor = color;
    }

    public void setCancleButtonUI(String color, int x, int y) {
        cancelColor = color;
    }

    public void setOpenChargePoint(String chargePoint) {
        this.chargePoint = chargePoint;
    }

    public void setOrderID(String orderId) {
        this.orderId = orderId;
    }
}
