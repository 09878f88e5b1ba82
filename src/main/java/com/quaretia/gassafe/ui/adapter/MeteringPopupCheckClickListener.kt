/*
 * Handles a button in a meter-reading popup by building a MetersCheckInfoReq from the selected row
 * and the dialog's inputs, then sending it with NetManager.metersCheckInfoDelete. The dialog's
 * views are read only when the button is clicked, and the row's CU_TANK_YN decides which input
 * fields are used. When the response's transfer info starts with S01, the dialog closes and the
 * hosting MeteringActivity refreshes. Any other transfer info is shown as a toast.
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

/**
 * The dialog passed in is dismissed only on success, so it stays open after a failure and the user
 * can retry.
 */
internal class MeteringPopupCheckClickListener(
    private val outer: PopupMetersCheckCallback,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(btn: View) {
        // The selected row is looked up at click time
        val result = outer.datas[outer.indexPosition.element]

        val APP_GJ_DATE = result.APP_GJ_DATE ?: ""

        val req = MetersCheckInfoReq()
        req.AREA_CODE = result.AREA_Code
        req.CU_CODE = result.CU_Code
        req.GJ_DATE = APP_GJ_DATE
        // Only values of at least six characters give a year-month. An 8-character value yields
        // its first 6 characters, and a value of 5 or fewer characters yields an empty string.
        req.GJ_GUM_YM = if (APP_GJ_DATE.length > 5) APP_GJ_DATE.substring(0, 6) else ""
        req.CU_NAME = result.CU_Name
        req.CU_USERNAME = result.CU_UserName
        req.GJ_JUNGUM = dialogView.findViewById<TextView>(R.id.txt_prev_gum).text.toString()
        req.GJ_GUM = dialogView.findViewById<EditText>(R.id.et_current_gum).text.toString()
        req.GJ_GAGE = dialogView.findViewById<TextView>(R.id.txt_usage).text.toString()
        // A "Y" row takes its readings from the two tank inputs and their percentages. Any other
        // value leaves both percentages empty and takes tank 1's kilograms from the LP field.
        req.GJ_T1_Per = if ("Y" == result.CU_TANK_YN) {
            dialogView.findViewById<EditText>(R.id.et_remaining_per).text.toString()
        } else {
            ""
        }
        req.GJ_T1_kg = if ("Y" == result.CU_TANK_YN) {
            dialogView.findViewById<EditText>(R.id.et_remaining_kg).text.toString()
        } else {
            dialogView.findViewById<EditText>(R.id.et_lp_remaining_kg).text.toString()
        }
        req.GJ_T2_Per = if ("Y" == result.CU_TANK_YN) {
            dialogView.findViewById<EditText>(R.id.et_remaining_per_2).text.toString()
        } else {
            ""
        }
        req.GJ_T2_kg = if ("Y" == result.CU_TANK_YN) {
            dialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.toString()
        } else {
            ""
        }
        // For tank rows this is the sum of both kg inputs, each parsed with 0 as the fallback. For
        // example, "12" and "8" give "20".
        req.GJ_JANKG =  if ("Y" == result.CU_TANK_YN) {
            (dialogView.findViewById<EditText>(R.id.et_remaining_kg).text.toString().parseInt(0) +
                    dialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.toString().parseInt(0)).toString()

        } else {
            dialogView.findViewById<EditText>(R.id.et_lp_remaining_kg).text.toString()

        }
        req.GJ_BIGO = dialogView.findViewById<EditText>(R.id.et_meter_check_bigo).text.toString()
        req.SAFE_SW_CODE = outer.authLogin.Safe_SW_CODE
        req.SAFE_SW_NAME = outer.authLogin.Safe_SW_NAME
        req.GPS_X = ""
        req.GPS_Y = ""
        // HP_SNO and Login_Name are joined with no separator.
        req.APP_User = TextUtils.concat(outer.authLogin?.HP_SNO, outer.authLogin?.Login_Name).toString()
        // 검침 정보 삭제 요청
        NetManager.metersCheckInfoDelete(btn.context, req, null,
            object : SimpleNetCallback(btn.context) {
                override fun onSuccess(baseResp: BaseResp) {
                    // Response types other than MetersCheckInfoResp are ignored, and so are a null
                    // resultData or po_TRAN_INFO.
                    when (baseResp) {
                        is MetersCheckInfoResp -> {
                            baseResp.resultData?.let { dat: MetersCheckInfoResp.ResultData ->
                                dat.po_TRAN_INFO?.let { PO_TRAN_INFO ->
                                    if (PO_TRAN_INFO.startsWith("S01")) {
                                        dialog.dismiss()
                                        // If CU_Code is null, the dialog still closes but no
                                        // refresh happens.
                                        result.CU_Code?.let {
                                            (outer.holder.view.context as MeteringActivity).refreshMetersCheck(
                                                it
                                            )
                                        }
                                    } else {
                                        // The toast shows the transfer info with its first four
                                        // characters removed.
                                        Toast.makeText(
                                            btn.context,
                                            PO_TRAN_INFO.substring(4),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }


}
