/*
 * Uses the manufacturer spinner as a picker that fills the et_meter_co text field, then resets the
 * spinner to its first entry so the text stays the value that counts.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable

class MeteringCoSelectListener(
    private val dialogView: View,
    private val meterList: List<ComboData>// 미터 제조사 리스트
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                position: Int, id: Long) {
        // Position 0 is skipped, and that also absorbs the callback that the reset to 0 below
        // triggers; choosing entry 3 writes its cdName and then snaps back.
        if (position > 0) {
            dialogView.findViewById<EditText>(R.id.et_meter_co)
                .text = meterList[position].cdName.toEditable()
            (dialogView.findViewById<Spinner>(R.id.sp_meter_co)).setSelection(0, false)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
