/*
 * Turns a customer-search response into an editable customer dialog. When the response is a
 * CustomerSearchConditionResp with resultData, it trims the CUTY and SOBI entries into two combo
 * lists and inflates layout_customer. It wires the back, cancel, zip-code and save buttons, fills
 * the text fields from the row's data and sets both type spinners to the row's current codes. The
 * same two lists, the dialog and this callback go to the save listener, so what it reads lines up
 * with the spinners. Any other response type, or a null resultData, shows nothing.
 */
package com.quaretia.gassafe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.customer.CustomerSearchConditionResp
import com.quaretia.gassafe.utils.UiUtil

/**
 * holder supplies the context the dialog is built in, and data supplies every prefilled value.
 */
class CustomerInfoNetCallback(val holder: MeteringRecyclerAdapter.ViewHolder<*>,
                              val data: MetersCustomerResultData,
                              context: Context) : SimpleNetCallback(context) {
    override fun onSuccess(resp: BaseResp) {
        if (resp is CustomerSearchConditionResp) {
            // run makes resultData the receiver, so CUTY and SOBI below are its lists and plain
            // `this` inside the block means resultData.
            resp.resultData?.run {
                val cusStrArrayList: ArrayList<ComboData> = ArrayList()
                val subcusStrArrayList: ArrayList<ComboData> = ArrayList()

                // A null CUTY or SOBI leaves its list empty rather than failing.
                CUTY?.forEach {
                    cusStrArrayList.add(it.toTrim())
                }

                SOBI?.forEach {
                    subcusStrArrayList.add(it.toTrim())
                }

                // The dialog uses the row view's context, not the context handed to the
                // constructor.
                val builder = AlertDialog.Builder(holder.view.context)
                val inflater = LayoutInflater.from(holder.view.context)
                // The parent is null because the view is attached through setView on the builder.
                val dialogView: View = inflater.inflate(R.layout.layout_customer, null)
                val dialog: AlertDialog = builder.setView(dialogView).create()

                dialogView.findViewById<Button>(R.id.btn_back)!!.setOnClickListener(CancelCustomerDialogListener(dialog))
                dialogView.findViewById<Button>(R.id.btn_cu_cancel)!!.setOnClickListener(CancelCustomerDialogButtonListener(dialog))
                dialogView.findViewById<Button>(R.id.btn_zip_code)!!.setOnClickListener(PostCodeClickListener(dialogView))
                // The label is required, because a bare `this` here would be resultData rather
                // than this callback.
                dialogView.findViewById<Button>(R.id.btn_save)!!.setOnClickListener(
                        CustomerInfoClickListener(dialogView, cusStrArrayList, subcusStrArrayList, dialog, this@CustomerInfoNetCallback))

                dialogView.findViewById<EditText>(R.id.et_cu_name)!!.text = data.CU_Name.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_username)!!.text = data.CU_UserName.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_tel)!!.text = data.CU_Tel.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_hp)!!.text = data.CU_HP.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_zip_code)!!.text = data.CU_ZIPCODE.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_addr1)!!.text = data.CU_ADDR1.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_addr2)!!.text = data.CU_ADDR2.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_bigo_1)!!.text = data.CU_Bigo1.toEmptyString().toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_bigo_2)!!.text = data.CU_Bigo2.toEmptyString().toEditable()


                // These are the same lists passed to CustomerInfoClickListener, so spinner
                // positions match list indexes there.
                UiUtil.setSpinner(dialogView.findViewById(R.id.sp_cu_type), cusStrArrayList, data.CU_Type, false)
                UiUtil.setSpinner(dialogView.findViewById(R.id.sp_cu_cutype), subcusStrArrayList, data.CU_CUType, false)
                // The dialog is shown only after every field and spinner has been filled.
                dialog.show()
            }
        }
    }
}
