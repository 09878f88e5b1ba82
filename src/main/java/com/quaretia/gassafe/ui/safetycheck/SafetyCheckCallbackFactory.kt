/*
 * Each call builds a new SafetyCheckCallback, and the fragment's context must be non-null when it
 * runs.
 */
package com.quaretia.gassafe.ui.safetycheck

internal class SafetyCheckCallbackFactory(internal val fragment: SafetyCheckSavingFragment) : () -> SafetyCheckCallback {
    override fun invoke() = SafetyCheckCallback(this, fragment.context!!)
}
