/*
 * Shows and submits one customer's safety check form. refreshView clears the form, loads the
 * employee list and asks the server for the customer's last stored check, and updateView copies
 * that JSON reply into the date, the weight fields, the result and sub-item boxes, the texts and
 * the signature. anzSno and checkData hold the loaded record: they decide whether the save buttons
 * send an insert or an update, and whether delete is offered. initView makes each item's result
 * boxes mutually exclusive. Each item's sub-boxes travel to and from the server as a string of '1'
 * and '0' characters, one per box. After a save or delete succeeds, the host activity is switched
 * to menu 0, in one case after opening an SMS composer with a filled-in template.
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
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.dto.SafetySavingResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.safety.SafetySavingReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingResp
import com.quaretia.gassafe.network.resp.safety.SafetySmsResp
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.BaseGpsActivity
import com.quaretia.gassafe.ui.SafetyCheckActivity
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.LogUtil
import com.quaretia.gassafe.utils.UiUtil

/**
 * resultData is the selected customer handed to the base fragment. It supplies the header labels,
 * the area and customer codes for requests, and most of the SMS placeholder values.
 */
class SafetyCheckSavingFragment(resultData: SafetyCustomerResultData) : SafetyCheckBaseFragment(resultData) {

    // Callback for the delete request
    private val callback by lazy {
        // Built lazily, so context!! is read on the first delete, when the fragment must be
        // attached. The same object then serves every later delete.
        object : SimpleNetCallback(context!!) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                (activity as SafetyCheckActivity).setActiveMenu(0)
            }
        }
    }

    /**
     * Serial number of the loaded stored check. Null or empty means no stored record is being
     * edited, so saving sends an insert and the signature popup is told the record is new.
     */
    private var anzSno: String? = null
    /**
     * Last stored record loaded in update mode. Its customer code is reused for update and delete,
     * and its signature flag blocks re-saving.
     */
    private var checkData: SafetySavingResultData? = null
    /**
     * Null until updateView runs in update mode, and null again after clearView.
     */
    override val checkSwCode get() = checkData?.ANZ_SW_Code

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_safety_check_saving, container, false)
    }

    /**
     * Only wires listeners and the fixed customer labels; loading the stored check is left to
     * refreshView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * clearView runs first because it resets anzSno, checkData and isUpdated; without that, the
     * next reply would be ignored by the isUpdated guard in updateView. Nothing is requested when
     * authLogin or its area code is null, and CU_CODE!! throws if the customer has no code.
     */
    override fun refreshView() {
        LogUtil.d("SafetySaving: refreshView")
        clearView()
        authLogin?.let {
            val baCode = it.BA_Area_CODE
            if (baCode != null) {
                val swSpinner = requireView().findViewById<Spinner>(R.id.sp_employee)
                getCombo(swSpinner, baCode, it.Safe_SW_CODE)
                getInitValue(activity as BaseActivity, baCode, resultData?.CU_CODE!!)
            }
        }
    }

    /**
     * The label pair is chosen by whether a signature string exists. A null or empty signature
     * gets common_037 and common_007, and a present one gets common_038 and common_042.
     */
    override fun afterSaveSignature() {
        requireView().findViewById<TextView>(R.id.txt_signature_yn).setText(
            when (signatureString.isNullOrEmpty()) {
                true -> R.string.common_037
                false -> R.string.common_038
            }
        )

        requireView().findViewById<Button>(R.id.btn_signature).setText(
            when (signatureString.isNullOrEmpty()) {
                true -> R.string.common_007
                false -> R.string.common_042
            }
        )
    }

    override fun updateView(updateString: String, bUpdateMode: Boolean) {
        LogUtil.d("SafetySaving: updateView: $bUpdateMode")
        // Only the first call after a reset fills the form. Later calls return at once until
        // isUpdated is cleared, either by clearView or by the empty-data branch below.
        if (isUpdated) return else isUpdated = true

        val baseAct = activity as BaseActivity

        // updateString is the JSON of a SafetySavingResp.ResultData: data holds the stored rows
        // and sign holds the stored signature.
        val result = GasSafeApp.gson.fromJson(updateString, SafetySavingResp.ResultData::class.java)
        // Only the first row is used; an empty or missing list leaves the form as it is.
        val data = result.data?.firstOrNull() ?: run { isUpdated = false; return }
        // In update mode the record becomes the one being edited: its serial number turns later
        // saves into updates, and its own date is shown. Otherwise the values are copied only as a
        // starting point, the date is today's, and anzSno is left as it was, which is null after
        // clearView, so saving inserts.
        if (bUpdateMode) {
            checkData = data
            anzSno = data.ANZ_Sno

            val tvCheckDate = requireView().findViewById<EditText>(R.id.et_check_date)
            // Converts the stored date from DateUtil.FORMAT_YYYYMMDD to FORMAT_YYYY_MM_DD, the
            // dashed form that saveSafetyCheck strips again before sending.
            tvCheckDate.text = DateUtil.convertFormat(data.ANZ_Date, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()

            val swSpinner = requireView().findViewById<Spinner>(R.id.sp_employee)
            // The employee spinner is set from swList; a combo list that arrives later keeps the
            // stored employee selected through checkSwCode.
            baseAct.setSpinner(swSpinner, swList, data.ANZ_SW_Code, false)
        } else {
            val tvCheckDate = requireView().findViewById<EditText>(R.id.et_check_date)
            tvCheckDate.text = DateUtil.getToday().toEditable()
        }

        val etLocal1LpKg = requireView().findViewById<EditText>(R.id.et_lp_kg_1)
        etLocal1LpKg.text = data.ANZ_LP_KG_01.toEmptyString().toEditable()

        val etLocal2LpKg = requireView().findViewById<EditText>(R.id.et_lp_kg_2)
        etLocal2LpKg.text = data.ANZ_LP_KG_02.toEmptyString().toEditable()

        // Result boxes are passed in passed, failed, none order, which is why _1 comes before _2
        // and _0. Checking one here also fires the group listener set in initView, which unchecks
        // its siblings.
        setResultValue(
            data.ANZ_Item1,
            requireView().findViewById(R.id.cb_check_item_result_1_1),
            requireView().findViewById(R.id.cb_check_item_result_1_2),
            requireView().findViewById(R.id.cb_check_item_result_1_0)
        )
        // Item 1 has fourteen boxes, so the stored string must be exactly fourteen characters
        // long; otherwise setCheckValue leaves every box as it is.
        setCheckValue(
            data.ANZ_Item1_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_1_1),
            requireView().findViewById(R.id.cb_check_item_1_2),
            requireView().findViewById(R.id.cb_check_item_1_3),
            requireView().findViewById(R.id.cb_check_item_1_4),
            requireView().findViewById(R.id.cb_check_item_1_5),
            requireView().findViewById(R.id.cb_check_item_1_6),
            requireView().findViewById(R.id.cb_check_item_1_7),
            requireView().findViewById(R.id.cb_check_item_1_8),
            requireView().findViewById(R.id.cb_check_item_1_9),
            requireView().findViewById(R.id.cb_check_item_1_10),
            requireView().findViewById(R.id.cb_check_item_1_11),
            requireView().findViewById(R.id.cb_check_item_1_12),
            requireView().findViewById(R.id.cb_check_item_1_13),
            requireView().findViewById(R.id.cb_check_item_1_etc)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_1_etc).text =
                data.ANZ_Item1_Text.toEmptyString().toEditable()

        setResultValue(
            data.ANZ_Item2,
            requireView().findViewById(R.id.cb_check_item_result_2_1),
            requireView().findViewById(R.id.cb_check_item_result_2_2),
            requireView().findViewById(R.id.cb_check_item_result_2_0)
        )
        // Three boxes expect a three-character string: for example, "101" checks the first and
        // third box.
        setCheckValue(
            data.ANZ_Item2_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_2_1),
            requireView().findViewById(R.id.cb_check_item_2_2),
            requireView().findViewById(R.id.cb_check_item_2_3)
        )

        setResultValue(
            data.ANZ_Item3,
            requireView().findViewById(R.id.cb_check_item_result_3_1),
            requireView().findViewById(R.id.cb_check_item_result_3_2),
            requireView().findViewById(R.id.cb_check_item_result_3_0)
        )
        setCheckValue(
            data.ANZ_Item3_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_3_1),
            requireView().findViewById(R.id.cb_check_item_3_2),
            requireView().findViewById(R.id.cb_check_item_3_3),
            requireView().findViewById(R.id.cb_check_item_3_etc)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_3_etc).text =
                data.ANZ_Item3_Text.toEmptyString().toEditable()

        setResultValue(
            data.ANZ_Item4,
            requireView().findViewById(R.id.cb_check_item_result_4_1),
            requireView().findViewById(R.id.cb_check_item_result_4_2),
            requireView().findViewById(R.id.cb_check_item_result_4_0)
        )
        setCheckValue(
            data.ANZ_Item4_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_4_1),
            requireView().findViewById(R.id.cb_check_item_4_2),
            requireView().findViewById(R.id.cb_check_item_4_3)
        )

        // Items 5, 6, 7 and 9 have only passed and failed boxes, so a stored SAVING_NONE checks
        // nothing for them.
        setResultValue(
            data.ANZ_Item5,
            requireView().findViewById(R.id.cb_check_item_result_5_1),
            requireView().findViewById(R.id.cb_check_item_result_5_2)
        )
        setCheckValue(
            data.ANZ_Item5_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_5_1),
            requireView().findViewById(R.id.cb_check_item_5_2),
            requireView().findViewById(R.id.cb_check_item_5_3),
            requireView().findViewById(R.id.cb_check_item_5_etc)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_5_etc).text =
                data.ANZ_Item5_Text.toEmptyString().toEditable()

        setResultValue(
            data.ANZ_Item6,
            requireView().findViewById(R.id.cb_check_item_result_6_1),
            requireView().findViewById(R.id.cb_check_item_result_6_2)
        )
        setCheckValue(
            data.ANZ_Item6_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_6_1),
            requireView().findViewById(R.id.cb_check_item_6_2),
            requireView().findViewById(R.id.cb_check_item_6_3),
            requireView().findViewById(R.id.cb_check_item_6_4),
            requireView().findViewById(R.id.cb_check_item_6_5),
            requireView().findViewById(R.id.cb_check_item_6_6),
            requireView().findViewById(R.id.cb_check_item_6_7),
            requireView().findViewById(R.id.cb_check_item_6_8),
            requireView().findViewById(R.id.cb_check_item_6_9),
            requireView().findViewById(R.id.cb_check_item_6_10)
        )

        setResultValue(
            data.ANZ_Item7,
            requireView().findViewById(R.id.cb_check_item_result_7_1),
            requireView().findViewById(R.id.cb_check_item_result_7_2)
        )
        setCheckValue(
            data.ANZ_Item7_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_7_1),
            requireView().findViewById(R.id.cb_check_item_7_2),
            requireView().findViewById(R.id.cb_check_item_7_3),
            requireView().findViewById(R.id.cb_check_item_7_4),
            requireView().findViewById(R.id.cb_check_item_7_5)
        )

        setResultValue(
            data.ANZ_Item8,
            requireView().findViewById(R.id.cb_check_item_result_8_1),
            requireView().findViewById(R.id.cb_check_item_result_8_2),
            requireView().findViewById(R.id.cb_check_item_result_8_0)
        )
        setCheckValue(
            data.ANZ_Item8_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_8_1),
            requireView().findViewById(R.id.cb_check_item_8_2),
            requireView().findViewById(R.id.cb_check_item_8_etc)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_8_etc).text =
                data.ANZ_Item8_Text.toEmptyString().toEditable()

        setResultValue(
            data.ANZ_Item9,
            requireView().findViewById(R.id.cb_check_item_result_9_1),
            requireView().findViewById(R.id.cb_check_item_result_9_2)
        )
        // Item 9's two sub-boxes also form an exclusive group. For a stored "11", the first box is
        // checked, then checking the second unchecks the first, so only the second stays checked.
        setCheckValue(
            data.ANZ_Item9_SUB.toEmptyString(),
            requireView().findViewById(R.id.cb_check_item_9_1),
            requireView().findViewById(R.id.cb_check_item_9_2)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_9_etc_1).text =
                data.ANZ_Item9_Text1.toEmptyString().toEditable()
        requireView().findViewById<EditText>(R.id.et_check_item_9_etc_2).text =
                data.ANZ_Item9_Text2.toEmptyString().toEditable()

        // Item 10 has no sub-box string; only its result and its two texts are restored.
        setResultValue(
            data.ANZ_Item10,
            requireView().findViewById(R.id.cb_check_item_result_10_1),
            requireView().findViewById(R.id.cb_check_item_result_10_2),
            requireView().findViewById(R.id.cb_check_item_result_10_0)
        )
        requireView().findViewById<EditText>(R.id.et_check_item_10_etc_1).text =
                data.ANZ_Item10_Text1.toEmptyString().toEditable()
        requireView().findViewById<EditText>(R.id.et_check_item_10_etc_2).text =
                data.ANZ_Item10_Text2.toEmptyString().toEditable()

        requireView().findViewById<EditText>(R.id.et_confirm_name).text =
                data.ANZ_CU_Confirm.toEmptyString().toEditable()
        requireView().findViewById<EditText>(R.id.et_confirm_tel).text =
                data.ANZ_CU_Confirm_TEL.toEmptyString().toEditable()

        // Only a loaded record shows its signature and the delete button; clearView hides the
        // button again.
        if (bUpdateMode) {
            saveSignature(result.sign)
            requireView().findViewById<Button>(R.id.btn_delete).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the three form sections and the signature, and drops the loaded record. The next save
     * therefore inserts, unless updateView loads a record again.
     */
    private fun clearView() {
        clearView(requireView().findViewById(R.id.layout_check_base_info))
        clearView(requireView().findViewById(R.id.layout_check_info))
        clearView(requireView().findViewById(R.id.layout_check_confirm))
        clearSignature()
        requireView().findViewById<Button>(R.id.btn_delete).visibility = View.GONE

        anzSno = null
        checkData = null
        isUpdated = false
    }

    /**
     * Runs once per created view. The listeners read anzSno and the form at click time, so they
     * follow whatever record is loaded later. Nothing is wired when the host is not a
     * BaseActivity.
     */
    private fun initView() {
        if (activity is BaseActivity) {
            val baseAct = activity as BaseActivity

            requireView().findViewById<EditText>(R.id.et_check_date).text =
                    DateUtil.getToday().toEditable()
            requireView().findViewById<EditText>(R.id.et_check_date).setOnClickListener {
                baseAct.showDatePicker(it as EditText)
            }

            // The flag tells the signature popup whether no stored record is loaded.
            requireView().findViewById<Button>(R.id.btn_signature).setOnClickListener {
                popupSignature(anzSno.isNullOrEmpty())
            }

            // Save casts the host to BaseGpsActivity to read its last location. The second button
            // sends the same save and then starts the SMS flow after the server accepts it.
            requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
                saveSafetyCheck(activity as BaseGpsActivity, false)
            }

            requireView().findViewById<Button>(R.id.btn_save_w_sms).setOnClickListener {
                saveSafetyCheck(activity as BaseGpsActivity, true)
            }

            requireView().findViewById<Button>(R.id.btn_delete).setOnClickListener {
                deleteSafetyCheck(activity as BaseActivity)
            }

            // Items 1 to 4, 8 and 10 have three result boxes, including a none box; items 5, 6, 7
            // and 9 have two.
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_1_0),
                requireView().findViewById(R.id.cb_check_item_result_1_1),
                requireView().findViewById(R.id.cb_check_item_result_1_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_2_0),
                requireView().findViewById(R.id.cb_check_item_result_2_1),
                requireView().findViewById(R.id.cb_check_item_result_2_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_3_0),
                requireView().findViewById(R.id.cb_check_item_result_3_1),
                requireView().findViewById(R.id.cb_check_item_result_3_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_4_0),
                requireView().findViewById(R.id.cb_check_item_result_4_1),
                requireView().findViewById(R.id.cb_check_item_result_4_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_5_1),
                requireView().findViewById(R.id.cb_check_item_result_5_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_6_1),
                requireView().findViewById(R.id.cb_check_item_result_6_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_7_1),
                requireView().findViewById(R.id.cb_check_item_result_7_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_8_0),
                requireView().findViewById(R.id.cb_check_item_result_8_1),
                requireView().findViewById(R.id.cb_check_item_result_8_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_9_1),
                requireView().findViewById(R.id.cb_check_item_result_9_2)
            )
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_result_10_0),
                requireView().findViewById(R.id.cb_check_item_result_10_1),
                requireView().findViewById(R.id.cb_check_item_result_10_2)
            )
            // Item 9 is the only item whose sub-boxes are exclusive; the other sub-box lists allow
            // any combination.
            setCheckGroup(
                requireView().findViewById(R.id.cb_check_item_9_1),
                requireView().findViewById(R.id.cb_check_item_9_2)
            )

            // The header labels come from the customer passed in, not from the stored check, so
            // they are filled once here rather than in updateView.
            resultData?.let {
                requireView().findViewById<TextView>(R.id.txt_supply_type).text = it.CU_Type_Name
                requireView().findViewById<TextView>(R.id.txt_customer).text = it.CU_Name_View
                requireView().findViewById<TextView>(R.id.txt_address).text = it.CU_ADDR
                requireView().findViewById<TextView>(R.id.txt_contract_no).text =
                        getString(R.string.safety_his_002, it.CU_GongNo.toEmptyString())
                requireView().findViewById<TextView>(R.id.txt_contract_name).text =
                        getString(R.string.safety_his_003, it.CU_GongName.toEmptyString())
                // Both dates are converted from FORMAT_YYYYMMDD to FORMAT_YYYY_MM_DD before being
                // placed into their format strings.
                requireView().findViewById<TextView>(R.id.txt_contract_date).text =
                        getString(
                            R.string.safety_his_004,
                            DateUtil.convertFormat(
                                it.CU_GongDate,
                                DateUtil.FORMAT_YYYYMMDD,
                                DateUtil.FORMAT_YYYY_MM_DD
                            )
                        )
                requireView().findViewById<TextView>(R.id.txt_check_date).text =
                        getString(
                            R.string.safety_his_005,
                            DateUtil.convertFormat(
                                it.CU_SAFE_DATE,
                                DateUtil.FORMAT_YYYYMMDD,
                                DateUtil.FORMAT_YYYY_MM_DD
                            )
                        )

            }
        }
    }

    /**
     * Checks at most one box and never unchecks. Any other value, including null, leaves both
     * boxes as they are, which after clearView means both unchecked.
     */
    private fun setResultValue(value: String?, cb1: CheckBox, cb2: CheckBox) {
        when (value) {
            Keys.SAVING_PASSED -> cb1.isChecked = true
            Keys.SAVING_FAILED -> cb2.isChecked = true
        }
    }

    /**
     * Same as the two-box form, with the third box taking SAVING_NONE.
     */
    private fun setResultValue(value: String?, cb1: CheckBox, cb2: CheckBox, cb3: CheckBox) {

        when (value) {
            Keys.SAVING_PASSED -> cb1.isChecked = true
            Keys.SAVING_FAILED -> cb2.isChecked = true
            Keys.SAVING_NONE -> cb3.isChecked = true
        }
    }

    /**
     * Encodes the boxes in argument order, one character each: checked, unchecked, checked gives
     * "101". The order must match the setCheckValue call for the same item so that a stored string
     * round-trips.
     */
    private fun getCheckValue(vararg checkboxs: CheckBox): String {
        return StringBuilder().apply {
            checkboxs.forEach { cb ->
                append(if (cb.isChecked) "1" else "0")
            }
        }.toString()
    }

    /**
     * Decodes a getCheckValue string. A length mismatch, including an empty string for a missing
     * value, leaves every box untouched rather than partly filled.
     */
    private fun setCheckValue(value: String, vararg checkboxs: CheckBox) {
        if (checkboxs.size != value.length) {
            return
        }

        var index = 0
        checkboxs.forEach { cb ->
            cb.isChecked = "1" == value[index].toString()
            index++
        }
    }

    // Checking one box of the group unchecks the others
    private fun setCheckGroup(cb1: CheckBox, cb2: CheckBox) {
        // Only checking reacts. Unchecking a box leaves the others unchecked, so a group can end
        // with nothing selected, which saving reports as SAVING_UNKNOWN. Each call replaces any
        // listener set earlier on these boxes.
        cb1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) cb2.isChecked = false
        }
        cb2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) cb1.isChecked = false
        }
    }

    /**
     * Three-box variant: checking any one box clears the other two. The cleared boxes fire their
     * own listeners with false, which do nothing, so the calls cannot loop.
     */
    private fun setCheckGroup(cb1: CheckBox, cb2: CheckBox, cb3: CheckBox) {
        cb1.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb2.isChecked = false
                cb3.isChecked = false
            }
        }
        cb2.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb1.isChecked = false
                cb3.isChecked = false
            }
        }
        cb3.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb1.isChecked = false
                cb2.isChecked = false
            }
        }
    }

    /**
     * Collects the whole form into one SafetySavingReq. It sends an insert when no record is
     * loaded and an update otherwise.
     */
    private fun saveSafetyCheck(baseAct: BaseGpsActivity, bSendSMS: Boolean) {
        // A loaded record whose stored flag is "Y" cannot be saved again: the user only sees
        // msg_008 and no request is sent. A new record is never blocked here.
        if (anzSno.toEmptyString().isNotBlank() && checkData?.ANZ_Sign_YN.toEmptyString() == "Y") {
            UiUtil.toast(context!!, R.string.msg_008)
            return
        }

        val req = SafetySavingReq().apply {
            AREA_CODE = resultData?.AREA_CODE
            // An update keeps the stored record's customer code, while a new check uses the
            // current customer's code.
            ANZ_Cu_Code = when (anzSno.toEmptyString().isNotBlank()) {
                true -> checkData?.ANZ_Cu_Code
                false -> resultData?.CU_CODE
            }
            ANZ_Sno = anzSno.toEmptyString()
            // The field shows dashed dates, and removing the dashes gives the undashed form that
            // updateView converts back.
            ANZ_Date =
                    requireView().findViewById<EditText>(R.id.et_check_date).text.toString().replace(
                        "-",
                        ""
                    )
            // The code and the name both come from the employee spinner's selected position in
            // swList.
            ANZ_SW_Code = baseAct.getCode(
                requireView().findViewById(R.id.sp_employee),
                swList
            )
            ANZ_SW_Name = baseAct.getCodeName(
                requireView().findViewById(R.id.sp_employee),
                swList
            )
            ANZ_LP_KG_01 = requireView().findViewById<EditText>(R.id.et_lp_kg_1).text.toString()
            ANZ_LP_KG_02 = requireView().findViewById<EditText>(R.id.et_lp_kg_2).text.toString()

            // The none box is tested first, then passed, then failed. The group listeners keep at
            // most one box checked, and none checked gives SAVING_UNKNOWN. The same pattern
            // repeats for each item below.
            ANZ_Item1 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_1_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_1_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_1_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item1_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_1_1),
                requireView().findViewById(R.id.cb_check_item_1_2),
                requireView().findViewById(R.id.cb_check_item_1_3),
                requireView().findViewById(R.id.cb_check_item_1_4),
                requireView().findViewById(R.id.cb_check_item_1_5),
                requireView().findViewById(R.id.cb_check_item_1_6),
                requireView().findViewById(R.id.cb_check_item_1_7),
                requireView().findViewById(R.id.cb_check_item_1_8),
                requireView().findViewById(R.id.cb_check_item_1_9),
                requireView().findViewById(R.id.cb_check_item_1_10),
                requireView().findViewById(R.id.cb_check_item_1_11),
                requireView().findViewById(R.id.cb_check_item_1_12),
                requireView().findViewById(R.id.cb_check_item_1_13),
                requireView().findViewById(R.id.cb_check_item_1_etc)
            )
            ANZ_Item1_Text =
                    requireView().findViewById<EditText>(R.id.et_check_item_1_etc).text.toString()

            ANZ_Item2 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_2_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_2_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_2_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item2_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_2_1),
                requireView().findViewById(R.id.cb_check_item_2_2),
                requireView().findViewById(R.id.cb_check_item_2_3)
            )

            ANZ_Item3 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_3_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_3_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_3_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item3_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_3_1),
                requireView().findViewById(R.id.cb_check_item_3_2),
                requireView().findViewById(R.id.cb_check_item_3_3),
                requireView().findViewById(R.id.cb_check_item_3_etc)
            )
            ANZ_Item3_Text =
                    requireView().findViewById<EditText>(R.id.et_check_item_3_etc).text.toString()

            ANZ_Item4 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_4_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_4_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_4_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item4_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_4_1),
                requireView().findViewById(R.id.cb_check_item_4_2),
                requireView().findViewById(R.id.cb_check_item_4_3)
            )

            // This item has no none box, so only passed, failed or unknown can be sent; the same
            // holds for items 6, 7 and 9.
            ANZ_Item5 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_5_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_5_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item5_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_5_1),
                requireView().findViewById(R.id.cb_check_item_5_2),
                requireView().findViewById(R.id.cb_check_item_5_3),
                requireView().findViewById(R.id.cb_check_item_5_etc)
            )
            ANZ_Item5_Text =
                    requireView().findViewById<EditText>(R.id.et_check_item_5_etc).text.toString()

            ANZ_Item6 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_6_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_6_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item6_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_6_1),
                requireView().findViewById(R.id.cb_check_item_6_2),
                requireView().findViewById(R.id.cb_check_item_6_3),
                requireView().findViewById(R.id.cb_check_item_6_4),
                requireView().findViewById(R.id.cb_check_item_6_5),
                requireView().findViewById(R.id.cb_check_item_6_6),
                requireView().findViewById(R.id.cb_check_item_6_7),
                requireView().findViewById(R.id.cb_check_item_6_8),
                requireView().findViewById(R.id.cb_check_item_6_9),
                requireView().findViewById(R.id.cb_check_item_6_10)
            )

            ANZ_Item7 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_7_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_7_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item7_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_7_1),
                requireView().findViewById(R.id.cb_check_item_7_2),
                requireView().findViewById(R.id.cb_check_item_7_3),
                requireView().findViewById(R.id.cb_check_item_7_4),
                requireView().findViewById(R.id.cb_check_item_7_5)
            )

            ANZ_Item8 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_8_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_8_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_8_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item8_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_8_1),
                requireView().findViewById(R.id.cb_check_item_8_2),
                requireView().findViewById(R.id.cb_check_item_8_etc)
            )
            ANZ_Item8_Text =
                    requireView().findViewById<EditText>(R.id.et_check_item_8_etc).text.toString()

            ANZ_Item9 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_9_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_9_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item9_SUB = getCheckValue(
                requireView().findViewById(R.id.cb_check_item_9_1),
                requireView().findViewById(R.id.cb_check_item_9_2)
            )
            ANZ_Item9_Text1 =
                    requireView().findViewById<EditText>(R.id.et_check_item_9_etc_1).text.toString()
            ANZ_Item9_Text2 =
                    requireView().findViewById<EditText>(R.id.et_check_item_9_etc_2).text.toString()

            ANZ_Item10 = if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_10_0).isChecked) {
                Keys.SAVING_NONE
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_10_1).isChecked) {
                Keys.SAVING_PASSED
            } else if (requireView().findViewById<CheckBox>(R.id.cb_check_item_result_10_2).isChecked) {
                Keys.SAVING_FAILED
            } else {
                Keys.SAVING_UNKNOWN
            }

            ANZ_Item10_Text1 =
                    requireView().findViewById<EditText>(R.id.et_check_item_10_etc_1).text.toString()
            ANZ_Item10_Text2 =
                    requireView().findViewById<EditText>(R.id.et_check_item_10_etc_2).text.toString()

            // "N" when no signature was drawn or loaded, "Y" otherwise. Once such a record is
            // reloaded in update mode, its "Y" flag blocks saving at the top of this method.
            ANZ_Sign_YN = when (signatureString.isNullOrEmpty()) {
                true -> "N"
                false -> "Y"
            }

            ANZ_CU_Confirm = requireView().findViewById<EditText>(R.id.et_confirm_name).text.toString()
            ANZ_CU_Confirm_TEL =
                    requireView().findViewById<EditText>(R.id.et_confirm_tel).text.toString()

            // Without a last location, both coordinates are sent as empty strings.
            GPS_X = if (baseAct.lastGpsLocation != null) {
                baseAct.lastGpsLocation?.toLat()
            } else {
                ""
            }
            GPS_Y = if (baseAct.lastGpsLocation != null) {
                baseAct.lastGpsLocation?.toLng()
            } else {
                ""
            }

            // The user id is HP_SNO followed directly by Login_Name, with no separator.
            ANZ_User_ID = TextUtils.concat(authLogin?.HP_SNO, authLogin?.Login_Name).toString()

            // A missing signature is sent as an empty string.
            ANZ_Sign = signatureString ?: ""
        }

        // After saving, either send the result by SMS or go back to the menu
        val saveCallback by lazy {
            // Built inside the method so that it captures this call's req and bSendSMS. The SMS is
            // started only after the server has accepted the save.
            object : SimpleNetCallback(baseAct) {
                override fun onSuccess(resp: BaseResp) {
                    if (!isAdded) return // the user left the tab before the reply
                    if (bSendSMS) {
                        sendSMS(baseAct, req)
                    } else {
                        (activity as SafetyCheckActivity).setActiveMenu(0)
                    }
                }
            }
        }

        // Uses the same test as the signature button: a null or empty anzSno means insert.
        when (anzSno.isNullOrEmpty()) {
            true -> NetManager.safetySavingInsert(context!!, req, null, saveCallback)
            false -> NetManager.safetySavingUpdate(context!!, req, null, saveCallback)
        }
    }

    /**
     * Only the area code, the stored customer code and the serial number carry values; every other
     * field is sent as an empty string. The delete button is visible only after updateView runs in
     * update mode, which sets checkData and anzSno.
     */
    private fun deleteSafetyCheck(baseAct: BaseActivity) {
        val req = SafetySavingReq().apply {
            AREA_CODE = resultData?.AREA_CODE
            ANZ_Cu_Code = checkData?.ANZ_Cu_Code
            ANZ_Sno = anzSno.toEmptyString()
            ANZ_Date = ""
            ANZ_SW_Code = ""
            ANZ_SW_Name = ""
            ANZ_LP_KG_01 = ""
            ANZ_LP_KG_02 = ""
            ANZ_Item1 = ""
            ANZ_Item1_SUB = ""
            ANZ_Item1_Text = ""
            ANZ_Item2 = ""
            ANZ_Item2_SUB = ""
            ANZ_Item3 = ""
            ANZ_Item3_SUB = ""
            ANZ_Item3_Text = ""
            ANZ_Item4 = ""
            ANZ_Item4_SUB = ""
            ANZ_Item5 = ""
            ANZ_Item5_SUB = ""
            ANZ_Item5_Text = ""
            ANZ_Item6 = ""
            ANZ_Item6_SUB = ""
            ANZ_Item7 = ""
            ANZ_Item7_SUB = ""
            ANZ_Item8 = ""
            ANZ_Item8_SUB = ""
            ANZ_Item8_Text = ""
            ANZ_Item9 = ""
            ANZ_Item9_SUB = ""
            ANZ_Item9_Text1 = ""
            ANZ_Item9_Text2 = ""
            ANZ_Item10 = ""
            ANZ_Item10_Text1 = ""
            ANZ_Item10_Text2 = ""
            ANZ_CU_Confirm = ""
            ANZ_CU_Confirm_TEL = ""
            ANZ_Sign_YN = ""
            GPS_X = ""
            GPS_Y = ""
            ANZ_User_ID = ""
            ANZ_Sign = ""
        }

        // The shared delete callback switches the host back to menu 0 on success.
        NetManager.safetySavingDelete(context!!, req, null, callback)
    }

    /**
     * Asks the server for the customer's last stored check for this area. The reply is turned back
     * into JSON because updateView takes a string.
     */
    private fun getInitValue(context: Context, areaCode: String, customerCode: String) {
        LogUtil.d("SafetySaving: getInitValue isUpdated:$isUpdated")
        val callback = object : SimpleNetCallback(context) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetySavingResp) {
                    // A reply without resultData, or of another response type, leaves the form as
                    // clearView left it.
                    resp.resultData?.let {
                        updateView(it.toJsonString())
                    }
                }
            }
        }

        NetManager.safetySavingLast(
            context,
            areaCode,
            customerCode,
            null,
            callback
        )
    }

    /**
     * Builds the overall result text for the SMS. It is common_011 unless any item was sent as
     * SAVING_FAILED, in which case it is common_012; unknown and none results count as not failed.
     */
    private fun getResult(req: SafetySavingReq): String {
        return when (req.ANZ_Item1 != Keys.SAVING_FAILED
                && req.ANZ_Item2 != Keys.SAVING_FAILED
                && req.ANZ_Item3 != Keys.SAVING_FAILED
                && req.ANZ_Item4 != Keys.SAVING_FAILED
                && req.ANZ_Item5 != Keys.SAVING_FAILED
                && req.ANZ_Item6 != Keys.SAVING_FAILED
                && req.ANZ_Item7 != Keys.SAVING_FAILED
                && req.ANZ_Item8 != Keys.SAVING_FAILED
                && req.ANZ_Item9 != Keys.SAVING_FAILED
                && req.ANZ_Item10 != Keys.SAVING_FAILED) {
            true -> getString(R.string.common_011)
            false -> getString(R.string.common_012)
        }
    }

    /**
     * Fetches the SMS template for this area and SMS_DIV_SAVING, fills it in, and opens a
     * messaging app. The save has already succeeded when this runs.
     */
    internal fun sendSMS(baseAct: BaseActivity, req: SafetySavingReq) {
        NetManager.safetySms(
            baseAct,
            resultData?.AREA_CODE.toEmptyString(),
            Keys.SMS_DIV_SAVING,
            null,
            object : SimpleNetCallback(baseAct) {
                override fun onSuccess(resp: BaseResp) {
                    if (!isAdded) return // the user left the tab before the reply
                    if (resp is SafetySmsResp) {
                        resp.resultData?.let { data ->
                            data.SMS_Msg?.let {
                                // Each brace placeholder is replaced case-sensitively with the
                                // value given in the same call: customer display name, area code,
                                // customer code, address, check date in dashed form, employee
                                // name, overall result and confirmer name. Placeholders that are
                                // absent from the template are simply skipped.
                                val msg = it.replace("{거래처명}", resultData?.CU_Name_View.toEmptyString(), false)
                                    .replace("{영업소코드}", resultData?.AREA_CODE.toEmptyString(), false)
                                    .replace("{거래처코드}", resultData?.CU_CODE.toEmptyString(), false)
                                    .replace("{주소}", resultData?.CU_ADDR.toEmptyString(), false)
                                    .replace(
                                        "{점검일}",
                                        DateUtil.convertFormat(
                                            req.ANZ_Date,
                                            DateUtil.FORMAT_YYYYMMDD,
                                            DateUtil.FORMAT_YYYY_MM_DD
                                        ), false
                                    )
                                    .replace("{점검원}", req.ANZ_SW_Name.toEmptyString(), false)
                                    .replace("{점검결과}", getResult(req), false)
                                    .replace("{확인자명}", req.ANZ_CU_Confirm.toEmptyString(), false)

                                // The phone number comes from the text field, so it is an empty
                                // string rather than null when nothing was typed. In that case the
                                // composer opens with no recipient. The host switches to menu 0
                                // right afterwards either way; a null template skips both steps.
                                req.ANZ_CU_Confirm_TEL?.let {
                                    // ACTION_SENDTO with an smsto URI opens a messaging app with
                                    // the recipient filled in and the body taken from the sms_body
                                    // extra. The user still has to send the message.
                                    val uri = Uri.parse(String.format("smsto:%s", it))
                                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                                    intent.putExtra("sms_body", msg)
                                    startActivity(intent)
                                }

                                (activity as SafetyCheckActivity).setActiveMenu(0)
                            }
                        }
                    }
                }
            })
    }
}
