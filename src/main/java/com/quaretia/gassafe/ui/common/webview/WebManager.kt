/*
 * Configures a given WebView for script-driven pages and loads URLs into it. Call initWebView
 * before loadUrl, so that the clients, the settings and the WebBridge JavaScript object under
 * WebConfig.WEB_BRIDGE_NAME are in place when the page loads.
 */
package com.quaretia.gassafe.ui.common.webview

import android.content.Context
import android.webkit.WebView

class WebManager(private val context: Context, private val webView: WebView,
                 private val callback: WebBridge.WebBridgeCallback
) {
    /**
     * WebView 초기 설정
     */
    fun initWebView() {
        webView.webViewClient = CustomWebViewClient(context)
        webView.webChromeClient = CustomWebChromeClient(context)

        val setting = webView.settings

        // disable zoom
        setting.builtInZoomControls = false
        setting.setSupportZoom(false)

        setting.javaScriptEnabled = true  // javascript enable
        setting.javaScriptCanOpenWindowsAutomatically = true
        setting.defaultTextEncodingName = WebConfig.DEFAULT_ENCODING
        setting.loadsImagesAutomatically = true
        // Wide viewport together with overview mode fits pages to the screen width.
        setting.useWideViewPort = true
        setting.loadWithOverviewMode = true
        // javascript interface 연결
        webView.addJavascriptInterface(WebBridge(context, callback), WebConfig.WEB_BRIDGE_NAME)
    }

    /**
     * URL 호출
     *
     * @param url 호출할 URL
     */
    fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

}
