/*
 * Shows and edits one customer's equipment safety-check form, then saves, deletes or texts it
 * through the server. initView runs when the view is created. It wires the date pickers, spinners
 * and buttons, and fills the customer header and default fields from resultData. refreshView
 * clears the form, loads the employee list and asks for the customer's latest check. That reply
 * reaches updateView, which fills every field and, in update mode, keeps the record in checkData
 * and its serial in anzSno. saveSafetyCheck reads the form into a SafetyEquipReq. The serial
 * decides between insert and update. On success SaveCallback either returns to menu 0 or calls
 * sendSMS, which fills a server template and opens the messaging app. checkData, anzSno, isUpdated
 * and the signature string are the state these steps share, and clearView resets all of them.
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
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.dto.SafetyEquipResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.safety.SafetyEquipReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipSaveResp
import com.quaretia.gassafe.network.resp.safety.SafetySmsResp
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.BaseGpsActivity
import com.quaretia.gassafe.ui.SafetyCheckActivity
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.LogUtil
import com.quaretia.gassafe.utils.UiUtil

import java.lang.ref.WeakReference

/**
 * The form for one customer's equipment check. resultData is the customer summary passed to the
 * base class. It supplies the header texts, the default contract and address fields, the area code
 * and the customer code used in requests.
 */
class SafetyCheckEquipFragment(resultData: SafetyCustomerResultData) :
    SafetyCheckBaseFragment(resultData) {
    /**
     * The check record loaded in update mode, or null for a new check. saveSafetyCheck reads its
     * customer code and signed flag from it, and deleteSafetyCheck reads its customer code.
     */
    private var checkData: SafetyEquipResultData? = null
    /**
     * Serial of the loaded check. Null or empty marks a new check, which makes saveSafetyCheck
     * insert instead of update and makes the signature button open the popup with true.
     */
    private var anzSno: String? = null
    /**
     * Gives the base class the employee code of the loaded check. It is null whenever no record is
     * held, for example right after clearView.
     */
    override val checkSwCode get() = checkData?.ANZ_SW_Code

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it; the fragment machinery adds the returned
        // view to the container.
        return inflater.inflate(R.layout.fragment_safety_check_equip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the widgets are set up here. Loading the customer's data is left to refreshView,
        // which can run again later and clears the form each time.
        initView()
    }

    /**
     * Starts every reload from an empty form, so values from an earlier customer or record never
     * leak into the new data.
     */
    override fun refreshView() {
        clearView()

        // Nothing is requested unless both the login and its area code are present; in that case
        // the form stays cleared with only the customer defaults.
        authLogin?.also {
            it.BA_Area_CODE?.also { areaCode ->
                val spinner = requireView().findViewById<Spinner>(R.id.sp_employee)
                // Fills the employee spinner for this area, passing the login's own employee code.
                getCombo(spinner, areaCode, it.Safe_SW_CODE)

                val baseActivity = activity as BaseActivity
                // Asks the server for the customer's latest check. The reply comes back through
                // updateView. CU_CODE must be non-null here, since the double bang throws
                // otherwise.
                getInitValue(baseActivity, areaCode, resultData?.CU_CODE!!)
            }
        }
    }

    /**
     * Keeps the signature label and button text in line with signatureString. A null and an empty
     * string both count as not signed.
     */
    override fun afterSaveSignature() {
        requireView().findViewById<TextView>(R.id.txt_signature_yn).setText(
            if (signatureString.isNullOrEmpty()) R.string.common_037 else R.string.common_038
        )
        requireView().findViewById<Button>(R.id.btn_signature).setText(
            if (signatureString.isNullOrEmpty()) R.string.common_007 else R.string.common_042
        )
    }

    /**
     * Fills the whole form from a JSON reply. In update mode the record becomes the one being
     * edited. Otherwise the record only pre-fills the fields of a new check, dated today.
     */
    override fun updateView(updateString: String, bUpdateMode: Boolean) {
        LogUtil.d("SafetyEquip: updateView: $bUpdateMode")

        // Only the first reply after clearView is applied. Later replies are ignored until
        // clearView sets isUpdated back to false.
        if (isUpdated) { return }

        isUpdated = true

        val baseActivity = activity as BaseActivity
        // The string is parsed back into the response's ResultData type. getInitValue produced it
        // by serialising that same object.
        val resultData = GasSafeApp.gson.fromJson(updateString, SafetyEquipResp.ResultData::class.java)
        // At least one record is required: a null list throws here, and an empty list throws on
        // get(0).
        val data = resultData.data?.get(0)!!

        // Only in update mode are the record, its serial, its date and its employee adopted. With
        // bUpdateMode false, anzSno stays null from clearView, so a later save inserts a new
        // check.
        if (bUpdateMode) {
            checkData = data

            anzSno = data.ANZ_Sno
            // Stored dates are eight digits without separators and are shown with dashes.
            // saveSafetyCheck removes the dashes again before sending.
            requireView().findViewById<EditText>(R.id.et_check_date).setText(
                DateUtil.convertFormat(data.ANZ_Date, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
            )
            // Selects the record's employee in the list loaded by getCombo.
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_employee),
                swList, data.ANZ_SW_Code, false
            )
        } else {
            // A new check is always dated today, whatever date the pre-fill record carries.
            requireView().findViewById<EditText>(R.id.et_check_date).setText(DateUtil.getToday().toEditable())
        }

        // The pairing of columns and widgets below must mirror saveSafetyCheck exactly. For
        // example, ANZ_A_04 fills et_pipe_item_4 and ANZ_A_05 fills et_pipe_4, so the two methods
        // have to change together.
        requireView().findViewById<EditText>(R.id.et_contract_no).setText(data.ANZ_GongNo.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_contract_name).setText(data.ANZ_GongName.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_tel).setText(data.ANZ_Tel.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_zipcode).setText(data.CU_ZIPCODE.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_addr1).setText(data.CU_ADDR1.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_addr2).setText(data.CU_ADDR2.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_contract_date).setText(
            DateUtil.convertFormat(data.ANZ_GongDate, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
        )
        requireView().findViewById<EditText>(R.id.et_finish_date).setText(
            DateUtil.convertFormat(data.ANZ_Finish_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
        )
        requireView().findViewById<EditText>(R.id.et_circuit_date).setText(
            DateUtil.convertFormat(data.ANZ_Circuit_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
        )

        // The pipe, valve and other rows pair a free item name with its value. The fourth row of
        // each group and all rows of the other group use the item_ fields for the names.
        requireView().findViewById<EditText>(R.id.et_pipe_1).setText(data.ANZ_A_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_pipe_2).setText(data.ANZ_A_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_pipe_3).setText(data.ANZ_A_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_pipe_item_4).setText(data.ANZ_A_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_pipe_4).setText(data.ANZ_A_05.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_valve_1).setText(data.ANZ_B_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_valve_2).setText(data.ANZ_B_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_valve_3).setText(data.ANZ_B_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_valve_item_4).setText(data.ANZ_B_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_valve_4).setText(data.ANZ_B_05.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_item_1).setText(data.ANZ_C_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_1).setText(data.ANZ_C_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_item_2).setText(data.ANZ_C_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_2).setText(data.ANZ_C_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_item_3).setText(data.ANZ_C_05.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_3).setText(data.ANZ_C_06.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_item_4).setText(data.ANZ_C_07.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_4).setText(data.ANZ_C_08.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_etc_etc).setText(data.ANZ_Gita_01.toEmptyString().toEditable())

        requireView().findViewById<EditText>(R.id.et_burner_1_1).setText(data.ANZ_D_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_1_2).setText(data.ANZ_D_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_1_3).setText(data.ANZ_D_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_item_1_4).setText(data.ANZ_D_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_1_4).setText(data.ANZ_D_05.toEmptyString().toEditable())
        // Spinner columns hold a position index as text. A null or non-numeric value selects
        // position 0, so "1" selects the second entry and "abc" the first.
        requireView().findViewById<Spinner>(R.id.sp_burner_2_1).setSelection(data.ANZ_E_01?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_burner_2_2).setSelection(data.ANZ_E_02?.toIntOrNull() ?: 0)
        requireView().findViewById<EditText>(R.id.et_burner_2_3).setText(data.ANZ_E_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_2_4).setText(data.ANZ_E_04.toEmptyString().toEditable())
        requireView().findViewById<Spinner>(R.id.sp_burner_3_1).setSelection(data.ANZ_F_01?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_burner_3_2).setSelection(data.ANZ_F_02?.toIntOrNull() ?: 0)
        requireView().findViewById<EditText>(R.id.et_burner_3_3).setText(data.ANZ_F_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_3_4).setText(data.ANZ_F_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_item_4_1).setText(data.ANZ_G_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_4_1).setText(data.ANZ_G_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_item_4_2).setText(data.ANZ_G_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_4_2).setText(data.ANZ_G_04.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_item_4_3).setText(data.ANZ_G_05.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_4_3).setText(data.ANZ_G_06.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_item_4_4).setText(data.ANZ_G_07.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_4_4).setText(data.ANZ_G_08.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_burner_etc).setText(data.ANZ_Gita_02.toEmptyString().toEditable())

        // The twelve check results are positions in spinner_default_check_result. Reordering that
        // array changes the meaning of every stored value, and of getResult's failure test as
        // well.
        requireView().findViewById<Spinner>(R.id.sp_check_result_1).setSelection(data.ANZ_Ga?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_2).setSelection(data.ANZ_Na?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_3).setSelection(data.ANZ_Da?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_4).setSelection(data.ANZ_Ra?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_5).setSelection(data.ANZ_Ma?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_6).setSelection(data.ANZ_Ba?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_7).setSelection(data.ANZ_Sa?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_8).setSelection(data.ANZ_AA?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_9).setSelection(data.ANZ_Ja?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_10).setSelection(data.ANZ_Cha_IN?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_11).setSelection(data.ANZ_Cha?.toIntOrNull() ?: 0)
        requireView().findViewById<Spinner>(R.id.sp_check_result_12).setSelection(data.ANZ_Car?.toIntOrNull() ?: 0)

        requireView().findViewById<EditText>(R.id.et_check_repair_1).setText(data.ANZ_Gae_01.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_check_repair_2).setText(data.ANZ_Gae_02.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_check_recommend_1).setText(data.ANZ_Gae_03.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_check_recommend_2).setText(data.ANZ_Gae_04.toEmptyString().toEditable())

        // The customer confirmation fields are filled even for a new check. A pre-filled number is
        // used later as the SMS recipient.
        requireView().findViewById<EditText>(R.id.et_confirm_name).setText(data.ANZ_CU_Confirm.toEmptyString().toEditable())
        requireView().findViewById<EditText>(R.id.et_confirm_tel).setText(data.ANZ_CU_Confirm_TEL.toEmptyString().toEditable())

        // Only an existing record brings back its signature and shows the delete button. For a new
        // check, the button stays hidden as clearView left it.
        if (bUpdateMode) {
            saveSignature(resultData.sign)
            requireView().findViewById<Button>(R.id.btn_delete).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the form to the state of a new, unsigned check for the current customer: it empties
     * the three input sections, drops the signature and record, and re-applies the customer
     * defaults.
     */
    private fun clearView() {
        clearView(requireView().findViewById<ConstraintLayout>(R.id.layout_check_base_info))
        clearView(requireView().findViewById<ConstraintLayout>(R.id.layout_check_info))
        clearView(requireView().findViewById<ConstraintLayout>(R.id.layout_check_confirm))

        clearSignature()

        // The delete button is only offered once updateView has loaded a record in update mode.
        requireView().findViewById<Button>(R.id.btn_delete).visibility = View.GONE

        anzSno = null
        checkData = null
        // Clearing isUpdated lets the next updateView call fill the form again.
        isUpdated = false

        // These defaults repeat the ones in initView, so the two blocks must be kept in sync. A
        // null customer field leaves its input empty.
        resultData.CU_GongNo?.let {
            requireView().findViewById<EditText>(R.id.et_contract_no).setText(it.toEditable())
        }
        resultData.CU_GongName?.let {
            requireView().findViewById<EditText>(R.id.et_contract_name).setText(it.toEditable())
        }
        resultData.CU_GongDate?.let {
            requireView().findViewById<EditText>(R.id.et_contract_date).setText(DateUtil.convertFormat(it, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable())
        }
        resultData.CU_TEL?.let {
            requireView().findViewById<EditText>(R.id.et_tel).setText(it.toEditable())
        }
        resultData.CU_ZIPCODE?.let {
            requireView().findViewById<EditText>(R.id.et_zipcode).setText(it.toEditable())
        }
        resultData.CU_ADDR1?.let {
            requireView().findViewById<EditText>(R.id.et_addr1).setText(it.toEditable())
        }
        resultData.CU_ADDR2?.let {
            requireView().findViewById<EditText>(R.id.et_addr2).setText(it.toEditable())
        }
    }

    /**
     * Runs once per created view. Nothing is wired when the host is not a BaseActivity.
     */
    private fun initView() {
        if (activity is BaseActivity) {
            val baseActivity = activity as BaseActivity
            // Starts with today's date until a loaded record replaces it.
            requireView().findViewById<EditText>(R.id.et_check_date).setText(DateUtil.getToday().toEditable())
            // Each date field opens a picker owned by its own listener class, built on the host
            // activity.
            requireView().findViewById<EditText>(R.id.et_check_date)
                .setOnClickListener(CheckDateClickListener(baseActivity))
            requireView().findViewById<EditText>(R.id.et_contract_date)
                .setOnClickListener(ContractDateClickListener(baseActivity))
            requireView().findViewById<EditText>(R.id.et_finish_date)
                .setOnClickListener(FinishDateClickListener(baseActivity))
            requireView().findViewById<EditText>(R.id.et_circuit_date)
                .setOnClickListener(CircuitDateClickListener(baseActivity))

            // The burner spinners use fixed arrays. The second location spinner uses a different
            // array from the first, so their stored positions mean different things.
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_burner_2_1),
                R.array.spinner_default_burner_type
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_burner_2_2),
                R.array.spinner_default_burner_location
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_burner_3_1),
                R.array.spinner_default_burner_type
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_burner_3_2),
                R.array.spinner_default_burner_location_2
            )
            // All twelve result spinners share one array, whose positions are what saveSafetyCheck
            // stores and getResult tests.
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_1),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_2),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_3),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_4),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_5),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_6),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_7),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_8),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_9),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_10),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_11),
                R.array.spinner_default_check_result
            )
            baseActivity.setSpinner(
                requireView().findViewById<Spinner>(R.id.sp_check_result_12),
                R.array.spinner_default_check_result
            )


            // The popup receives true while no serial is known, that is, for a check that has not
            // been saved yet.
            requireView().findViewById<Button>(R.id.btn_signature)
                .setOnClickListener { popupSignature(anzSno.isNullOrEmpty()) }
            requireView().findViewById<Button>(R.id.btn_save)
                .setOnClickListener {
                    // The host must also be a BaseGpsActivity, because the save reads its last GPS
                    // location. Any other host throws on this cast.
                    saveSafetyCheck(activity as BaseGpsActivity, false)
                }
            requireView().findViewById<Button>(R.id.btn_save_w_sms)
                .setOnClickListener {
                    saveSafetyCheck(activity as BaseGpsActivity, true)
                }
            // Deleting asks for no confirmation. It sends the request straight away.
            requireView().findViewById<Button>(R.id.btn_delete)
                .setOnClickListener {
                    deleteSafetyCheck(activity as BaseActivity)
                }
            requireView().findViewById<Button>(R.id.btn_zip_code)
                .setOnClickListener(PostDialogClickListener(this))

            // Only these three rows offer the pipe dialog. Their label becomes the dialog title,
            // and the choice is written into the matching value field.
            requireView().findViewById<TextView>(R.id.txt_pipe_1).setOnClickListener {
                showPipeDialog((it as TextView), requireView().findViewById<EditText>(R.id.et_pipe_1))
            }
            requireView().findViewById<TextView>(R.id.txt_pipe_2).setOnClickListener {
                showPipeDialog((it as TextView), requireView().findViewById<EditText>(R.id.et_pipe_2))
            }
            requireView().findViewById<TextView>(R.id.txt_valve_1).setOnClickListener {
                showPipeDialog((it as TextView), requireView().findViewById<EditText>(R.id.et_valve_1))
            }

            // The header texts are set once here; clearView does not touch them, so they stay for
            // the fragment's whole view lifetime.
            requireView().findViewById<TextView>(R.id.txt_supply_type)
                .setText(resultData.CU_Type_Name)
            requireView().findViewById<TextView>(R.id.txt_customer)
                .setText(resultData.CU_Name_View)
            requireView().findViewById<TextView>(R.id.txt_tel)
                .setText(resultData.CU_TEL)
            requireView().findViewById<TextView>(R.id.txt_address)
                .setText(resultData.CU_ADDR)
            // The customer's planned safety date is converted to the dashed form and inserted into
            // a formatted string resource.
            requireView().findViewById<TextView>(R.id.txt_check_date)
                .setText(getString(R.string.safety_equip_002, DateUtil.convertFormat(resultData.CU_SAFE_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD)))

            resultData.CU_GongNo?.let {
                requireView().findViewById<EditText>(R.id.et_contract_no).setText(it.toEditable())
            }
            resultData.CU_GongName?.let {
                requireView().findViewById<EditText>(R.id.et_contract_name).setText(it.toEditable())
            }
            resultData.CU_GongDate?.let {
                requireView().findViewById<EditText>(R.id.et_contract_date).setText(DateUtil.convertFormat(it, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable())
            }
            resultData.CU_TEL?.let {
                requireView().findViewById<EditText>(R.id.et_tel).setText(it.toEditable())
            }
            resultData.CU_ZIPCODE?.let {
                requireView().findViewById<EditText>(R.id.et_zipcode).setText(it.toEditable())
            }
            resultData.CU_ADDR1?.let {
                requireView().findViewById<EditText>(R.id.et_addr1).setText(it.toEditable())
            }
            resultData.CU_ADDR2?.let {
                requireView().findViewById<EditText>(R.id.et_addr2).setText(it.toEditable())
            }


        }
    }

    /**
     * Builds the request from the current widgets and sends an insert or an update. bSendSMS is
     * carried both into the request flag and into the callback, which uses it to decide the
     * follow-up.
     */
    private fun saveSafetyCheck(baseAct: BaseGpsActivity, bSendSMS: Boolean) {
        // An existing check that is already signed may not be changed
        if (anzSno.toEmptyString().isNotBlank() && "Y" == checkData?.ANZ_Sign_YN.toEmptyString()) {
            UiUtil.toast(context!!, R.string.msg_008)
            return
        }

        val req = SafetyEquipReq()
        req.AREA_CODE = resultData.AREA_CODE
        // An existing check keeps the customer code stored with it, while a new check takes the
        // current customer's code.
        req.ANZ_Cu_Code = if (anzSno.toEmptyString().isNotBlank()) checkData?.ANZ_Cu_Code else resultData.CU_CODE
        req.ANZ_Sno = anzSno.toEmptyString()
        // Removes the dashes the form shows, which turns the displayed date back into the
        // eight-digit stored form; an empty field stays empty.
        req.ANZ_Date = requireView().findViewById<EditText>(R.id.et_check_date).text.toString().replace("-", "")
        req.ANZ_Finish_DATE = requireView().findViewById<EditText>(R.id.et_finish_date).text.toString().replace("-", "")
        req.ANZ_Circuit_DATE = requireView().findViewById<EditText>(R.id.et_circuit_date).text.toString().replace("-", "")
        // The employee code and name are both looked up from the spinner's current position in
        // swList, so they always describe the same entry.
        req.ANZ_SW_Code = baseAct.getCode(requireView().findViewById<Spinner>(R.id.sp_employee), swList)
        req.ANZ_SW_Name = baseAct.getCodeName(requireView().findViewById<Spinner>(R.id.sp_employee), swList)
        req.ANZ_CustName = resultData.CU_Name_View
        req.ANZ_Tel = requireView().findViewById<EditText>(R.id.et_tel).text.toString()
        req.Zip_Code = requireView().findViewById<EditText>(R.id.et_zipcode).text.toString()
        req.CU_ADDR1 = requireView().findViewById<EditText>(R.id.et_addr1).text.toString()
        req.CU_ADDR2 = requireView().findViewById<EditText>(R.id.et_addr2).text.toString()

        req.ANZ_A_01 = requireView().findViewById<EditText>(R.id.et_pipe_1).text.toString()
        req.ANZ_A_02 = requireView().findViewById<EditText>(R.id.et_pipe_2).text.toString()
        req.ANZ_A_03 = requireView().findViewById<EditText>(R.id.et_pipe_3).text.toString()
        req.ANZ_A_04 = requireView().findViewById<EditText>(R.id.et_pipe_item_4).text.toString()
        req.ANZ_A_05 = requireView().findViewById<EditText>(R.id.et_pipe_4).text.toString()
        req.ANZ_B_01 = requireView().findViewById<EditText>(R.id.et_valve_1).text.toString()
        req.ANZ_B_02 = requireView().findViewById<EditText>(R.id.et_valve_2).text.toString()
        req.ANZ_B_03 = requireView().findViewById<EditText>(R.id.et_valve_3).text.toString()
        req.ANZ_B_04 = requireView().findViewById<EditText>(R.id.et_valve_item_4).text.toString()
        req.ANZ_B_05 = requireView().findViewById<EditText>(R.id.et_valve_4).text.toString()
        req.ANZ_C_01 = requireView().findViewById<EditText>(R.id.et_etc_item_1).text.toString()
        req.ANZ_C_02 = requireView().findViewById<EditText>(R.id.et_etc_1).text.toString()
        req.ANZ_C_03 = requireView().findViewById<EditText>(R.id.et_etc_item_2).text.toString()
        req.ANZ_C_04 = requireView().findViewById<EditText>(R.id.et_etc_2).text.toString()
        req.ANZ_C_05 = requireView().findViewById<EditText>(R.id.et_etc_item_3).text.toString()
        req.ANZ_C_06 = requireView().findViewById<EditText>(R.id.et_etc_3).text.toString()
        req.ANZ_C_07 = requireView().findViewById<EditText>(R.id.et_etc_item_4).text.toString()
        req.ANZ_C_08 = requireView().findViewById<EditText>(R.id.et_etc_4).text.toString()
        req.ANZ_Gita_01 = requireView().findViewById<EditText>(R.id.et_etc_etc).text.toString()
        req.ANZ_D_01 = requireView().findViewById<EditText>(R.id.et_burner_1_1).text.toString()
        req.ANZ_D_02 = requireView().findViewById<EditText>(R.id.et_burner_1_2).text.toString()
        req.ANZ_D_03 = requireView().findViewById<EditText>(R.id.et_burner_1_3).text.toString()
        req.ANZ_D_04 = requireView().findViewById<EditText>(R.id.et_burner_item_1_4).text.toString()
        req.ANZ_D_05 = requireView().findViewById<EditText>(R.id.et_burner_1_4).text.toString()
        // Spinners are saved as their position index converted to text, which is the same form
        // updateView turns back into a selection.
        req.ANZ_E_01 = requireView().findViewById<Spinner>(R.id.sp_burner_2_1).selectedItemPosition.toString()
        req.ANZ_E_02 = requireView().findViewById<Spinner>(R.id.sp_burner_2_2).selectedItemPosition.toString()
        req.ANZ_E_03 = requireView().findViewById<EditText>(R.id.et_burner_2_3).text.toString()
        req.ANZ_E_04 = requireView().findViewById<EditText>(R.id.et_burner_2_4).text.toString()
        req.ANZ_F_01 = requireView().findViewById<Spinner>(R.id.sp_burner_3_1).selectedItemPosition.toString()
        req.ANZ_F_02 = requireView().findViewById<Spinner>(R.id.sp_burner_3_2).selectedItemPosition.toString()
        req.ANZ_F_03 = requireView().findViewById<EditText>(R.id.et_burner_3_3).text.toString()
        req.ANZ_F_04 = requireView().findViewById<EditText>(R.id.et_burner_3_4).text.toString()
        req.ANZ_G_01 = requireView().findViewById<EditText>(R.id.et_burner_item_4_1).text.toString()
        req.ANZ_G_02 = requireView().findViewById<EditText>(R.id.et_burner_4_1).text.toString()
        req.ANZ_G_03 = requireView().findViewById<EditText>(R.id.et_burner_item_4_2).text.toString()
        req.ANZ_G_04 = requireView().findViewById<EditText>(R.id.et_burner_4_2).text.toString()
        req.ANZ_G_05 = requireView().findViewById<EditText>(R.id.et_burner_item_4_3).text.toString()
        req.ANZ_G_06 = requireView().findViewById<EditText>(R.id.et_burner_4_3).text.toString()
        req.ANZ_G_07 = requireView().findViewById<EditText>(R.id.et_burner_item_4_4).text.toString()
        req.ANZ_G_08 = requireView().findViewById<EditText>(R.id.et_burner_4_4).text.toString()
        req.ANZ_Gita_02 = requireView().findViewById<EditText>(R.id.et_burner_etc).text.toString()

        req.ANZ_Ga = requireView().findViewById<Spinner>(R.id.sp_check_result_1).selectedItemPosition.toString()
        req.ANZ_Na = requireView().findViewById<Spinner>(R.id.sp_check_result_2).selectedItemPosition.toString()
        req.ANZ_Da = requireView().findViewById<Spinner>(R.id.sp_check_result_3).selectedItemPosition.toString()
        req.ANZ_Ra = requireView().findViewById<Spinner>(R.id.sp_check_result_4).selectedItemPosition.toString()
        req.ANZ_Ma = requireView().findViewById<Spinner>(R.id.sp_check_result_5).selectedItemPosition.toString()
        req.ANZ_Ba = requireView().findViewById<Spinner>(R.id.sp_check_result_6).selectedItemPosition.toString()
        req.ANZ_Sa = requireView().findViewById<Spinner>(R.id.sp_check_result_7).selectedItemPosition.toString()
        req.ANZ_AA = requireView().findViewById<Spinner>(R.id.sp_check_result_8).selectedItemPosition.toString()
        req.ANZ_Ja = requireView().findViewById<Spinner>(R.id.sp_check_result_9).selectedItemPosition.toString()
        req.ANZ_Cha_IN = requireView().findViewById<Spinner>(R.id.sp_check_result_10).selectedItemPosition.toString()
        req.ANZ_Cha = requireView().findViewById<Spinner>(R.id.sp_check_result_11).selectedItemPosition.toString()
        req.ANZ_Car = requireView().findViewById<Spinner>(R.id.sp_check_result_12).selectedItemPosition.toString()

        req.ANZ_Gae_01 = requireView().findViewById<EditText>(R.id.et_check_repair_1).text.toString()
        req.ANZ_Gae_02 = requireView().findViewById<EditText>(R.id.et_check_repair_2).text.toString()
        req.ANZ_Gae_03 = requireView().findViewById<EditText>(R.id.et_check_recommend_1).text.toString()
        req.ANZ_Gae_04 = requireView().findViewById<EditText>(R.id.et_check_recommend_2).text.toString()

        req.ANZ_GongDate = requireView().findViewById<EditText>(R.id.et_contract_date).text.toString().replace("-", "")
        req.ANZ_CU_Confirm = requireView().findViewById<EditText>(R.id.et_confirm_name).text.toString()
        // The confirmation number is stored without dashes. sendSMS uses this same value as the
        // message recipient.
        req.ANZ_CU_Confirm_TEL = requireView().findViewById<EditText>(R.id.et_confirm_tel).text.toString().replace("-", "")

        req.ANZ_CU_SMS_YN = if (bSendSMS) "Y" else "N"

        req.ANZ_GongNo = requireView().findViewById<EditText>(R.id.et_contract_no).text.toString()
        req.ANZ_GongName = requireView().findViewById<EditText>(R.id.et_contract_name).text.toString()

        // The flag follows the signature actually present; null and empty both give "N".
        req.ANZ_Sign_YN = if (signatureString.isNullOrEmpty()) "N" else "Y"

        // Without a location fix, both coordinates are sent as empty strings.
        req.GPS_X = if (baseAct.lastGpsLocation != null) baseAct.lastGpsLocation?.toLat() else ""
        req.GPS_Y = if (baseAct.lastGpsLocation != null) baseAct.lastGpsLocation?.toLng() else ""
        // The user field is the login's HP_SNO followed directly by Login_Name, with no separator.
        req.APP_User = TextUtils.concat(authLogin?.HP_SNO, authLogin?.Login_Name).toString()
        req.ANZ_Sign = signatureString ?: ""

        // The callback holds this request, so a follow-up SMS describes exactly the values that
        // were saved and does not read the form again.
        val callback by lazy { SaveCallback(this, bSendSMS, baseAct, req) }
        // A check without a serial number is new and gets inserted, otherwise updated
        if (anzSno.isNullOrEmpty()) {
            // The same callback handles both calls. A reply code starting with "S01" counts as
            // success.
            NetManager.safetyEquipInsert_NEW(context!!, req, null, callback)
        } else {
            NetManager.safetyEquipUpdate_NEW(context!!, req, null, callback)
        }
    }

    /**
     * Only the area code, the record's customer code and the serial carry values; every other
     * column is sent empty. The button is shown only after a record was loaded in update mode, so
     * checkData and anzSno are normally set.
     */
    private fun deleteSafetyCheck(baseAct: BaseActivity) {
        val req = SafetyEquipReq()
        req.AREA_CODE = resultData.AREA_CODE
        req.ANZ_Cu_Code = checkData?.ANZ_Cu_Code
        req.ANZ_Sno = anzSno.toEmptyString()
        req.ANZ_Date = ""
        req.ANZ_SW_Code = ""
        req.ANZ_SW_Name = ""
        req.ANZ_CustName = ""
        req.ANZ_Tel = ""
        req.Zip_Code = ""
        req.CU_ADDR1 = ""
        req.CU_ADDR2 = ""

        req.ANZ_A_01 = ""
        req.ANZ_A_02 = ""
        req.ANZ_A_03 = ""
        req.ANZ_A_04 = ""
        req.ANZ_A_05 = ""
        req.ANZ_B_01 = ""
        req.ANZ_B_02 = ""
        req.ANZ_B_03 = ""
        req.ANZ_B_04 = ""
        req.ANZ_B_05 = ""
        req.ANZ_C_01 = ""
        req.ANZ_C_02 = ""
        req.ANZ_C_03 = ""
        req.ANZ_C_04 = ""
        req.ANZ_C_05 = ""
        req.ANZ_C_06 = ""
        req.ANZ_C_07 = ""
        req.ANZ_C_08 = ""
        req.ANZ_Gita_01 = ""
        req.ANZ_D_01 = ""
        req.ANZ_D_02 = ""
        req.ANZ_D_03 = ""
        req.ANZ_D_04 = ""
        req.ANZ_D_05 = ""
        req.ANZ_E_01 = ""
        req.ANZ_E_02 = ""
        req.ANZ_E_03 = ""
        req.ANZ_E_04 = ""
        req.ANZ_F_01 = ""
        req.ANZ_F_02 = ""
        req.ANZ_F_03 = ""
        req.ANZ_F_04 = ""
        req.ANZ_G_01 = ""
        req.ANZ_G_02 = ""
        req.ANZ_G_03 = ""
        req.ANZ_G_04 = ""
        req.ANZ_G_05 = ""
        req.ANZ_G_06 = ""
        req.ANZ_G_07 = ""
        req.ANZ_G_08 = ""
        req.ANZ_Gita_02 = ""

        req.ANZ_Ga = ""
        req.ANZ_Na = ""
        req.ANZ_Da = ""
        req.ANZ_Ra = ""
        req.ANZ_Ma = ""
        req.ANZ_Ba = ""
        req.ANZ_Sa = ""
        req.ANZ_AA = ""
        req.ANZ_Ja = ""
        req.ANZ_Cha_IN = ""
        req.ANZ_Cha = ""
        req.ANZ_Car = ""

        req.ANZ_Gae_01 = ""
        req.ANZ_Gae_02 = ""
        req.ANZ_Gae_03 = ""
        req.ANZ_Gae_04 = ""

        req.ANZ_GongDate = ""
        req.ANZ_CU_Confirm = ""
        req.ANZ_CU_Confirm_TEL = ""

        req.ANZ_CU_SMS_YN = ""

        req.ANZ_GongNo = ""
        req.ANZ_GongName = ""

        req.ANZ_Sign_YN = ""

        req.GPS_X = ""
        req.GPS_Y = ""
        req.APP_User = ""
        req.ANZ_Sign = ""

        req.ANZ_Finish_DATE = ""
        req.ANZ_Circuit_DATE = ""

        // The reply is handled by an anonymous callback that holds the fragment directly, unlike
        // the weak reference kept by SaveCallback.
        NetManager.safetyEquipDelete_NEW(context!!, req, null, object : SimpleNetCallback(context!!) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetyEquipSaveResp) {
                    resp.resultData?.also { data ->
                        data.po_TRAN_INFO?.also {
                            // Success returns to menu 0. Any other code shows the message with its
                            // first four characters removed, that is, the three-character code and
                            // the character after it.
                            if (it.startsWith("S01")) {
                                (activity as SafetyCheckActivity).setActiveMenu(0)
                            } else {
                                Toast.makeText(this@SafetyCheckEquipFragment.context, it.substring(4), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Holds the fragment only weakly, so a save that is still running does not keep a closed
     * screen alive. When the fragment is gone or no longer added by the time the reply arrives, the
     * reply is dropped without any message.
     */
    class SaveCallback(
        fragment: SafetyCheckEquipFragment,
        private val sendSms: Boolean,
        private val baseAct: BaseGpsActivity,
        private val req: SafetyEquipReq
    ): SimpleNetCallback(baseAct) {
        /**
         * The only link to the fragment. It is read again for each reply, so a fragment that has
         * been collected yields null.
         */
        private val weakFragment = WeakReference(fragment)

        override fun onSuccess(resp: BaseResp) {
            // Handles the reply only when it is a save response and the fragment is still
            // attached.
            if (resp is SafetyEquipSaveResp && weakFragment.get()?.isAdded == true) {
                val fragment = weakFragment.get()

                resp.resultData?.also { data ->
                    data.po_TRAN_INFO?.also {
                        // On success with bSendSMS set, the SMS step takes over and later switches
                        // to menu 0 itself. Without it, the switch happens here at once.
                        if (it.startsWith("S01")) {
                            if (sendSms) {
                                fragment?.sendSMS(baseAct, req)
                            } else {
                                (fragment?.activity as SafetyCheckActivity).setActiveMenu(0)
                            }
                        } else {
                            // On failure, the server message is shown with the first four
                            // characters removed, as in the delete reply.
                            Toast.makeText(fragment?.context, it.substring(4), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches this area's equipment SMS template, fills it from the customer summary and the saved
     * request, and opens the messaging app. It then returns to menu 0. It is called only after a
     * successful save.
     */
    internal fun sendSMS(baseAct: BaseActivity, req: SafetyEquipReq) {
        NetManager.safetySms(baseAct, resultData.AREA_CODE.toEmptyString(), Keys.SMS_DIV_EQUIP, null, object : SimpleNetCallback(baseAct) {
            override fun onSuccess(resp: BaseResp) {
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetySmsResp) {
                    resp.resultData?.also { data ->
                        data.SMS_Msg?.also {
                            // Fill the placeholders of the SMS template with the check data
                            val msg = it.replace("{거래처명}", resultData.CU_Name_View.toEmptyString())
                                .replace("{영업소코드}", resultData.AREA_CODE.toEmptyString())
                                .replace("{거래처코드}", resultData.CU_CODE.toEmptyString())
                                .replace("{주소}", TextUtils.concat(req.CU_ADDR1.toEmptyString(), " ", req.CU_ADDR2.toEmptyString()).toString())
                                .replace("{점검일}", DateUtil.convertFormat(req.ANZ_Date, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD))
                                .replace("{점검원}", req.ANZ_SW_Name.toEmptyString())
                                .replace("{점검결과}", getResult(req))
                                .replace("{확인자명}", req.ANZ_CU_Confirm.toEmptyString())
                                .replace("{개선통지}", TextUtils.concat(req.ANZ_Gae_01.toEmptyString(), if (req.ANZ_Gae_02.isNullOrBlank()) "" else "\n", req.ANZ_Gae_02.toEmptyString()).toString())
                                .replace("{교체권장}", TextUtils.concat(req.ANZ_Gae_03.toEmptyString(), if (req.ANZ_Gae_04.isNullOrBlank()) "" else "\n", req.ANZ_Gae_04.toEmptyString()).toString())

                            // saveSafetyCheck always sets this number from the form, so this block
                            // runs after every save. The number has already had its dashes
                            // removed.
                            req.ANZ_CU_Confirm_TEL?.also {
                                val uri = String.format("smsto:%s", it)
                                // SENDTO with an smsto URI addresses the message, and the sms_body
                                // extra pre-fills the text for the user to send.
                                val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri))
                                smsIntent.putExtra("sms_body", msg)
                                startActivity(smsIntent)
                            }

                            (activity as SafetyCheckActivity).setActiveMenu(0)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the "safe" resource only when none of the twelve result positions equals
     * Keys.EQUIP_FAILED. A single matching item gives the other resource. Positions are compared
     * as the strings stored in the request.
     */
    private fun getResult(req: SafetyEquipReq): String {
        // Any check item at position "2" makes the whole result fail
        val isSafe = (req.ANZ_Ga != Keys.EQUIP_FAILED
                && req.ANZ_Na != Keys.EQUIP_FAILED
                && req.ANZ_Da != Keys.EQUIP_FAILED
                && req.ANZ_Ra != Keys.EQUIP_FAILED
                && req.ANZ_Ma != Keys.EQUIP_FAILED
                && req.ANZ_Ba != Keys.EQUIP_FAILED
                && req.ANZ_Sa != Keys.EQUIP_FAILED
                && req.ANZ_AA != Keys.EQUIP_FAILED
                && req.ANZ_Ja != Keys.EQUIP_FAILED
                && req.ANZ_Cha_IN != Keys.EQUIP_FAILED
                && req.ANZ_Cha != Keys.EQUIP_FAILED
                && req.ANZ_Car != Keys.EQUIP_FAILED)

        // For example, twelve results all at positions other than the failing one yield
        // common_011; changing one of them to the failing position yields common_012.
        return if (isSafe) getString(R.string.common_011) else getString(R.string.common_012)
    }

    /**
     * Opens a single-choice list of pipe types for one row. The row's label serves as the dialog
     * title.
     */
    private fun showPipeDialog(view: TextView, editText: EditText) {
        val builder = AlertDialog.Builder(view.context)
        builder.setTitle(view.text)
        // -1 opens the list with no entry preselected. The chosen entry is handled by
        // PipeDialogClickListener for the given field.
        builder.setSingleChoiceItems(R.array.spinner_default_pipe, -1, PipeDialogClickListener(view, editText))
        // No reference to the dialog is kept. Only the listener handles the choice.
        val alertDialog = builder.create()
        alertDialog.show()
    }


    /**
     * Requests the latest equipment check of the customer in this area. The reply goes to
     * updateView, and the isUpdated guard there decides whether it is applied.
     */
    private fun getInitValue(context: Context, areaCode: String, customerCode: String) {
        LogUtil.d("SafetyEquip: getInitValue isUpdated:$isUpdated")

        val getInitCallback = object : SimpleNetCallback(context) {
            override fun onSuccess(resp: BaseResp) {
                // Drops the reply when the fragment is no longer attached, because updateView
                // needs its view.
                if (!isAdded) return // the user left the tab before the reply
                if (resp is SafetyEquipResp) {
                    resp.resultData?.also {
                        // Passes the parsed result back as JSON, and updateView parses it again.
                        // updateView is called here with the string alone.
                        updateView(it.toJsonString())
                    }
                }
            }
        }

        // A null argument is passed in the same position as in the other NetManager calls of this
        // fragment.
        NetManager.safetyEquipLast(context, areaCode, customerCode, null, getInitCallback)
    }
}
