/*
 * Creates SaveSafetyCheckCallback instances carrying the fragment, SMS flag, activity and request,
 * so a successful save can send an SMS afterwards.
 */
package com.quaretia.gassafe.ui.safetycheck

import com.quaretia.gassafe.network.req.safety.SafetySavingReq
import com.quaretia.gassafe.ui.BaseGpsActivity

internal class SaveSafetyCheckCallbackFactory(
    internal val fragment: SafetyCheckSavingFragment,
    internal val bSendSMS: Boolean,
    internal val baseAct: BaseGpsActivity,
        internal val req: SafetySavingReq) : () -> SaveSafetyCheckCallback {
    override fun invoke() = SaveSafetyCheckCallback(this, fragment.context!!)
}
