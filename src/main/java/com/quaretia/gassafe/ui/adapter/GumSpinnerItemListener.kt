/*
 * Copies a picked remark preset into the remark field and then resets the spinner to its first
 * entry, which acts as a placeholder.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable

class GumSpinnerItemListener(private val dialogView: View, private val gumList: List<ComboData>) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is skipped, so the reset below does not overwrite the text, and picking the
        // same preset again still fires.
        if (position > 0) {
            dialogView.findViewById<EditText>(R.id.et_meter_check_bigo).text = gumList[position].cdName.toEditable()
            dialogView.findViewById<Spinner>(R.id.sp_meter_check_bigo).setSelection(0, false)
        }
    }
}
