package com.veldavio.power.mode.bean;

/** POST /v1/front/shop/appointmentNew: booking a swap. */
public class YuyueResponse extends ResultBean<Object> {
}
