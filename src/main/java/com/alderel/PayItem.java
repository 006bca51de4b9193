/*
 * Plain holder that FileUtil.postRequest fills, defaulting type to 1.
 */
package com.alderel;

/**
 * 计费项: one charge the server gives for a pay request. type 2 is a special charge.
 */
public final class PayItem {
   public String orderId;
   public int type;
}
