/*
 * Declares an empty public class with no fields or methods.
 */
package com.veldavio.power.mode;

public class MyReceiver {}
