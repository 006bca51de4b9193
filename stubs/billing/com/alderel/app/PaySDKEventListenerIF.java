// Billing service stand-in: the charge events the SDK raises.
package com.alderel.app;

public interface PaySDKEventListenerIF {
    void noticeAllChargePoint(ChargePoint[] points);

    void noticeFinanceChargeBegin(String orderId, FinanceDetail detail);

    void noticeFinanceChargeResult(String orderId, FinanceDetail detail);

    void noticeSmsChargeResult(String orderId, ChargeDetail detail);
}
