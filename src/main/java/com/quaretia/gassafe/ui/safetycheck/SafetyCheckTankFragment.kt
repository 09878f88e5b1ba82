/*
 * Shows and submits a tank safety-check form for one customer. refreshView clears the form and
 * asks safetyTankLast for the customer's latest check; that reply is passed to updateView as JSON
 * to fill the widgets. Saving reads every widget into a SafetyTankReq and inserts or updates
 * depending on whether anzSno is set. Delete sends only the identifying fields. The state shared
 * across these steps is checkData, anzSno, isUpdated and signatureString. Replies that arrive
 * after the fragment is detached are ignored; a po_TRAN_INFO starting with "S01" returns the
 * activity to menu 0, and any other value is shown as a toast.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.dto.SafetyTankResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.safety.SafetyTankReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetySmsResp
import com.quaretia.gassafe.network.resp.safety.SafetyTankResp
import com.quaretia.gassafe.network.resp.safety.SafetyTankSaveResp
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.BaseGpsActivity
import com.quaretia.gassafe.ui.SafetyCheckActivity
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.LogUtil
import com.quaretia.gassafe.utils.UiUtil
import kotlinx.android.synthetic.main.fragment_safety_check_tank.*

class SafetyCheckTankFragment(resultData: SafetyCustomerResultData) : SafetyCheckBaseFragment(resultData) {

    // Record loaded in update mode, or null after clearView. Its ANZ_Cu_Code and ANZ_Sign_YN
    // decide which customer a save targets and whether a save is refused.
    private var checkData: SafetyTankResultData? = null
    // Serial of the loaded record. A non-empty value makes save call update instead of insert and
    // identifies the record to delete. An empty value makes popupSignature receive true.
    private var anzSno: String? = null
    // Employee code of the loaded record, or null while no record is loaded.
    override val checkSwCode get() = checkData?.ANZ_SW_Code

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_safety_check_tank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    // Clearing first resets isUpdated, so the coming reply can refill the form, and it removes the
    // previous customer's values. Nothing is requested when authLogin or its BA_Area_CODE is null,
    // and a null CU_CODE throws at the !! below.
    override fun refreshView() {
        clearView()
        authLogin?.let { auth ->
            auth.BA_Area_CODE?.let { workArea ->
                getCombo(sp_employee, workArea, auth.Safe_SW_CODE)
                // The request runs asynchronously, so the fields stay cleared until the reply
                // reaches updateView.
                getInitValue(activity as BaseActivity, workArea, resultData.CU_CODE!!)
            }
        }
    }

    // The label and the button text switch together, depending only on whether signatureString is
    // null or empty.
    override fun afterSaveSignature() {
        txt_signature_yn.text = if (signatureString.isNullOrEmpty()) getString(R.string.common_037) else getString(R.string.common_038)
        btn_signature.text = if (signatureString.isNullOrEmpty()) getString(R.string.common_007) else getString(R.string.common_042)
    }

    // Runs at most once per clearView, because of isUpdated. In update mode the stored check
    // becomes the current record: its serial, date, employee, signature and the delete button all
    // come from it. Otherwise only the item values are copied as a starting point, the date is
    // today and anzSno stays null, so a later save inserts a new record.
    override fun updateView(updateString: String, bUpdateMode: Boolean) {
        LogUtil.d("SafetyTank: updateView: " + bUpdateMode)
        if (isUpdated) return
        isUpdated = true

        val activity = activity as BaseActivity

        // Malformed JSON makes Gson throw here before any field changes.
        val data = GasSafeApp.gson.fromJson(updateString, SafetyTankResp.ResultData::class.java)

        // Only the first element of the response list is used; an empty or missing list leaves the
        // form as it is.
        val newData = data.data?.firstOrNull() ?: run { isUpdated = false; return }

        if (bUpdateMode) {
            checkData = newData
            anzSno = newData.ANZ_Sno
            // The stored date has no dashes and is shown dashed. saveSafetyCheck strips the dashes
            // again before sending.
            et_check_date.text = DateUtil.convertFormat(newData.ANZ_Date, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
            activity.setSpinner(sp_employee, swList, newData.ANZ_SW_Code, false)
        } else {
            et_check_date.text = DateUtil.getToday().toEditable()
        }
        et_tank_kg_1.text = newData.ANZ_TANK_KG_01.toEmptyString().toEditable()
        et_tank_kg_2.text = newData.ANZ_TANK_KG_02.toEmptyString().toEditable()

        // The stored code is used directly as the spinner position, and save writes
        // selectedItemPosition back. A code of "2" therefore selects the third entry, so the entry
        // order of spinner_default_check_result must match the codes. A null or non-numeric code
        // falls back to position 0.
        sp_check_result_1.setSelection(newData.ANZ_TANK_01?.toIntOrNull() ?: 0)
        et_check_bigo_1.text = newData.ANZ_TANK_01_Bigo.toEmptyString().toEditable()

        sp_check_result_2.setSelection(newData.ANZ_TANK_02?.toIntOrNull() ?: 0)
        et_check_bigo_2.text = newData.ANZ_TANK_02_Bigo.toEmptyString().toEditable()

        sp_check_result_3.setSelection(newData.ANZ_TANK_03?.toIntOrNull() ?: 0)
        et_check_bigo_3.text = newData.ANZ_TANK_03_Bigo.toEmptyString().toEditable()

        sp_check_result_4.setSelection(newData.ANZ_TANK_04?.toIntOrNull() ?: 0)
        et_check_bigo_4.text = newData.ANZ_TANK_04_Bigo.toEmptyString().toEditable()

        sp_check_result_5.setSelection(newData.ANZ_TANK_05?.toIntOrNull() ?: 0)
        et_check_bigo_5.text = newData.ANZ_TANK_05_Bigo.toEmptyString().toEditable()

        sp_check_result_6.setSelection(newData.ANZ_TANK_06?.toIntOrNull() ?: 0)
        et_check_bigo_6.text = newData.ANZ_TANK_06_Bigo.toEmptyString().toEditable()

        sp_check_result_7.setSelection(newData.ANZ_TANK_07?.toIntOrNull() ?: 0)
        et_check_bigo_7.text = newData.ANZ_TANK_07_Bigo.toEmptyString().toEditable()

        sp_check_result_8.setSelection(newData.ANZ_TANK_08?.toIntOrNull() ?: 0)
        et_check_bigo_8.text = newData.ANZ_TANK_08_Bigo.toEmptyString().toEditable()

        sp_check_result_9.setSelection(newData.ANZ_TANK_09?.toIntOrNull() ?: 0)
        et_check_bigo_9.text = newData.ANZ_TANK_09_Bigo.toEmptyString().toEditable()

        // Items 10 to 12 carry an editable item name next to their result, unlike items 1 to 9.
        et_check_item_10.text = newData.ANZ_Check_item_10.toEmptyString().toEditable()
        sp_check_result_10.setSelection(newData.ANZ_TANK_10?.toIntOrNull() ?: 0)
        et_check_bigo_10.text = newData.ANZ_TANK_10_Bigo.toEmptyString().toEditable()

        et_check_item_11.text = newData.ANZ_Check_item_11.toEmptyString().toEditable()
        sp_check_result_11.setSelection(newData.ANZ_TANK_11?.toIntOrNull() ?: 0)
        et_check_bigo_11.text = newData.ANZ_TANK_11_Bigo.toEmptyString().toEditable()

        et_check_item_12.text = newData.ANZ_Check_item_12.toEmptyString().toEditable()
        sp_check_result_12.setSelection(newData.ANZ_TANK_12?.toIntOrNull() ?: 0)
        et_check_bigo_12.text = newData.ANZ_TANK_12_Bigo.toEmptyString().toEditable()

        et_check_etc_1.text = newData.ANZ_TANK_SW_Bigo1.toEmptyString().toEditable()
        et_check_etc_2.text = newData.ANZ_TANK_SW_Bigo2.toEmptyString().toEditable()
        et_confirm_name.text = newData.ANZ_CustName.toEmptyString().toEditable()
        et_confirm_tel.text = newData.ANZ_CU_Confirm_TEL.toEmptyString().toEditable()

        if (bUpdateMode) {
            // The signature and delete button are restored only in update mode, so a template copy
            // starts unsigned and cannot be deleted.
            saveSignature(data.sign)
            btn_delete.visibility = View.VISIBLE
        }
    }

    // Returns the form to its empty state and forgets the loaded record. refreshView relies on
    // this to reset isUpdated before loading.
    private fun clearView() {
        clearView(layout_check_base_info)
        clearView(layout_check_info)
        clearView(layout_check_confirm)

        clearSignature()

        // Set after the group clears so that item 10 starts with its default name instead of an
        // empty field.
        et_check_item_10.text = getString(R.string.safety_tank_017).toEditable()

        btn_delete.visibility = View.GONE

        anzSno = null
        checkData = null
        isUpdated = false
    }

    private fun initView() {
        // When the host is not a BaseActivity, no spinner, listener or customer text is set up.
        if (activity is BaseActivity) {
            val activity = activity as BaseActivity

            et_check_date.text = DateUtil.getToday().toEditable()
            et_check_date.setOnClickListener {
                activity.showDatePicker(it as EditText)
            }

            activity.setSpinner(sp_check_result_1, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_2, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_3, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_4, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_5, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_6, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_7, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_8, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_9, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_10, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_11, R.array.spinner_default_check_result)
            activity.setSpinner(sp_check_result_12, R.array.spinner_default_check_result)

            // Passes true while no record is loaded, that is, while a save would insert a new
            // check.
            btn_signature.setOnClickListener { popupSignature(anzSno.isNullOrEmpty()) }

            // The cast runs when the button is clicked, and a host that is not a BaseGpsActivity
            // throws at that moment.
            btn_save.setOnClickListener { saveSafetyCheck(activity as BaseGpsActivity, false) }
            btn_save_w_sms.setOnClickListener { saveSafetyCheck(activity as BaseGpsActivity, true) }

            btn_delete.setOnClickListener { deleteSafetyCheck(activity as BaseActivity) }

            txt_supply_type.text = resultData.CU_Type_Name
            txt_customer.text = resultData.CU_Name_View
            txt_tel.text = resultData.CU_TEL
            txt_address.text = resultData.CU_ADDR
        }
    }

    // Editing a loaded record that is already signed ("Y") is refused with a toast. A new check,
    // or a loaded one with any other sign flag, proceeds.
    private fun saveSafetyCheck(baseAct: BaseGpsActivity, bSendSMS: Boolean) {
        if (anzSno.toEmptyString().isNotBlank() && "Y" == checkData?.ANZ_Sign_YN.toEmptyString()) {
            UiUtil.toast(context!!, R.string.msg_008)
            return
        }

        val req = SafetyTankReq()

        req.AREA_CODE = resultData.AREA_CODE
        // An update keeps the loaded record's customer code, while a new check uses the customer
        // this fragment was created for.
        req.ANZ_Cu_Code = if (anzSno.toEmptyString().isNotBlank()) checkData?.ANZ_Cu_Code else resultData.CU_CODE
        req.ANZ_Sno = anzSno.toEmptyString()
        // The dashes are removed, so the dashed display form goes back to the compact stored form
        // that updateView expects.
        req.ANZ_Date = et_check_date.text.toString().replace("-", "")
        req.ANZ_SW_Code = baseAct.getCode(sp_employee, swList)
        req.ANZ_SW_Name = baseAct.getCodeName(sp_employee, swList)
        req.ANZ_TANK_KG_01 = et_tank_kg_1.text.toString()
        req.ANZ_TANK_KG_02 = et_tank_kg_2.text.toString()
        // Each result is sent as its spinner position, mirroring the position-to-code mapping in
        // updateView.
        req.ANZ_TANK_01 = sp_check_result_1.selectedItemPosition.toString()
        req.ANZ_TANK_01_Bigo = et_check_bigo_1.text.toString()
        req.ANZ_TANK_02 = sp_check_result_2.selectedItemPosition.toString()
        req.ANZ_TANK_02_Bigo = et_check_bigo_2.text.toString()
        req.ANZ_TANK_03 = sp_check_result_3.selectedItemPosition.toString()
        req.ANZ_TANK_03_Bigo = et_check_bigo_3.text.toString()
        req.ANZ_TANK_04 = sp_check_result_4.selectedItemPosition.toString()
        req.ANZ_TANK_04_Bigo = et_check_bigo_4.text.toString()
        req.ANZ_TANK_05 = sp_check_result_5.selectedItemPosition.toString()
        req.ANZ_TANK_05_Bigo = et_check_bigo_5.text.toString()
        req.ANZ_TANK_06 = sp_check_result_6.selectedItemPosition.toString()
        req.ANZ_TANK_06_Bigo = et_check_bigo_6.text.toString()
        req.ANZ_TANK_07 = sp_check_result_7.selectedItemPosition.toString()
        req.ANZ_TANK_07_Bigo = et_check_bigo_7.text.toString()
        req.ANZ_TANK_08 = sp_check_result_8.selectedItemPosition.toString()
        req.ANZ_TANK_08_Bigo = et_check_bigo_8.text.toString()
        req.ANZ_TANK_09 = sp_check_result_9.selectedItemPosition.toString()
        req.ANZ_TANK_09_Bigo = et_check_bigo_9.text.toString()
        req.ANZ_Check_item_10 = et_check_item_10.text.toString()
        req.ANZ_TANK_10 = sp_check_result_10.selectedItemPosition.toString()
        req.ANZ_TANK_10_Bigo = et_check_bigo_10.text.toString()
        req.ANZ_Check_item_11 = et_check_item_11.text.toString()
        req.ANZ_TANK_11 = sp_check_result_11.selectedItemPosition.toString()
        req.ANZ_TANK_11_Bigo = et_check_bigo_11.text.toString()
        req.ANZ_Check_item_12 = et_check_item_12.text.toString()
        req.ANZ_TANK_12 = sp_check_result_12.selectedItemPosition.toString()
        req.ANZ_TANK_12_Bigo = et_check_bigo_12.text.toString()
        req.ANZ_TANK_SW_Bigo1 = et_check_etc_1.text.toString()
        req.ANZ_TANK_SW_Bigo2 = et_check_etc_2.text.toString()
        req.ANZ_CustName = et_confirm_name.text.toString()
        // Only the signature's presence decides the flag. The signature data itself goes in
        // ANZ_Sign below, empty when none exists.
        req.ANZ_Sign_YN = if (signatureString.isNullOrEmpty()) "N" else "Y"
        req.ANZ_CU_Confirm = ""
        req.ANZ_CU_Confirm_TEL = et_confirm_tel.text.toString()
        // Both coordinates are empty strings when the activity has no last GPS location.
        req.GPS_X = if (baseAct.lastGpsLocation != null) baseAct.lastGpsLocation?.toLat() else ""
        req.GPS_Y = if (baseAct.lastGpsLocation != null) baseAct.lastGpsLocation?.toLng() else ""
        // The two login values are joined with no separator.
        req.ANZ_User_ID = TextUtils.concat(authLogin?.HP_SNO, authLogin?.Login_Name).toString()
        req.ANZ_Sign = signatureString ?: ""

        // Built per save so that it can capture bSendSMS and req for the SMS step.
        val saveCallback = object : SimpleNetCallback(context!!) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetyTankSaveResp) {
                    resp.resultData?.po_TRAN_INFO?.let {
                        // A reply starting with "S01" counts as success. Any other reply is shown
                        // with its first four characters removed.
                        if (it.startsWith("S01")) {
                            if (bSendSMS) {
                                // The SMS is sent only after a successful save, using the same
                                // request so the message matches the stored values; sendSMS
                                // returns to the first menu once the message is composed.
                                sendSMS(baseAct, req)
                            } else (activity as SafetyCheckActivity).setActiveMenu(0)
                        } else {
                            Toast.makeText(this@SafetyCheckTankFragment.context, it.substring(4), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }

        // An empty or null serial means no stored record is loaded, so a new one is inserted.
        if (anzSno.isNullOrEmpty()) {
            NetManager.safetyTankInsert(context!!, req, null, saveCallback)
        } else {
            NetManager.safetyTankUpdate(context!!, req, null, saveCallback)
        }
    }

    // Only AREA_CODE, the loaded customer code and the serial carry values. Every other field is
    // sent blank. The shared callback handles the reply the same way as a plain save.
    private fun deleteSafetyCheck(baseAct: BaseActivity) {
        val req = SafetyTankReq()

        req.AREA_CODE = resultData.AREA_CODE
        req.ANZ_Cu_Code = checkData?.ANZ_Cu_Code
        req.ANZ_Sno = anzSno.toEmptyString()
        req.ANZ_Date = ""
        req.ANZ_SW_Code = ""
        req.ANZ_SW_Name = ""
        req.ANZ_TANK_KG_01 = ""
        req.ANZ_TANK_KG_02 = ""
        req.ANZ_TANK_01 = ""
        req.ANZ_TANK_01_Bigo = ""
        req.ANZ_TANK_02 = ""
        req.ANZ_TANK_02_Bigo = ""
        req.ANZ_TANK_03 = ""
        req.ANZ_TANK_03_Bigo = ""
        req.ANZ_TANK_04 = ""
        req.ANZ_TANK_04_Bigo = ""
        req.ANZ_TANK_05 = ""
        req.ANZ_TANK_05_Bigo = ""
        req.ANZ_TANK_06 = ""
        req.ANZ_TANK_06_Bigo = ""
        req.ANZ_TANK_07 = ""
        req.ANZ_TANK_07_Bigo = ""
        req.ANZ_TANK_08 = ""
        req.ANZ_TANK_08_Bigo = ""
        req.ANZ_TANK_09 = ""
        req.ANZ_TANK_09_Bigo = ""
        req.ANZ_Check_item_10 = ""
        req.ANZ_TANK_10 = ""
        req.ANZ_TANK_10_Bigo = ""
        req.ANZ_Check_item_11 = ""
        req.ANZ_TANK_11 = ""
        req.ANZ_TANK_11_Bigo = ""
        req.ANZ_Check_item_12 = ""
        req.ANZ_TANK_12 = ""
        req.ANZ_TANK_12_Bigo = ""
        req.ANZ_TANK_SW_Bigo1 = ""
        req.ANZ_TANK_SW_Bigo2 = ""
        req.ANZ_CustName = ""
        req.ANZ_Sign_YN = ""
        req.ANZ_CU_Confirm = ""
        req.ANZ_CU_Confirm_TEL = ""
        req.GPS_X = ""
        req.GPS_Y = ""
        req.ANZ_User_ID = ""
        req.ANZ_Sign = ""

        // Uses the lazily created callback, which returns to menu 0 on an "S01" reply.
        NetManager.safetyTankDelete(context!!, req, null, callback)
    }

    // Fetches the customer's latest stored check. The reply is passed to updateView, which keeps
    // the first list element and does nothing when the list is empty.
    private fun getInitValue(context: Context, areaCode: String, customerCode: String) {
        LogUtil.d("SafetyTank: getInitValue isUpdated:" + isUpdated)
        val netCallback = object : SimpleNetCallback(context) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetyTankResp) {
                    resp.resultData?.let {
                        updateView(it.toJsonString())
                    }
                }
            }
        }

        NetManager.safetyTankLast(context, areaCode, customerCode, null, netCallback)
    }

    // Created on first use and then reused, so it keeps the context that was current when the
    // first delete happened.
    private val callback: SimpleNetCallback by lazy {
        object : SimpleNetCallback(context!!) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetyTankSaveResp) {
                    resp.resultData?.po_TRAN_INFO?.let {
                        if (it.startsWith("S01")) {
                            (activity as SafetyCheckActivity).setActiveMenu(0)
                        } else {
                            Toast.makeText(this@SafetyCheckTankFragment.context, it.substring(4), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    // Fetches the tank SMS template, fills its brace placeholders from the customer data and the
    // saved request, and opens the messaging app. The user still has to send the message.
    private fun sendSMS(baseAct: BaseActivity, req: SafetyTankReq) {
        NetManager.safetySms(
            baseAct,
            resultData.AREA_CODE.toEmptyString(),
            Keys.SMS_DIV_TANK,
            null,
            object : SimpleNetCallback(baseAct) {
                override fun onSuccess(resp: BaseResp) {
                    if (!isAdded) return // the user left the tab before the reply
                    if (resp is SafetySmsResp) {
                        // Each brace token is replaced with the matching customer or request
                        // value. The inspection date is shown dashed, and the overall result comes
                        // from getResult.
                        resp.resultData?.SMS_Msg?.let { message ->
                            val smsText = message.replace("{거래처명}", resultData.CU_Name_View.toEmptyString())
                                    .replace("{영업소코드}", resultData.AREA_CODE.toEmptyString())
                                    .replace("{거래처코드}", resultData.CU_CODE.toEmptyString())
                                    .replace("{주소}", resultData.CU_ADDR.toEmptyString())
                                    .replace("{점검일}", DateUtil.convertFormat(req.ANZ_Date, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD))
                                    .replace("{점검원}", req.ANZ_SW_Name.toEmptyString())
                                    .replace("{점검결과}", getResult(req))
                                    .replace("{확인자명}", req.ANZ_CustName.toEmptyString())
                            // The composer opens only when a confirmation phone number was
                            // entered. The return to menu 0 happens either way.
                            req.ANZ_CU_Confirm_TEL?.takeIf { it.isNotEmpty() }?.let { tel ->
                                val smsTo = String.format("smsto:%s", tel)
                                // ACTION_SENDTO with an smsto: URI addresses a messaging app to
                                // that number, and sms_body pre-fills the text.
                                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(smsTo))
                                intent.putExtra("sms_body", smsText)
                                startActivity(intent)
                            }

                            (activity as SafetyCheckActivity).setActiveMenu(0)
                        }
                    }
                }
            }
        )
    }

    // Reduces the twelve item results to one word for the SMS. If any item equals Keys.TANK_FAILED
    // the result is common_012, otherwise common_011. For example, a failure on item 7 alone gives
    // common_012.
    private fun getResult(req: SafetyTankReq): String {
        return if (req.ANZ_TANK_01 == Keys.TANK_FAILED || req.ANZ_TANK_02 == Keys.TANK_FAILED || req.ANZ_TANK_03 == Keys.TANK_FAILED || req.ANZ_TANK_04 == Keys.TANK_FAILED
                || req.ANZ_TANK_05 == Keys.TANK_FAILED || req.ANZ_TANK_06 == Keys.TANK_FAILED || req.ANZ_TANK_07 == Keys.TANK_FAILED || req.ANZ_TANK_08 == Keys.TANK_FAILED
                || req.ANZ_TANK_09 == Keys.TANK_FAILED || req.ANZ_TANK_10 == Keys.TANK_FAILED || req.ANZ_TANK_11 == Keys.TANK_FAILED || req.ANZ_TANK_12 == Keys.TANK_FAILED) {
            // At least one of the twelve items matched TANK_FAILED.
            getString(R.string.common_012)

        } else {
            // No item matched TANK_FAILED, including when every result is still at position 0.
            getString(R.string.common_011)
        }
    }
}
