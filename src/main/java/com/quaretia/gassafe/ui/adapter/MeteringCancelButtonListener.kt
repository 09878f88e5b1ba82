/*
 * Click listener that cancels its dialog; any view may use it.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View

import androidx.appcompat.app.AlertDialog

/**
 * Cancels the dialog it holds, whichever view is clicked.
 */
internal class MeteringCancelButtonListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.cancel()
    }

}
