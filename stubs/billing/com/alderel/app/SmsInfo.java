// Billing service stand-in: one charge SMS of a charge point.
package com.alderel.app;

public class SmsInfo {
    public String SmsServiceNumber;
    public String SmsSendContent;
    public Boolean SmsIsNeedConfirm;
    public Boolean SmsIsConfirmAuto;
}
