/*
 * Whenever the meter-type spinner's selection changes, copies the chosen type's BIGO text into the
 * et_meter_pa field.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable

class MeteringBigoSelectListener(
    private val dialogView: View,
    private val mtyList: List<ComboData>// 미터 타입 리스트
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                position: Int, id: Long) {
        // position indexes mtyList directly, so the list must be in the spinner's item order; a
        // null BIGO empties the field.
        dialogView.findViewById<EditText>(R.id.et_meter_pa)
            .text = (mtyList[position].BIGO ?: "").toEditable()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
