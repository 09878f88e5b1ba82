/*
 * Shared, stateless click listener that opens UiUtil's date picker on the clicked view, which must
 * be an EditText or the cast throws.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.EditText

import com.quaretia.gassafe.utils.UiUtil

internal object MeteringDatePickerClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        UiUtil.showDatePicker(v as EditText)
    }
}
