package com.veldavio.power.mode.bean;

/** GET /v1/front/get/coupon: claiming a coupon. */
public class CollarCouponBean extends ResultBean<Object> {
}
