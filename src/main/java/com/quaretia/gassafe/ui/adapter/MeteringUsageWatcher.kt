/*
 * Recomputes usage whenever the watched text changes, as the current reading minus the previous
 * reading, both read from the same dialog view.
 */
package com.quaretia.gassafe.ui.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.parseInt

class MeteringUsageWatcher: TextWatcher{

    private var dialogView: View

    constructor(dialogView: View){
        this.dialogView = dialogView
    }

    override fun afterTextChanged(p0: Editable?) {
        //입력한 현재 검침값
        val currentInput = dialogView.findViewById<EditText>(R.id.et_current_gum).text.toString().parseInt(0)
        //이전 검침값
        val prevInput = dialogView.findViewById<TextView>(R.id.txt_prev_gum).text.toString().parseInt(0)

        // A reading below the previous one clears usage instead of showing a negative value, e.g.
        // 1250 against 1200 gives 50, but 1150 gives an empty field.
        if(currentInput >= prevInput){
            dialogView.findViewById<TextView>(R.id.txt_usage).text = (currentInput - prevInput).toString()
        }else{
            dialogView.findViewById<TextView>(R.id.txt_usage).text = ""
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
