/*
 * Subclasses WebChromeClient with no overrides, so the WebView's default chrome handling applies.
 */
package com.quaretia.gassafe.ui.common.webview

import android.content.Context
import android.webkit.WebChromeClient

class CustomWebChromeClient(private val context: Context): WebChromeClient()
{
}
