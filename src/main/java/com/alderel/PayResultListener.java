/*
 * Single-method callback taking a SubmitorderResultBean; FileUtil.parseSubmitResult, which builds
 * that type, returns null for non-JSON input.
 */
package com.alderel;

import com.alderel.data.beans.SubmitorderResultBean;

/**
 * 提交订单后由调用方继续支付的回调
 */
public interface PayResultListener {
   void onResult(SubmitorderResultBean result);
}
