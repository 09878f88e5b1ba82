/*
 * Clicking the view opens the activity's date picker for it, and the view must be an EditText.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.view.View
import android.widget.EditText

import com.quaretia.gassafe.ui.BaseActivity

internal class SafetyCheckInitViewClickListener (val activity: BaseActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showDatePicker(v as EditText);
    }
}
