/*
 * Checks and saves a meter reading when the reading field of a metering row loses focus, and
 * schedules a delayed focus task when it gains focus. The holder's resultData supplies the earlier
 * reading and any check already saved for the row. Whether APP_GJ_DATE is empty decides which of
 * those values the new request builds on. An accepted reading is packed into a MetersCheckInfoReq
 * and passed to MeteringActivity.saveMetersCheck.
 */
package com.quaretia.gassafe.ui.adapter

import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.parseInt
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.req.meters.MetersCheckInfoReq
import com.quaretia.gassafe.ui.MeteringActivity
import com.quaretia.gassafe.utils.DateUtil

class FocusChangeListener(
    val holder: MeteringRecyclerAdapter.ViewHolder<*>
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus : Boolean) {
        if (!hasFocus) {
            // Rows without resultData are skipped entirely.
            val data = holder.resultData ?: return

            val intMeterReading = holder.view.findViewById<EditText>(R.id.et_metering)
                .text.toString().parseInt(0)

            // The reference reading is GJ_GUM when APP_GJ_DATE is empty, otherwise APP_GJ_JUNGUM.
            val intMeterJungum =
                if (data.APP_GJ_DATE.isNullOrEmpty()) {
                    data.GJ_GUM.parseInt(0)
                } else {
                    data.APP_GJ_JUNGUM.parseInt(0)
                }

            // A reading below the reference is rejected: msg_004 is shown, the field is reset to
            // GJ_GUM or APP_GJ_GUM by the same date rule, and nothing is saved.
            if (intMeterReading < intMeterJungum) {
                Toast.makeText(
                    v.context,
                    v.context.resources.getString(R.string.msg_004),
                    Toast.LENGTH_SHORT
                )
                    .show()

                if (data.APP_GJ_DATE.isNullOrEmpty()) {
                    holder.view.findViewById<EditText>(R.id.et_metering)
                        .text = data.GJ_GUM.toEmptyString().toEditable()
                } else {
                    holder.view.findViewById<EditText>(R.id.et_metering)
                        .text = data.APP_GJ_GUM.toEmptyString().toEditable()
                }
                return
            }

            // A row with no saved check is dated with today's date, dashes stripped; otherwise it
            // keeps APP_GJ_DATE.
            val meterCheckDate = if (data.APP_GJ_DATE.isNullOrEmpty()) {
                DateUtil.getToday().replace("-", "")
            } else {
                data.APP_GJ_DATE ?: ""
            }

            // Without a saved check, the JANKG, T1 and T2 values default to "0" and the remark to
            // empty; otherwise the saved APP_GJ_ values are carried over.
            val gjJankg = if (data.APP_GJ_DATE.isNullOrEmpty()) "0" else data.APP_GJ_JANKG.toEmptyString()
            val gjT1Per = if (data.APP_GJ_DATE.isNullOrEmpty()) "0" else data.APP_GJ_T1_Per.toEmptyString()
            val gjT1Kg = if (data.APP_GJ_DATE.isNullOrEmpty()) "0" else data.APP_GJ_T1_kg.toEmptyString()
            val gjT2Per = if (data.APP_GJ_DATE.isNullOrEmpty()) "0" else data.APP_GJ_T2_Per.toEmptyString()
            val gjT2Kg = if (data.APP_GJ_DATE.isNullOrEmpty()) "0" else data.APP_GJ_T2_kg.toEmptyString()
            val bigo = if (data.APP_GJ_DATE.isNullOrEmpty()) "" else data.APP_GJ_BIGO.toEmptyString()

            // The request is sent only when the row's context is a MeteringActivity; otherwise the
            // safe cast drops it silently.
            val meterCheckInfo = MetersCheckInfoReq().apply {
                AREA_CODE = data.AREA_Code
                CU_CODE = data.CU_Code
                GJ_DATE = meterCheckDate
                // GJ_GUM_YM takes the first six characters of the date when it has at least six,
                // else it is empty.
                GJ_GUM_YM = if (meterCheckDate.length > 5) meterCheckDate.substring(0, 6) else ""
                CU_NAME = data.CU_Name
                CU_USERNAME = data.CU_UserName
                GJ_JUNGUM = intMeterJungum.toString()
                GJ_GUM = intMeterReading.toString()
                // Reading 135 against reference 120 gives "15"; this value cannot be negative,
                // since lower readings returned earlier.
                GJ_GAGE = (intMeterReading - intMeterJungum).toString()
                GJ_T1_Per = gjT1Per
                GJ_T1_kg = gjT1Kg
                GJ_T2_Per = gjT2Per
                GJ_T2_kg = gjT2Kg
                GJ_JANKG = gjJankg
                GJ_BIGO = bigo
            }
            (holder.view.context as? MeteringActivity)?.saveMetersCheck(meterCheckInfo)
        }
        else {
            if (hasFocus) {
                // On gaining focus, DelayedFocusRunnable is posted with this listener after 600 ms
                // on a Handler tied to the current thread's looper.
                Handler().postDelayed(DelayedFocusRunnable(this), 600)
            }
        }
    }
}
