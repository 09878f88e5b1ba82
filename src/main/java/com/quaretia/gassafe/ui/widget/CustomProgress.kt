/*
 * Builds a full-screen translucent dialog with no title that shows custom_progress. Because it is
 * not cancelable, the back key will not close it.
 */
package com.quaretia.gassafe.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.Window

import com.quaretia.gassafe.R

class CustomProgress(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_progress)
        setCancelable(false)
    }
}
