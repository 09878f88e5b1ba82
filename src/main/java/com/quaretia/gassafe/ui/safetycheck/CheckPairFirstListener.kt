/*
 * Checking the first box of a pair unchecks the second one, and unchecking it leaves the second
 * unchanged.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

internal class CheckPairFirstListener (val cb2: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cb2.isChecked = !isChecked;
        }
    }
}
