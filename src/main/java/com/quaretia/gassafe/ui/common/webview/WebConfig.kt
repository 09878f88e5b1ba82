/*
 * Holds constants for WebView setup: the JavaScript bridge name, a page URL and the text encoding.
 */
package com.quaretia.gassafe.ui.common.webview

class WebConfig
{
    companion object
    {
        const val WEB_BRIDGE_NAME = "JOA"
        const val URL_POST = "http://pages.example/app/zipcode/test/"
        const val DEFAULT_ENCODING = "UTF-8"
    }
}
