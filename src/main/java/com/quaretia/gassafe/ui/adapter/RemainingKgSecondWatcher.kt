/*
 * Turns the typed value into a kilogram figure for the second remaining-gas row, using a ratio
 * stored as the tag of et_remaining_per_2.
 */
package com.quaretia.gassafe.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.parseDouble
import com.quaretia.gassafe.extensions.toEditable

class RemainingKgSecondWatcher: TextWatcher{
    private var dialogView: View

    constructor(dialogView: View){
        this.dialogView = dialogView
    }
    override fun afterTextChanged(p0: Editable?) {
        //백분율
        val dRemainingPer = dialogView.findViewById<EditText>(R.id.et_remaining_per_2).tag as? Double
        // Without a Double tag the kg field is left untouched; e.g. tag 0.85 and input 20 give
        // floor(17.0), so 17 is written.
        if(dRemainingPer != null){
            val dKg = Math.floor(dRemainingPer * p0.toString().parseDouble(0.0)).toInt()
            dialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text = dKg.toString().toEditable()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
