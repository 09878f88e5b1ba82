/*
 * An override-free WebViewClient; installing it keeps link navigation inside the WebView.
 */
package com.quaretia.gassafe.ui.common.webview

import android.content.Context
import android.webkit.WebViewClient

class CustomWebViewClient(private val context: Context): WebViewClient()
{
}
