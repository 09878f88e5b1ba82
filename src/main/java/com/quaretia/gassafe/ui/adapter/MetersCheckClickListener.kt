/*
 * Validates and submits the meter-check dialog. On click it rejects a current reading below the
 * previous one, builds a MetersCheckInfoReq from the selected customer in outer.datas and the
 * dialog fields, and sends it to NetManager as an insert or an update. The callback treats a
 * po_TRAN_INFO starting with S01 as success; the dialog then either closes or shows the saved
 * date, and MeteringActivity refreshes that customer. outer.indexPosition must point at the
 * customer the dialog shows.
 */
package com.quaretia.gassafe.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.parseInt
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.meters.MetersCheckInfoReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckInfoResp
import com.quaretia.gassafe.ui.MeteringActivity
import com.quaretia.gassafe.utils.DateUtil

internal class MetersCheckClickListener(
        private val outer: PopupMetersCheckCallback,
        private val dialogView: View,
        private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(btn: View) {
        val currGum = dialogView.findViewById<EditText>(R.id.et_current_gum).text.toString().parseInt(0)

        val prevGum = dialogView.findViewById<TextView>(R.id.txt_prev_gum).text.toString().parseInt(0)

        // Blank or unparseable fields count as 0, so an empty current reading against any positive
        // previous reading is rejected with msg_004.
        if (currGum < prevGum) {
            Toast.makeText(outer.holder.view.context, outer.holder.view.context.resources.getString(R.string.msg_004), Toast.LENGTH_SHORT).show()
            return
        }

        // The same data object is used in the callback to pick the customer code to refresh.
        val data = outer.datas[outer.indexPosition.element]
        // A missing or empty saved date falls back to today with its dashes stripped, giving the
        // yyyyMMdd form that the callback converts for display.
        val today: String = if (data.APP_GJ_DATE?.isEmpty() != false) DateUtil.getToday().replace("-", "") else data.APP_GJ_DATE ?: ""

        val req = MetersCheckInfoReq()
        req.AREA_CODE = data.AREA_Code
        req.CU_CODE = data.CU_Code
        req.GJ_DATE = today
        // Takes the first six characters, the year and month, of a yyyyMMdd date; a shorter date
        // sends an empty value so substring cannot throw.
        req.GJ_GUM_YM = if (today.length > 5) today.substring(0, 6) else ""
        req.CU_NAME = data.CU_Name
        req.CU_USERNAME = data.CU_UserName
        req.GJ_JUNGUM = dialogView.findViewById<TextView>(R.id.txt_prev_gum).text.toString()
        req.GJ_GUM = dialogView.findViewById<EditText>(R.id.et_current_gum).text.toString()
        req.GJ_GAGE = dialogView.findViewById<TextView>(R.id.txt_usage).text.toString()
        // Tank customers, where CU_TANK_YN is "Y", send percent and kg for two tanks; all others
        // send the LP remaining kg as tank 1 kg and leave the other tank fields blank.
        req.GJ_T1_Per = if (data.CU_TANK_YN == "Y") dialogView.findViewById<EditText>(R.id.et_remaining_per).text.toString() else ""
        req.GJ_T1_kg = (if (data.CU_TANK_YN == "Y") dialogView.findViewById<EditText>(R.id.et_remaining_kg) else dialogView.findViewById<EditText>(R.id.et_lp_remaining_kg)).text.toString()
        req.GJ_T2_Per = if (data.CU_TANK_YN == "Y") dialogView.findViewById<EditText>(R.id.et_remaining_per_2).text.toString() else ""
        req.GJ_T2_kg = if (data.CU_TANK_YN == "Y") dialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.toString() else ""
        // Tank customers report the sum of both tanks as the remaining amount
        req.GJ_JANKG = if (data.CU_TANK_YN == "Y") (dialogView.findViewById<EditText>(R.id.et_remaining_kg).text.toString().parseInt(0) + dialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.toString().parseInt(0)).toString() else dialogView.findViewById<EditText>(R.id.et_lp_remaining_kg).text.toString()
        req.GJ_BIGO = dialogView.findViewById<EditText>(R.id.et_meter_check_bigo).text.toString()
        req.SAFE_SW_CODE = outer.authLogin.Safe_SW_CODE
        req.SAFE_SW_NAME = outer.authLogin.Safe_SW_NAME
        req.GPS_X = ""
        req.GPS_Y = ""
        // Joins HP_SNO and Login_Name directly, with no separator.
        req.APP_User = TextUtils.concat(outer.authLogin?.HP_SNO, outer.authLogin?.Login_Name).toString()
        val callback = object : SimpleNetCallback(btn.context) {
            override fun onSuccess(resp: BaseResp) {
                // Responses of another type, or without po_TRAN_INFO, are ignored without any
                // message.
                if (resp !is MetersCheckInfoResp) return
                val poTranInfo = resp.resultData?.po_TRAN_INFO ?: return
                // On failure, the message is shown from the fifth character of po_TRAN_INFO
                // onward, which skips a four-character status prefix.
                if (poTranInfo.startsWith("S01")) {
                    // With a single customer the dialog closes; with several it stays open, and
                    // the reading takes the holder's metering colour and the date is shown as
                    // yyyy-MM-dd.
                    if (outer.datas.size == 1) {
                        dialog.dismiss()
                    } else {
                        dialogView.findViewById<EditText>(R.id.et_current_gum).setTextColor(outer.holder.colorMetering)
                        dialogView.findViewById<TextView>(R.id.txt_mc_gum_date).text = DateUtil.convertFormat(today, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD)
                    }
                    val cuCode = data.CU_Code
                    // The cast needs the holder's view to belong to a MeteringActivity, or it
                    // throws.
                    if (cuCode != null) (outer.holder.view.context as MeteringActivity).refreshMetersCheck(cuCode)
                } else
                    Toast.makeText(btn.context, poTranInfo.substring(4), Toast.LENGTH_SHORT).show()
            }
        }

        // No saved check date yet means a new record, otherwise the existing one is updated
        when (data.APP_GJ_DATE?.isEmpty() != false) {
            true -> NetManager.metersCheckInfoInsert(btn.context, req, null, callback)
            false -> NetManager.metersCheckInfoUpdate(btn.context, req, null, callback)
        }
    }
}
