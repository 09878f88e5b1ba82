package com.quaretia.gassafe.ui.adapter

import android.widget.EditText

import com.quaretia.gassafe.R

/**
 * Posted by FocusChangeListener when the reading field gains focus: selects the reading, so what is
 * typed replaces it.
 */
class DelayedFocusRunnable(private val listener: FocusChangeListener) : Runnable {
    override fun run() {
        // A row view without et_metering makes findViewById return null, and this throws.
        listener.holder.view.findViewById<EditText>(R.id.et_metering).selectAll()
    }
}
