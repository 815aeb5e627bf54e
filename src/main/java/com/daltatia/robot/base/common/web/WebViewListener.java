package com.daltatia.robot.base.common.web;

/**
 * Told what the screen's WebView does; only onPageFinished must be written.
 */
public interface WebViewListener {
    void onPageFinished(String url);

    default void onProgressChanged(int progress) {
    }

    default void onReceivedTitle(String title) {
    }
}
