// Billing service stand-in: a finance (non-SMS) charge.
package com.alderel.app;

public class FinanceDetail {
    public String ChargeType;
    public String ChargePointID;
    public String ChargePrice;
    public Boolean ChargeIsSuccess;
    public String ChargeDetailCode;
}
