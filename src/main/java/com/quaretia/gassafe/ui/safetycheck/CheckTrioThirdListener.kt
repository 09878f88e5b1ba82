/*
 * Checking the third box of a trio unchecks boxes one and two, and unchecking it changes nothing
 * else.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

internal class CheckTrioThirdListener (val cb1: CheckBox, val cb2: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cb1.isChecked = !isChecked;
            cb2.isChecked = !isChecked;
        }
    }
}
