/*
 * Builds and shows a meter-reading dialog once the customer search-condition request succeeds,
 * filling a spinner from the response's trimmed GUM entries. The dialog's buttons, spinner, focus
 * handling and text watchers all receive the dialog view, and several also receive this callback,
 * so they can reach holder, datas and the shared indexPosition. refreshView redraws every field
 * from datas[indexPosition.element]. Because indexPosition is a Ref.IntRef shared by reference,
 * code that changes the index must call refreshView afterwards to keep the dialog in step.
 * Watchers are attached before the first refreshView, so its text assignments already trigger
 * them.
 */
package com.quaretia.gassafe.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.extensions.parseDouble
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.UiUtil

import kotlin.jvm.internal.Ref

/**
 * The context!! makes construction throw when a null context is passed.
 */
internal class PopupMetersCheckCallback(
    val holder: MeteringRecyclerAdapter.ViewHolder<*>,
    val indexPosition: Ref.IntRef,
    val datas: MutableList<MetersCustomerResultData>,
    val authLogin: AuthLogin,
    context: Context?
) : SimpleNetCallback(context!!) {
    override fun onSuccess(resp: BaseResp) {
        // Any other response type is ignored, and no dialog appears.
        if (resp is MetersCustomerSearchConditionResp) {
            val gumList: MutableList<ComboData> = ArrayList()
            // A missing resultData or GUM leaves the spinner with an empty list. Otherwise each
            // entry is added through toTrim.
            if (resp.resultData?.GUM != null) {
                for (data in resp.resultData!!.GUM!!) {
                    gumList.add(data.toTrim())
                }
            }

            // The dialog is built on the row holder's context. Its layout is inflated without a
            // parent because the dialog hosts it.
            val mBuilder = AlertDialog.Builder(holder.view.context)
            val mDialogView =
                LayoutInflater.from(holder.view.context).inflate(R.layout.layout_meters_check, null)
            val mAlertDialog =
                mBuilder.setView(mDialogView).create()
            // Both navigation listeners receive this callback and the dialog view, which gives
            // them the shared index and refreshView.
            mDialogView.findViewById<Button>(R.id.btn_mc_prev)
                .setOnClickListener(PrevMeterClickListener(this, mDialogView))
            mDialogView.findViewById<Button>(R.id.btn_mc_next)
                .setOnClickListener(NextMeterClickListener(this, mDialogView))

            // Close receives only the dialog. Delete and save receive the callback, the view and
            // the dialog itself.
            mDialogView.findViewById<Button>(R.id.btn_mc_close).setOnClickListener(MeteringCloseButtonListener(mAlertDialog))
            mDialogView.findViewById<Button>(R.id.btn_mc_delete)
                .setOnClickListener(MeteringPopupCheckClickListener(this, mDialogView, mAlertDialog))
            mDialogView.findViewById<Button>(R.id.btn_mc_save)
                .setOnClickListener(MetersCheckClickListener(this, mDialogView, mAlertDialog))
            UiUtil.setSpinner(
                mDialogView.findViewById<Spinner>(R.id.sp_meter_check_bigo),
                gumList,
                R.layout.custom_spinner_item,
                null,
                ""
            )
            // The listener gets the same gumList instance the spinner was filled from, so spinner
            // positions line up with list entries.
            mDialogView.findViewById<Spinner>(R.id.sp_meter_check_bigo)
                .setOnItemSelectedListener(
                    GumSpinnerItemListener(
                        mDialogView,
                        gumList
                    )
                )

            // Selecting all on focus lets a new reading overwrite the prefilled one by typing.
            mDialogView.findViewById<EditText>(R.id.et_current_gum).setSelectAllOnFocus(true)

            mDialogView.findViewById<EditText>(R.id.et_current_gum).setOnFocusChangeListener(
                GumFocusChangeListener(mDialogView)
            )

            // These watchers are added before refreshView runs. Setting these fields' text in
            // refreshView therefore fires them on first display and on every redraw.
            mDialogView.findViewById<EditText>(R.id.et_current_gum)
                .addTextChangedListener(MeteringUsageWatcher(mDialogView))
            mDialogView.findViewById<EditText>(R.id.et_remaining_per)
                .addTextChangedListener(RemainingKgWatcher(mDialogView))
            mDialogView.findViewById<EditText>(R.id.et_remaining_per_2)
                .addTextChangedListener(RemainingKgSecondWatcher(mDialogView))

            // The first fill uses whatever index the caller placed in indexPosition before the
            // request.
            refreshView(mDialogView)

            mAlertDialog.show()
        }
    }

    fun refreshView(mDialogView: View?) {
        // indexPosition.element must lie within datas' indices, or the list lookup throws.
        var data = datas[indexPosition.element]

        // Prev hides on the first record and next on the last. With three records at index 2, prev
        // shows and next hides. With one record, both hide.
        mDialogView!!.findViewById<Button>(R.id.btn_mc_prev)
            .setVisibility(
                if (indexPosition.element > 0) View.VISIBLE else View.GONE
            )
        mDialogView.findViewById<Button>(R.id.btn_mc_next)
            .setVisibility(
                if (indexPosition.element < datas.size - 1) View.VISIBLE else View.GONE
            )

        mDialogView.findViewById<TextView>(R.id.txt_mc_cu_tel)
            .text =
            String.format(
                "%s-%s",
                data.AREA_Code,
                data.CU_Code
                )
        mDialogView.findViewById<TextView>(R.id.txt_mc_cu_name)
            .text =
            data.CU_Name.toEmptyString()
        mDialogView.findViewById<TextView>(R.id.txt_mc_cu_username)
            .text =
            data.CU_UserName.toEmptyString()

        mDialogView.findViewById<EditText>(R.id.et_meter_check_bigo).text = data.APP_GJ_BIGO.toEmptyString().toEditable()
        // The icon shows only when SMART_METER_YN is exactly "Y"; null or any other value hides
        // it.
        if ("Y" == data.SMART_METER_YN) {
            mDialogView.findViewById<ImageView>(R.id.img_g).setVisibility(View.VISIBLE)
        } else {
            mDialogView.findViewById<ImageView>(R.id.img_g).setVisibility(View.GONE)
        }


        // With no saved reading, the previous reading GJ_GUM prefills the input in colorRemaining,
        // usage shows 0 and delete is hidden. With a saved reading, the saved date, previous and
        // current values and usage are shown in colorMetering, and delete is offered.
        if (data.APP_GJ_DATE.isNullOrEmpty()) {
            mDialogView.findViewById<TextView>(R.id.txt_mc_gum_date).text = ""
            mDialogView.findViewById<TextView>(R.id.txt_prev_gum_date).text =
                DateUtil.convertFormat(
                    data.GJ_DATE,
                    DateUtil.FORMAT_YYYYMMDD,
                    DateUtil.FORMAT_YYYY_MM_DD
                )
            mDialogView.findViewById<TextView>(R.id.txt_prev_gum).text =
                if (data.GJ_GUM == null) "" else data.GJ_GUM
            mDialogView.findViewById<EditText>(R.id.et_current_gum).text = (data.GJ_GUM ?: "").toEditable()
            mDialogView.findViewById<EditText>(R.id.et_current_gum)
                .setTextColor(holder.colorRemaining)
            mDialogView.findViewById<TextView>(R.id.txt_usage).text = "0"
            mDialogView.findViewById<Button>(R.id.btn_mc_delete)
                .setVisibility(View.GONE)
        } else {
            // Both dates are converted from DateUtil.FORMAT_YYYYMMDD to
            // DateUtil.FORMAT_YYYY_MM_DD.
            mDialogView.findViewById<TextView>(R.id.txt_mc_gum_date).text =
                DateUtil.convertFormat(
                    data.APP_GJ_DATE,
                    DateUtil.FORMAT_YYYYMMDD,
                    DateUtil.FORMAT_YYYY_MM_DD
                )
            mDialogView.findViewById<TextView>(R.id.txt_prev_gum_date).text =
                DateUtil.convertFormat(
                    data.GJ_DATE,
                    DateUtil.FORMAT_YYYYMMDD,
                    DateUtil.FORMAT_YYYY_MM_DD
                )
            mDialogView.findViewById<TextView>(R.id.txt_prev_gum).text = data.APP_GJ_JUNGUM
            mDialogView.findViewById<EditText>(R.id.et_current_gum).text =
                data.APP_GJ_GUM.toEmptyString().toEditable()
            mDialogView.findViewById<EditText>(R.id.et_current_gum)
                .setTextColor(holder.colorMetering)

            mDialogView.findViewById<TextView>(R.id.txt_usage).text =
                data.APP_GJ_GAGE.toEmptyString()
            mDialogView.findViewById<Button>(R.id.btn_mc_delete)
                .setVisibility(View.VISIBLE)
        }


        // Tank fill ratio (volume / max) kept on each remaining-percent field
        mDialogView.findViewById<EditText>(R.id.et_remaining_per).tag =
            data.TANK_VOL_01.parseDouble(0.0) / data.TANK_MAX_01.parseDouble(1.0)
        // As a worked case, if TANK_VOL_02 parses to 500 and TANK_MAX_02 to 1000, the tag is 0.5.
        // These tags are assigned before the percent fields' text is set below, so they are in
        // place when those fields' watchers fire.
        mDialogView.findViewById<EditText>(R.id.et_remaining_per_2).tag =
            data.TANK_VOL_02.parseDouble(0.0) / data.TANK_MAX_02.parseDouble(1.0)

        // Any CU_TANK_YN other than "Y", null included, shows the LP section and hides the tank
        // section. The else-if takes exactly "Y", so between them the two branches cover every
        // value.
        if ("Y" != data.CU_TANK_YN) {
            mDialogView.findViewById<ConstraintLayout>(R.id.layout_lp)
                .setVisibility(View.VISIBLE)
            mDialogView.findViewById<ConstraintLayout>(R.id.layout_tank)
                .setVisibility(View.GONE)

            // With no saved reading the remaining-kg field is cleared.
            if (!data.APP_GJ_DATE.isNullOrEmpty()) {
                mDialogView.findViewById<EditText>(R.id.et_lp_remaining_kg).text =
                    data.APP_GJ_JANKG.toEmptyString().toEditable()
            } else {
                mDialogView.findViewById<EditText>(R.id.et_lp_remaining_kg).text.clear()
            }
        } else if ("Y" == data.CU_TANK_YN) {
            mDialogView.findViewById<ConstraintLayout>(R.id.layout_lp)
                .setVisibility(View.GONE)
            mDialogView.findViewById<ConstraintLayout>(R.id.layout_tank)
                .setVisibility(View.VISIBLE)

            // Each tank's icon follows its own flag and shows only for "Y".
            mDialogView.findViewById<ImageView>(R.id.img_t)
                .setVisibility(
                    if ("Y" == data.TRANSM_01_YN) View.VISIBLE else View.GONE
                )
            mDialogView.findViewById<ImageView>(R.id.img_t_2)
                .setVisibility(
                    if ("Y" == data.TRANSM_02_YN) View.VISIBLE else View.GONE
                )

            // With no saved reading the tank fields are cleared.
            if (data.APP_GJ_DATE.isNullOrEmpty()) {
                mDialogView.findViewById<EditText>(R.id.et_remaining_per).text.clear()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg).text.clear()
                mDialogView.findViewById<EditText>(R.id.et_remaining_per_2).text.clear()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.clear()
            } else {
                // The saved percent and kg values are restored for both tanks.
                mDialogView.findViewById<EditText>(R.id.et_remaining_per).text =
                    data.APP_GJ_T1_Per.toEmptyString().toEditable()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg).text =
                    data.APP_GJ_T1_kg.toEmptyString().toEditable()
                mDialogView.findViewById<EditText>(R.id.et_remaining_per_2).text =
                    data.APP_GJ_T2_Per.toEmptyString().toEditable()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text =
                    data.APP_GJ_T2_kg.toEmptyString().toEditable()
            }

            // This check runs after the restore above. A tank whose volume does not parse above 0
            // therefore has its group hidden and its restored values cleared again.
            if (data.TANK_VOL_01.parseDouble(0.0) > 0) {
                mDialogView.findViewById<Group>(R.id.g_tank_remaining).setVisibility(View.VISIBLE)

            } else {
                mDialogView.findViewById<Group>(R.id.g_tank_remaining).setVisibility(View.GONE)
                mDialogView.findViewById<EditText>(R.id.et_remaining_per).text.clear()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg).text.clear()
            }

            // Tank 2 follows the same rule as tank 1, using TANK_VOL_02 and the second pair of
            // fields.
            if (data.TANK_VOL_02.parseDouble(0.0) > 0) {
                mDialogView.findViewById<Group>(R.id.g_tank_remaining_2).setVisibility(View.VISIBLE)
            } else {
                mDialogView.findViewById<Group>(R.id.g_tank_remaining_2).setVisibility(View.GONE)
                mDialogView.findViewById<EditText>(R.id.et_remaining_per_2).text.clear()
                mDialogView.findViewById<EditText>(R.id.et_remaining_kg_2).text.clear()
            }
        }
    }

}
