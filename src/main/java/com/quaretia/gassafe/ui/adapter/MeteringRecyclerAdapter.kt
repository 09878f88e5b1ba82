/*
 * Shows metering customers in a RecyclerView. Each row has contact details, the latest reading and
 * tank remaining, and status icons. bind chooses the app-entered values (APP_GJ_*) when
 * APP_GJ_DATE is set and the GJ_* values otherwise, and colours the two sets differently. Row
 * taps, a three-item context menu, and focus and editor actions on the metering field all lead to
 * popups; most of them read the logged-in user from preferences and then start a NetManager search
 * whose callback takes over. updateItem replaces a row by customer code.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.ContextMenu
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.MeteringActivity
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.UiUtil

import kotlin.jvm.internal.Ref

/**
 * Rows are ViewHolder instances inflated from layoutResId. items stays mutable so that updateItem
 * and the meters-check menu can read and replace entries.
 */
class MeteringRecyclerAdapter<ITEM : MetersCustomerResultData>(private val layoutResId: Int, private val items: MutableList<ITEM>, private val rawData: String) : BaseRecyclerAdapter<ITEM>(layoutResId, items, rawData) {
    class ViewHolder<ITEM : MetersCustomerResultData>(v : View) : BaseRecyclerViewHolder<ITEM>(v) {
        var resultData: ITEM? = null
        /**
         * Colours are resolved lazily from view.context on first use. colorDefault is applied to
         * GJ_* values, and the other three colours to APP_GJ_* values.
         */
        private val colorDefault: Int by lazy { ContextCompat.getColor(view.context, R.color.meters_default) }
        private val colorDate: Int by lazy { ContextCompat.getColor(view.context, R.color.meters_date_default) }
        val colorMetering: Int by lazy { ContextCompat.getColor(view.context, R.color.meters_metering_default) }
        val colorRemaining: Int by lazy { ContextCompat.getColor(view.context, R.color.meters_remaining_default) }

        private val focusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                // The shared FocusChangeListener always runs first. The soft keypad is then
                // managed only while the activity's sp_soft_keypad switch is checked.
                FocusChangeListener(this@ViewHolder).onFocusChange(view, hasFocus)
                if ((view.context as BaseActivity).findViewById<Switch>(R.id.sp_soft_keypad).isChecked) {
                    if (hasFocus) {
                        // On gaining focus the keypad is requested twice: right away, and again
                        // through a Runnable posted 100 ms later.
                        this@ViewHolder.view.postDelayed(Runnable {
                            UiUtil.showSoftKeypad(this@ViewHolder.view.findViewById<EditText>(R.id.et_metering))
                        }, 100)
                        UiUtil.showSoftKeypad(this@ViewHolder.view.findViewById<EditText>(R.id.et_metering))
                    } else {
                        UiUtil.hideSoftKeypad(this@ViewHolder.view.context)
                    }
                }
            }
        }

        // Context menu ids: 1001 meters check, 1002 customer info, 1003 metering info
        private val menuClickListener = MenuItem.OnMenuItemClickListener {
            // Handles the ids that onCreateContextMenu adds. Any other id matches no branch, but
            // the listener still returns true, so the click counts as consumed.
            when (it?.itemId) {
                1001 -> {
                    // Menu 1001 reaches the adapter through the activity's view_recycler, so the
                    // popup gets the full item list and this row's position. A plain row tap
                    // instead passes only this row, at position 0.
                    val recyclerView = (view.context as MeteringActivity).findViewById<RecyclerView>(R.id.view_recycler)
                    val adapter = recyclerView.adapter as MeteringRecyclerAdapter<MetersCustomerResultData>
                    popupMetersCheck(adapter.items, adapterPosition)
                }

                1002 -> {
                    resultData?.let { popupCustomerInfo(it) }
                }

                1003 -> {
                    resultData?.let { popupMeteringInfo(it) }
                }
            }
            return@OnMenuItemClickListener true
        }

        init {
            initView()
        }

        private fun initView() {
            // A tap opens the meters check as a one-item list at position 0. Nothing happens
            // before bind has set resultData, or when the context is not a BaseActivity.
            view.setOnClickListener {
                if (it.context is BaseActivity) {
                    resultData?.let {
                        popupMetersCheck(mutableListOf(it), 0)
                    }
                }
            }

            // Selecting all on focus lets a typed reading replace the old text without deleting it
            // first.
            view.findViewById<EditText>(R.id.et_metering).setSelectAllOnFocus(true)
            view.findViewById<EditText>(R.id.et_metering).onFocusChangeListener = focusChangeListener
            // Enter from a hardware key (an unspecified action with KEYCODE_ENTER) or the IME Done
            // action clears focus. Clearing focus triggers focusChangeListener, which may hide the
            // keypad. Every other action returns false, so default handling still applies.
            view.findViewById<EditText>(R.id.et_metering).setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    view.findViewById<EditText>(R.id.et_metering).clearFocus()
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.findViewById<EditText>(R.id.et_metering).clearFocus()
                } else {
                    return@setOnEditorActionListener false
                }

                return@setOnEditorActionListener true
            }
        }

        override fun bind(item: ITEM) {
            // Kept so the click handler and the context menu act on whichever item this holder was
            // last bound to.
            resultData = item

            view.findViewById<TextView>(R.id.txt_customer).text = item.CU_Name_View
            view.findViewById<TextView>(R.id.txt_tel).text = item.CU_Tel
            view.findViewById<TextView>(R.id.txt_address).text = item.CU_ADDR
            // When APP_GJ_DATE is null or empty, the GJ_* date, reading and remaining are shown in
            // colorDefault. Otherwise the APP_GJ_* values are shown in their own colours. Both
            // dates are converted from FORMAT_YYYYMMDD to FORMAT_YYYY_MM_DD.
            if (item.APP_GJ_DATE.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.txt_last_metering_date).text = DateUtil.convertFormat(item.GJ_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD)
                view.findViewById<EditText>(R.id.et_metering).setText(item.GJ_GUM.toEmptyString().toEditable())
                view.findViewById<EditText>(R.id.et_tank_remaining).setText(item.GJ_JANKG.toEmptyString().toEditable())
                view.findViewById<TextView>(R.id.txt_last_metering_date).setTextColor(colorDefault)
                view.findViewById<EditText>(R.id.et_metering).setTextColor(colorDefault)
                view.findViewById<EditText>(R.id.et_tank_remaining).setTextColor(colorDefault)
            } else {
                view.findViewById<TextView>(R.id.txt_last_metering_date).text = DateUtil.convertFormat(item.APP_GJ_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD)
                view.findViewById<EditText>(R.id.et_metering).setText(item.APP_GJ_GUM.toEmptyString().toEditable())
                view.findViewById<EditText>(R.id.et_tank_remaining).setText(item.APP_GJ_JANKG.toEmptyString().toEditable())
                view.findViewById<TextView>(R.id.txt_last_metering_date).setTextColor(colorDate)
                view.findViewById<EditText>(R.id.et_metering).setTextColor(colorMetering)
                view.findViewById<EditText>(R.id.et_tank_remaining).setTextColor(colorRemaining)
            }
            // Each icon is visible only for the exact string "Y"; null, "N" or a lowercase "y"
            // hides it.
            view.findViewById<View>(R.id.ic_t).visibility = if ("Y" == item.TRANSM_YN) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.ic_g).visibility = if ("Y" == item.SMART_METER_YN) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.ic_barcode).visibility = if ("Y" == item.BARCODE_YN) View.VISIBLE else View.GONE
        }

        override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
            v?.let {
                val resources = it.context.resources

                // The ids 1001 to 1003 must match the branches in menuClickListener. The order
                // arguments 1, 2 and 3 fix the menu order.
                val contextMenuItem1 = menu?.add(Menu.NONE, 1001, 1, resources.getString(R.string.metering_002))
                val contextMenuItem2 = menu?.add(Menu.NONE, 1002, 2, resources.getString(R.string.metering_010))
                val contextMenuItem3 = menu?.add(Menu.NONE, 1003, 3, resources.getString(R.string.metering_011))
                contextMenuItem1?.setOnMenuItemClickListener(menuClickListener)
                contextMenuItem2?.setOnMenuItemClickListener(menuClickListener)
                contextMenuItem3?.setOnMenuItemClickListener(menuClickListener)
            }
        }

        private fun popupMetersCheck(datas: List<MetersCustomerResultData>, position: Int) {
            // The login user is stored as JSON under PREF_LOGIN_USER and parsed with the app's
            // Gson. When the key is absent, authLogin is null.
            val authLogin: AuthLogin? = if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) {
                val json = GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER)
                GasSafeApp.gson.fromJson(json, AuthLogin::class.java)
            } else {
                null
            }

            var selectedPosition = position
            // The search runs on the user's BA_Area_CODE. PopupMetersCheckCallback receives this
            // holder, the list, the login data, and the start position wrapped in a Ref.IntRef, a
            // mutable int holder.
            NetManager.metersCustomerSearchCondition(view.context, authLogin?.BA_Area_CODE!!, null,
                PopupMetersCheckCallback(this, Ref.IntRef().apply { element = selectedPosition }, datas as MutableList<MetersCustomerResultData>, authLogin, view.context))
        }

        private fun popupCustomerInfo(data: ITEM) {
            val authLogin: AuthLogin? = if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) {
                val json = GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER)
                GasSafeApp.gson.fromJson(json, AuthLogin::class.java)
            } else {
                null
            }

            // Customer info is requested only when a user is logged in and certCustomer accepts
            // the codes "0", "1" and "2". Otherwise the msg_007 toast is shown and no request is
            // sent.
            if (authLogin != null && authLogin.certCustomer(arrayOf("0", "1", "2"))) {
                NetManager.customerSearchCondition(view.context, data.AREA_Code!!, null, CustomerInfoNetCallback(this, data, view.context))
            } else {
                UiUtil.toast(view.context, R.string.msg_007)
            }
        }

        private fun popupMeteringInfo(data: ITEM) {
            // Unlike the other popups, this one reads no login data and searches on the row's own
            // AREA_Code.
            NetManager.metersCustomerSearchCondition(view.context, data.AREA_Code!!, null, MeteringInfoCallback(this, data, view.context))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ITEM> {
        // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
        val v = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return ViewHolder(v)
    }

    fun updateItem(customerCode: String, item: ITEM) {
        // Rows are matched by CU_Code, and only the first match is replaced. For a code not in the
        // list, indexOfFirst returns -1 and nothing changes.
        val pos = items.indexOfFirst { it.CU_Code == customerCode }

        if (pos > -1) {
            items[pos] = item
            // The payload is the new item, so a partial rebind can use it.
            notifyItemChanged(pos, item)
        }
    }
}
