/*
 * Handles the reply to an equipment save, acting only when it is a SafetyEquipSaveResp, the
 * fragment is still added and the transfer info is not null.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.content.Context
import android.widget.Toast
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.safety.SafetyEquipReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipSaveResp
import com.quaretia.gassafe.ui.BaseGpsActivity
import com.quaretia.gassafe.ui.SafetyCheckActivity

class SafetyCheckSaveCallback(
    private val fragment: SafetyCheckEquipFragment,
    private val bSendSMS: Boolean,
    private val baseAct: BaseGpsActivity,
    private val req: SafetyEquipReq,
    context: Context
) : SimpleNetCallback(context) {

    override fun onSuccess(resp: BaseResp) {
        if (resp is SafetyEquipSaveResp && fragment.isAdded) {
            if (resp.resultData?.po_TRAN_INFO != null) {
                val po_TRAN_INFO = resp.resultData!!.po_TRAN_INFO!!

                // An S01 prefix moves the activity to menu 0 and, when SMS sending was requested,
                // sends the SMS with the same activity and request.
                if (po_TRAN_INFO.startsWith("S01")) {
                    (fragment.activity as SafetyCheckActivity).setActiveMenu(0)

                    //문자전송 체크시
                    if (bSendSMS) {
                        fragment.sendSMS(baseAct, req)
                    }

                } else if (!po_TRAN_INFO.startsWith("S01")) {
                    // Any other value is shown with its first four characters dropped, so an
                    // eight-character value shows its last four.
                    Toast.makeText(fragment.context, po_TRAN_INFO.substring(4), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
