/*
 * isSuccess is true only for code 1; every other code, including the default 0, gives false.
 */
package com.alderel;

/**
 * 订单查询结果: code 1 paid, 2 unpaid, 3 failed, 4 closed; anything else is invalid.
 */
public final class PayCheckResult {
   public int code;

   public boolean isSuccess() {
      return this.code == 1;
   }
}
