/*
 * Sends the edited customer record from the customer dialog to the server. On a confirmed save, it
 * closes the dialog and refreshes that customer's meter checks in the hosting MeteringActivity.
 * The stored login user decides whether the save may happen at all. The dialog's views and combo
 * lists supply the edited fields, while the callback supplies the record keys and the row holder
 * whose context is used.
 */
package com.quaretia.gassafe.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.customer.CustomerInfoReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.customer.CustomerInfoResp
import com.quaretia.gassafe.ui.MeteringActivity
import com.quaretia.gassafe.utils.UiUtil

class CustomerInfoClickListener(
    private val dialogView: View,
    private val cutyList: List<ComboData>,
    private val sobiList: List<ComboData>,
    private val customerDialog: AlertDialog,
    private val callback: CustomerInfoNetCallback
) : View.OnClickListener {

    override fun onClick(btn: View) {
        // The login user is read from preferences as JSON on every click; with no stored entry it
        // is null, which the check below rejects.
        val loginUser = if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) {
            GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java)
        } else {
            null
        }

        // Only a user for whom certCustomer with "0" and "1" returns true may save; a null user or
        // a false result shows msg_007 and sends nothing.
        if(loginUser?.certCustomer(arrayOf("0", "1")) != true) {
            UiUtil.toast(callback.holder.view.context, R.string.msg_007)
            return
        }

        val request = CustomerInfoReq().apply {
            // AREA_Code is asserted non-null; the customer, SW code and SW name come from the
            // callback's data, not the form.
            AREA_CODE = callback.data.AREA_Code!!
            CU_CODE = callback.data.CU_Code
            // Spinner fields become codes via UiUtil.getCode with the matching list: cutyList for
            // CU_type, sobiList for CU_CUTYPE.
            CU_type = UiUtil.getCode(dialogView.findViewById(R.id.sp_cu_type), cutyList)
            CU_NAME = dialogView.findViewById<EditText>(R.id.et_cu_name).text.toString()
            CU_USERNAME = dialogView.findViewById<EditText>(R.id.et_cu_username).text.toString()
            CU_TEL = dialogView.findViewById<EditText>(R.id.et_cu_tel).text.toString()
            CU_HP = dialogView.findViewById<EditText>(R.id.et_cu_hp).text.toString()
            Zip_Code = dialogView.findViewById<EditText>(R.id.et_zip_code).text.toString()
            CU_ADDR1 = dialogView.findViewById<EditText>(R.id.et_cu_addr1).text.toString()
            CU_ADDR2 = dialogView.findViewById<EditText>(R.id.et_cu_addr2).text.toString()
            CU_Bigo1 = dialogView.findViewById<EditText>(R.id.et_cu_bigo_1).text.toString()
            CU_Bigo2 = dialogView.findViewById<EditText>(R.id.et_cu_bigo_2).text.toString()
            CU_SW_CODE = callback.data.CU_SW_CODE
            CU_SW_NAME = callback.data.CU_SW_NAME
            CU_CUTYPE = UiUtil.getCode(dialogView.findViewById(R.id.sp_cu_cutype), sobiList)
            GPS_X = ""
            GPS_Y = ""
            // APP_User is HP_SNO followed directly by Login_Name, with no separator.
            APP_User = TextUtils.concat(loginUser?.HP_SNO, loginUser?.Login_Name).toString()
        }

        // Any response that is not a CustomerInfoResp with non-null resultData and po_TRAN_INFO is
        // ignored, leaving the dialog open.
        NetManager.customerInfoUpdate(btn.context, request, null, object : SimpleNetCallback(btn.context) {
            override fun onSuccess(baseResp: BaseResp) {
                if (baseResp is CustomerInfoResp) {
                    val resp = baseResp as CustomerInfoResp?
                    if (resp?.resultData != null) {
                        val tranInfo = resp.resultData!!.po_TRAN_INFO
                        if (tranInfo != null) {
                            // A result starting with "S01" counts as success: the dialog is
                            // dismissed and, when the customer code is known, its meter checks are
                            // refreshed.
                            val found = tranInfo.startsWith("S01")
                            if (found) {
                                customerDialog.dismiss()
                                val code = callback.data.CU_Code
                                if (code != null) {
                                    (callback.holder.view.context as MeteringActivity).refreshMetersCheck(code)
                                }
                            } else {
                                // Otherwise the first four characters are dropped and the rest is
                                // shown, so "E99 bad zip" toasts "bad zip".
                                val tran_info_description = tranInfo.substring(4)
                                Toast.makeText(btn.context, tran_info_description, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

}
