/*
 * Saves meter details edited in a dialog. On click it reads the stored login, copies each dialog
 * field and spinner into a MetersInfoReq and sends it with NetManager.metersInfoUpdate. The
 * reply's po_TRAN_INFO decides the outcome. A value starting with S01 closes the dialog and asks
 * the hosting MeteringActivity to refresh that customer's meters, and anything else is shown as a
 * toast without the first four characters. The area and customer codes come from callback.data, so
 * the callback must belong to the same row as the dialog.
 */
package com.quaretia.gassafe.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.meters.MetersInfoReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersInfoResp
import com.quaretia.gassafe.ui.MeteringActivity
import com.quaretia.gassafe.utils.UiUtil

internal class MeteringSaveClickListener(
    private val callback: MeteringInfoCallback,
    private val dialogView: View,
    private val mtyList: List<ComboData>,// 미터 타입 리스트
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(btn: View) {
        val prefs = GasSafeApp.prefs
        // With no stored login, auth stays null and both parts of APP_User are empty.
        val auth: AuthLogin? = if (prefs.contains(Keys.PREF_LOGIN_USER)) {
            GasSafeApp.gson.fromJson(prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java)
        } else {
            null
        }

        MetersInfoReq().apply {
            AREA_CODE = callback.data.AREA_Code
            CU_CODE = callback.data.CU_Code
            // CU_Gum_Turm and CU_Meter_LR send the selected index as text (the third entry sends
            // "2"), so the server codes depend on entry order.
            CU_Gum_Turm = dialogView.findViewById<Spinner>(R.id.sp_gum_term).selectedItemPosition.toString()
            CU_GumDate = dialogView.findViewById<EditText>(R.id.et_gum_day).text.toString()
            CU_Barcode = dialogView.findViewById<EditText>(R.id.et_barcode).text.toString()
            CU_Meter_No = dialogView.findViewById<EditText>(R.id.et_meter_no).text.toString()
            CU_Meter_Co = dialogView.findViewById<EditText>(R.id.et_meter_co).text.toString()
            CU_Meter_LR = dialogView.findViewById<Spinner>(R.id.sp_meter_lr).selectedItemPosition.toString()
            // Meter type is sent as a code looked up through mtyList, not as a position.
            CU_Meter_TYPE = UiUtil.getCode(dialogView.findViewById<Spinner>(R.id.sp_meter_type), mtyList)
            CU_Meter_M3 = dialogView.findViewById<EditText>(R.id.et_meter_pa).text.toString()
            // Every dash is stripped, so a dashed date is sent as digits only.
            CU_Meter_DT = dialogView.findViewById<EditText>(R.id.et_meter_dt).text.toString()
                    .replace("-", "")
            // The two parts are joined with no separator.
            APP_User = TextUtils.concat(auth?.HP_SNO ?: "", auth?.Login_Name ?: "").toString()

            NetManager.metersInfoUpdate(btn.context, this, null, object : SimpleNetCallback(btn.context) {
                override fun onSuccess(resp: BaseResp) {
                    // Any other response type, or a null resultData or po_TRAN_INFO, leaves the
                    // dialog open with no message.
                    if (resp is MetersInfoResp)
                        resp.resultData?.let {
                            it.po_TRAN_INFO?.let { tran ->
                                if (tran.startsWith("S01")) {
                                    dialog.dismiss()
                                    // A null CU_Code skips the refresh, but the dialog is still
                                    // dismissed; the cast needs the row view's context to be a
                                    // MeteringActivity.
                                    callback.data.CU_Code?.let { code ->
                                        (callback.holder.view.context as MeteringActivity)
                                                .refreshMetersCheck(code)
                                    }
                                } else {
                                    // The first four characters are dropped, so "E01 Bad input"
                                    // shows "Bad input".
                                    Toast.makeText(btn.context, tran.substring(4), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                }
            })
        }
    }
}
