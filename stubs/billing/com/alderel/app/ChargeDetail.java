// Billing service stand-in: an SMS charge.
package com.alderel.app;

public class ChargeDetail {
    public String ChargePointID;
    public String ChargePrice;
    public String SmsServiceNumber;
    public String SmsSendContent;
    public String OperatorName;
    public String Provice;
    public Boolean ChargeIsSuccess;
}
