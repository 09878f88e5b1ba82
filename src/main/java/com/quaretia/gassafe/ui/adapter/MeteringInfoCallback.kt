/*
 * Handles a successful metering lookup by building and showing a meter-edit dialog for one list
 * row. The four option groups in the response fill four spinners. The row's existing data
 * pre-fills the text fields and chooses the starting spinner selections. All button, spinner and
 * date-field listeners are attached to the inflated view before show() is called, and the save
 * listener also receives this callback. Responses of any other type are ignored, and no dialog
 * appears.
 */
package com.quaretia.gassafe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.UiUtil

/**
 * 조회한 선택 항목으로 계량기 정보를 보여주는 [AlertDialog]를 처리한다.
 * @property holder 계량기 정보를 보여줄 목록 항목
 * @property data 기존 계량기 정보
 */
class MeteringInfoCallback(
    val holder: MeteringRecyclerAdapter.ViewHolder<*>,
    val data: MetersCustomerResultData,
    context: Context): SimpleNetCallback(context) {

    override fun onSuccess(resp: BaseResp) {
        // Only a search-condition response builds the dialog; any other response type falls
        // through silently.
        if(resp is MetersCustomerSearchConditionResp) {
            val comboGum = arrayListOf<ComboData>()
            val comboMeterCo = arrayListOf<ComboData>()
            val comboMeterLr = arrayListOf<ComboData>()
            val comboMeterType = arrayListOf<ComboData>()

            // Each list stays empty when resultData or its group is null, so the matching spinner
            // then receives an empty list.
            resp.resultData?.GUMM?.forEach {
                comboGum.add(it.toTrim())
            }

            resp.resultData?.METER?.forEach {
                comboMeterCo.add(it.toTrim())
            }

            resp.resultData?.MLR?.forEach {
                comboMeterLr.add(it.toTrim())
            }

            resp.resultData?.MTY?.forEach {
                comboMeterType.add(it.toTrim())
            }


            //계량기 메인 창
            val builder = AlertDialog.Builder(holder.view.context)
            // This one inflated view is the tree that every later findViewById call and listener
            // works on.
            val dialogView = LayoutInflater.from(holder.view.context).inflate(R.layout.layout_metering, null)
            val dialog = builder.setView(dialogView).create()

            val btnClose = dialogView.findViewById<Button>(R.id.btn_close)
            // Close only cancels the dialog; the cancel button is handled by a separate listener
            // class.
            btnClose.setOnClickListener(DialogCancelListener(dialog))

            val btnCancel = dialogView.findViewById<Button>(R.id.btn_cancel)
            btnCancel.setOnClickListener(MeteringCancelButtonListener(dialog))

            val btnSave = dialogView.findViewById<Button>(R.id.btn_save)
            // Save is built with the same meter-type list that fills sp_meter_type below, so both
            // share one option order.
            btnSave.setOnClickListener(MeteringSaveClickListener(this, dialogView, comboMeterType, dialog))

            // AREA_Code and CU_Code are joined with a hyphen, e.g. 02 and 1234 become 02-1234.
            dialogView.findViewById<TextView>(R.id.txt_m_cu_tel).text = String.format("%s-%s", data.AREA_Code, data.CU_Code)
            dialogView.findViewById<TextView>(R.id.txt_m_cu_name).text = data.CU_Name.toEmptyString()
            dialogView.findViewById<TextView>(R.id.txt_m_cu_username).text = data.CU_UserName.toEmptyString()
            dialogView.findViewById<EditText>(R.id.et_gum_day).text = data.CU_GumDate.toEmptyString().toEditable()
            dialogView.findViewById<EditText>(R.id.et_barcode).text = data.CU_Barcode.toEmptyString().toEditable()
            dialogView.findViewById<EditText>(R.id.et_meter_co).text = data.CU_Meter_Co.toEmptyString().toEditable()
            dialogView.findViewById<EditText>(R.id.et_meter_no).text = data.CU_Meter_No.toEmptyString().toEditable()
            dialogView.findViewById<EditText>(R.id.et_meter_pa).text =data.CU_Meter_M3.toEmptyString().toEditable()
            // The stored date is converted from the FORMAT_YYYYMMDD pattern to FORMAT_YYYY_MM_DD
            // for display, and the field then gets a shared click listener object.
            dialogView.findViewById<EditText>(R.id.et_meter_dt).text = DateUtil.convertFormat(data.CU_Meter_DT, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD).toEditable()
            dialogView.findViewById<EditText>(R.id.et_meter_dt).setOnClickListener(MeteringDatePickerClickListener)

            // The term, LR and type spinners preselect the row's current value, while the
            // meter-company spinner passes null and true instead.
            UiUtil.setSpinner(dialogView.findViewById(R.id.sp_gum_term), comboGum, R.layout.custom_spinner_item, data.CU_Gum_Turm, false)
            UiUtil.setSpinner(dialogView.findViewById(R.id.sp_meter_co), comboMeterCo, R.layout.custom_spinner_item, null, true)
            UiUtil.setSpinner(dialogView.findViewById(R.id.sp_meter_lr), comboMeterLr, R.layout.custom_spinner_item, data.CU_Meter_LR, false)
            UiUtil.setSpinner(dialogView.findViewById(R.id.sp_meter_type), comboMeterType, R.layout.custom_spinner_item, data.CU_Meter_TYPE, false)

            // Selection listeners are attached after setSpinner has filled the spinners, and each
            // one gets the same list its spinner was filled from.
            dialogView.findViewById<Spinner>(R.id.sp_meter_co)
                .onItemSelectedListener =
                MeteringCoSelectListener(
                    dialogView,
                    comboMeterCo
                )

            dialogView.findViewById<Spinner>(R.id.sp_meter_type)
                .onItemSelectedListener =
                MeteringBigoSelectListener(
                    dialogView,
                    comboMeterType
                )

            // Shown only after every field is filled and every listener is attached.
            dialog.show()
        }
    }
}
