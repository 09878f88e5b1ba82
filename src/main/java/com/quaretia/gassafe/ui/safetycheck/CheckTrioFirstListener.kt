/*
 * Checking the first box of a trio unchecks the other two, so at most one stays checked through
 * this box.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

internal class CheckTrioFirstListener (val cb2: CheckBox, val cb3: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cb2.isChecked = !isChecked;
            cb3.isChecked = !isChecked;
        }
    }
}
