/*
 * Pairs a WebView resource error with an accompanying message string.
 */
package com.daltatia.robot.base.common.web

import android.webkit.WebResourceError

class MyWebResourceError(val error: WebResourceError, val msg: String)
