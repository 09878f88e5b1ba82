/*
 * Checking the watched box clears cb1 and cb3, so it ends up the only checked box of the three.
 * Unchecking it leaves the other two as they are.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

internal class CheckTrioSecondListener (val cb1: CheckBox, val cb3: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cb1.isChecked = !isChecked;
            cb3.isChecked = !isChecked;
        }
    }
}
