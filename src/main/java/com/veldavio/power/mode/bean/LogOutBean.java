package com.veldavio.power.mode.bean;

/** GET /v1/front/user/logout. */
public class LogOutBean extends ResultBean<Object> {
}
