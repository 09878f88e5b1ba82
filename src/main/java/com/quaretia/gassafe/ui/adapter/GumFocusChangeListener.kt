/*
 * Recalculates usage when the current-reading field loses focus: both readings are parsed with 0
 * as the default, and usage is current minus previous, while a current reading below the previous
 * one is cleared instead.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.parseInt

internal class GumFocusChangeListener(private val dialogView: View) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when {
            !hasFocus -> {
                val currGum = dialogView.findViewById<EditText>(R.id.et_current_gum).text.toString().parseInt(0)

                val prevGum = dialogView.findViewById<TextView>(R.id.txt_prev_gum).text.toString().parseInt(0)

                when {
                    // For example, previous 120 and current 150 give usage 30; when the field is
                    // cleared, the old usage text is left as it was.
                    currGum >= prevGum -> dialogView.findViewById<TextView>(R.id.txt_usage).text = (currGum - prevGum).toString()
                    else -> dialogView.findViewById<EditText>(R.id.et_current_gum).text.clear()
                }
            }
        }
    }
}
