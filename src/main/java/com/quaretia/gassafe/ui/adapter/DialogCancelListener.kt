/*
 * Cancels the given dialog whenever the view it is attached to is clicked.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View

import androidx.appcompat.app.AlertDialog

internal class DialogCancelListener(private val dialog: AlertDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
