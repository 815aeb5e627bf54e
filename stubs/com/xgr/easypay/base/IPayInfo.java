// Stand-in for EasyPay (com.xgr.easypay, not served here): only the members the app calls.
package com.xgr.easypay.base;

/** The order a payment strategy pays. */
public interface IPayInfo {
}
