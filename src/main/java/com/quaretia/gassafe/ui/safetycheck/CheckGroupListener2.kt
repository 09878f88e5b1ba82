package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

/**
 * Mirror of CheckGroupListener1: checking this box unchecks cb1, so only one of the pair stays
 * checked.
 */
internal class CheckGroupListener2 (val cb1: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cb1.isChecked = !isChecked;
        }
    }
}
