// Billing service stand-in: one charge point.
package com.alderel.app;

public class ChargePoint {
    public String ChargePointID;
    public String ChargePrice;
    public boolean IsSms;
    public SmsInfo[] ChargeSms;
}
