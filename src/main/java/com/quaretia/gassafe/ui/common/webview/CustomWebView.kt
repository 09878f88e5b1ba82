/*
 * A WebView subclass with no added behaviour, which XML layouts can inflate.
 */
package com.quaretia.gassafe.ui.common.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
