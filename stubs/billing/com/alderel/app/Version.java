// Billing service stand-in: the SDK's version constants.
package com.alderel.app;

public final class Version {
    public static int getUpdateVersionCode() {
        return 1;
    }

    public static String getBusinessId() {
        return "1";
    }
}
