/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.veldavio.power.mode.util;

public class InterfaceTool {
}
