package com.veldavio.power.mode.bean;

/** POST /v1/front/delNoticity: deleting a notice. */
public class DelNoticityBean extends ResultBean<Object> {
}
