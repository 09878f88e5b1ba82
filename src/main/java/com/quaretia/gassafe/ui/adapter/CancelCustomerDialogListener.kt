/*
 * Cancels the given customer AlertDialog whenever the view it listens to is clicked.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import androidx.appcompat.app.AlertDialog

class CancelCustomerDialogListener(
    private val customerDialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        customerDialog.cancel()
    }
}
