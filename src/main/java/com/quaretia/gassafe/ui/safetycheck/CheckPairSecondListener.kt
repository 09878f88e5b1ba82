package com.quaretia.gassafe.ui.safetycheck

import android.widget.CheckBox
import android.widget.CompoundButton

/**
 * Mirror of CheckPairFirstListener: checking this box unchecks cb1, so only one of the pair stays
 * checked.
 */
internal class CheckPairSecondListener (val cb1: CheckBox) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // !isChecked is always false here, so cb1 is only ever unchecked, never checked.
            cb1.isChecked = !isChecked;
        }
    }
}
