// Billing service stand-in: receives the result of a charge.
package com.alderel.app;

public interface OnPayListener {
    boolean onPostPayResult(ResultBean result);
}
