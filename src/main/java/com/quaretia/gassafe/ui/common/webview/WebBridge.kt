package com.quaretia.gassafe.ui.common.webview

import android.content.Context
import android.webkit.JavascriptInterface

/**
 * The page's JavaScript interface (WebConfig.WEB_BRIDGE_NAME): it hands the chosen address over as
 * JSON (PostData's fields), which goes on to the callback.
 */
class WebBridge(private val context: Context, private val callback: WebBridgeCallback) {

    interface WebBridgeCallback {
        fun callback(data: String)
    }

    /**
     * The annotation exposes this to page script; calls arrive on a WebView thread, not the main
     * one.
     */
    @JavascriptInterface
    fun callback(data: String) {
        callback.callback(data)
    }
}
