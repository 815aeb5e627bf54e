package com.veldavio.power.mode.bean;

/** POST /v1/front/user/exchange: renting or swapping a battery. */
public class ScanZuDianBean extends ResultBean<Object> {
}
