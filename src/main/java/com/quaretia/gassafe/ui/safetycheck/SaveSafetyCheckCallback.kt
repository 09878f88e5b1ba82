/*
 * Handles a save response in the same way as SafetyCheckCallback. On an "S01" result it also sends
 * an SMS when the factory asks for one. The fragment, activity and request used for that SMS come
 * from the factory that built this callback.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.content.Context
import android.widget.Toast

import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingSaveResp
import com.quaretia.gassafe.ui.SafetyCheckActivity

class SaveSafetyCheckCallback internal constructor(internal val factory: SaveSafetyCheckCallbackFactory, context: Context): SimpleNetCallback(context) {
    override fun onSuccess(resp: BaseResp) {
        if (resp is SafetySavingSaveResp && factory.fragment.isAdded) {
            resp.resultData?.let {
                it.po_TRAN_INFO?.let {
                    if (it.startsWith("S01")) {
                        (factory.fragment.activity as SafetyCheckActivity).setActiveMenu(0);
                        // The SMS is sent only after the menu switch and only on success, so a
                        // failed save never sends one.
                        if (factory.bSendSMS) {
                            factory.fragment.sendSMS(factory.baseAct, factory.req);
                        }
                    } else {
                        Toast.makeText(factory.fragment.context, it.substring(4), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
