/*
 * Handles a successful save response for a safety check. A result beginning with "S01" switches
 * the host activity to menu 0. Any other result is shown as a short toast of its text.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.content.Context
import android.widget.Toast

import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingSaveResp
import com.quaretia.gassafe.ui.SafetyCheckActivity

class SafetyCheckCallback internal constructor(internal val factory: SafetyCheckCallbackFactory, context: Context): SimpleNetCallback(context) {
    override fun onSuccess(resp: BaseResp) {
        // The isAdded check skips the response once the fragment is detached, since activity and
        // context may be gone by then.
        if (resp is SafetySavingSaveResp && factory.fragment.isAdded) {
            resp.resultData?.let {
                it.po_TRAN_INFO?.let {
                    if (it.startsWith("S01")) {
                        (factory.fragment.activity as SafetyCheckActivity).setActiveMenu(0);
                    } else {
                        // Shows the message without its first four characters.
                        Toast.makeText(factory.fragment.context, it.substring(4), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
