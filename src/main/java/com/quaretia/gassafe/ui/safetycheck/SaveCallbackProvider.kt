/*
 * Builds a new SafetyCheckSaveCallback each time it is invoked, reading the fragment's context at
 * that moment, so the fragment must be attached when the callback is requested.
 */
package com.quaretia.gassafe.ui.safetycheck

import com.quaretia.gassafe.network.req.safety.SafetyEquipReq
import com.quaretia.gassafe.ui.BaseGpsActivity

class SaveCallbackProvider(
    private val fragment: SafetyCheckEquipFragment,
    private val bSendSMS: Boolean,
    private val baseAct: BaseGpsActivity,
    private val req: SafetyEquipReq
) : () -> SafetyCheckSaveCallback {

    override fun invoke(): SafetyCheckSaveCallback {
        return SafetyCheckSaveCallback(
            fragment,
            bSendSMS,
            baseAct,
            req,
            fragment.context!!
        )
    }
}
