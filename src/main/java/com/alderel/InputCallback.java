/*
 * Single-method callback that receives the confirmed input as a plain Object.
 */
package com.alderel;

/**
 * 输入框确认回调，value 为输入的订单号
 */
public interface InputCallback {
   void onConfirm(Object value);
}
