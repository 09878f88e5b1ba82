/*
 * Fills an edit field with the pipe type picked in a list dialog, then focuses it with the cursor
 * at the end and closes the dialog.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.toEditable

/**
 * 배관 종류 선택 Dialog
 */
class PipeDialogClickListener(private val view: TextView, private val editText: EditText) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The which index points into this array, so the dialog's items must come from the same
        // array.
        val arrPipeType = view.context.resources.getStringArray(R.array.spinner_default_pipe)
        val selItem = arrPipeType[which]
        try {
            editText.setText(selItem.toEditable())
            editText.post {
                editText.requestFocus()
                editText.setSelection(editText.text.length)
            }
        } catch (e: IllegalArgumentException) { }
        dialog?.dismiss()
    }
}
