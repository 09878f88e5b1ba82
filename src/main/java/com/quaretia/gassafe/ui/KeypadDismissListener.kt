/*
 * Dismisses the soft keypad when editing ends, either through the keyboard's Done action or an
 * Enter key reported as IME_NULL; both paths drop focus, hide the keypad and consume the event.
 */
package com.quaretia.gassafe.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.quaretia.gassafe.utils.UiUtil

internal object KeypadDismissListener : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, action: Int, event: KeyEvent?): Boolean = when (action) {
        EditorInfo.IME_ACTION_DONE -> {
            view.clearFocus()
            UiUtil.hideSoftKeypad(view.context)
            true
        }
        // A null event gives a null key code, which falls to the else branch so the action is left
        // unhandled.
        EditorInfo.IME_NULL -> when (event?.keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                view.clearFocus()
                UiUtil.hideSoftKeypad(view.context)
                true
            }
            else -> false
        }
        else -> false
    }
}
