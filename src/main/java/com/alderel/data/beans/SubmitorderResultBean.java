package com.alderel.data.beans;

import java.io.Serializable;

/**
 * 提交订单的结果
 */
public class SubmitorderResultBean implements Serializable {
   public String serialno;
   public int payType;
   public String order_id;
}
