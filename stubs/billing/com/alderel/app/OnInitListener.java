// Billing service stand-in: receives the init result ("0000" is success).
package com.alderel.app;

public interface OnInitListener {
    void onInitResult(String result);
}
