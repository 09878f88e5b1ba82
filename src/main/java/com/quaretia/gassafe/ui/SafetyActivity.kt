/*
 * Runs a safety-customer search screen where the user filters by building, employee, management
 * type, area type, scheduled date, supply type and two checkbox flags, then searches by keyword or
 * by current GPS position. setCustomView wires every view and then calls initView. initView reads
 * the stored login, enables spinners from its cert checks and, when the login has an area code,
 * loads the condition lists through getSearchCondition. Those lists fill the spinners and later
 * supply the codes that searchKeyword and searchLocation read from the live views when building
 * their requests. A successful response replaces the result list, shows the count and collapses
 * the condition panel through the toggle.
 */
package com.quaretia.gassafe.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.safety.SafetyCustomerSearchKeywordReq
import com.quaretia.gassafe.network.req.safety.SafetyCustomerSearchLocationReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.safety.SafetyCustomerSearchKeywordResp
import com.quaretia.gassafe.network.resp.safety.SafetyCustomerSearchLocationResp
import com.quaretia.gassafe.ui.adapter.SafetyRecyclerAdapter
import com.quaretia.gassafe.utils.DateUtil

class SafetyActivity: BaseGpsActivity() {

    /**
     * Filled by getSearchCondition from the server response for buildings, employees, management
     * types and area types. They back the four spinners and are passed with them when request
     * codes are read. aptList also stays the full set that the building text filter narrows.
     */
    private val aptList     = mutableListOf<ComboData>()
    private val swList      = mutableListOf<ComboData>()
    private val manList     = mutableListOf<ComboData>()
    private val jyList      = mutableListOf<ComboData>()

    /**
     * Parsed once when the activity object is created, from the login JSON stored in prefs, and
     * null when that key is absent. Every later use goes through ?.let, so without a login no
     * condition load is made and neither search sends a request.
     */
    private val authLogin: AuthLogin? = if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java) else null

    override fun setCustomView() {
        this.setCustomView(R.layout.activity_safety, R.string.safety_001)
        this.setMenuLeft(true, 2131296347)
        this.setMenuRight(true, 2131296369)
        this.setFullScreen(true)

        // The checked state hides the detail condition panel and the unchecked state shows it.
        // Searches check the toggle on success to collapse the panel, and focusing the keyword
        // field unchecks it to reopen the panel.
        this.findViewById<ToggleButton>(R.id.btn_open_close).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    this@SafetyActivity.findViewById<ConstraintLayout>(R.id.layout_search_condition_detail).apply {
                        this.visibility = if (isChecked) View.GONE else View.VISIBLE
                    }
                }
            })
        }
        this.findViewById<Button>(R.id.btn_search_keyword).apply {
            this.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    searchKeyword()
                }
            })
        }
        // Location services are checked on each click. When they are off, requestGpsOn is called
        // instead and no search is sent for that click.
        this.findViewById<Button>(R.id.btn_search_gps).apply {
            this.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    if(checkLocationServicesStatus()) {
                        searchLocation()
                    } else {
                        requestGpsOn()
                    }
                }
            })
        }
        // The two scheduled options are kept mutually exclusive by hand, so checking one unchecks
        // the other. Inside apply, the bare isChecked on the right is the listener parameter,
        // because parameters win over receiver members; it reads true, so false is written. The
        // partner's listener then fires with false and does nothing, so the pair never loops.
        this.findViewById<RadioButton>(R.id.rb_scheduled_all).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if(isChecked) {
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_scheduled_date).apply {
                            this.isChecked = !isChecked
                        }
                    }
                }
            })
        }
        this.findViewById<RadioButton>(R.id.rb_scheduled_date).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if(isChecked) {
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_scheduled_all).apply {
                            this.isChecked = !isChecked
                        }
                    }
                }
            })
        }
        // The same manual exclusion spans the three supply-type options, so checking any one
        // clears the other two. For example, checking weight sets all and volume to false, and
        // their listeners then see false and stop.
        this.findViewById<RadioButton>(R.id.rb_supply_type_all).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if(isChecked) {
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).apply {
                            this.isChecked = !isChecked
                        }
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_volume).apply {
                            this.isChecked = !isChecked
                        }
                    }
                }
            })
        }
        this.findViewById<RadioButton>(R.id.rb_supply_type_weight).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if(isChecked) {
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_all).apply {
                            this.isChecked = !isChecked
                        }
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_volume).apply {
                            this.isChecked = !isChecked
                        }
                    }
                }
            })
        }
        this.findViewById<RadioButton>(R.id.rb_supply_type_volume).apply {
            this.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if(isChecked) {
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_all).apply {
                            this.isChecked = !isChecked
                        }
                        this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).apply {
                            this.isChecked = !isChecked
                        }
                    }
                }
            })
        }
        // Prefilled with today's date from DateUtil. The searches strip its hyphens when the date
        // option is chosen.
        this.findViewById<EditText>(R.id.et_scheduled_date).apply {
            this.text = DateUtil.getToday().toEditable()
        }
        this.findViewById<EditText>(R.id.et_scheduled_date).apply {
            // Tapping the field opens the date picker and passes the tapped view cast to EditText.
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showDatePicker((v as EditText))
                }
            })
        }
        // Selecting all text on focus lets a new keyword replace the previous one without clearing
        // it by hand.
        this.findViewById<EditText>(R.id.et_keyword).apply {
            this.setSelectAllOnFocus(true)
        }
        this.findViewById<EditText>(R.id.et_keyword).apply {
            this.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    when(actionId) {
                        // A search runs either from the keyboard's search action or from a
                        // hardware Enter key, which arrives as IME_NULL with a key event, once for
                        // its press and once for its release. Other actions return false so
                        // default handling continues.
                        EditorInfo.IME_ACTION_SEARCH -> {
                            searchKeyword()
                            return true
                        }
                        EditorInfo.IME_NULL -> {
                            if(event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                                // Only the press starts a search. The release still returns true,
                                // so it is consumed too and no second search runs.
                                if (event.action == KeyEvent.ACTION_DOWN) searchKeyword()
                                return true
                            }
                            return false
                        }
                        else -> return false
                    }
                }
            })
        }
        // Gaining focus unchecks the toggle, which shows the condition panel again after a search
        // has hidden it.
        this.findViewById<EditText>(R.id.et_keyword).apply {
            this.setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if(hasFocus) {
                        this@SafetyActivity.findViewById<ToggleButton>(R.id.btn_open_close).apply {
                            this.isChecked = false
                        }
                    }
                }
            })
        }
        // Each edit refilters the building spinner from the full aptList, never from the subset
        // currently shown, so deleting characters widens the choices again. String.contains is
        // case-sensitive, and an empty text matches every item, which restores the whole list. For
        // example, typing "A" keeps only the items whose cdName contains "A".
        this.findViewById<EditText>(R.id.et_building).apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    findViewById<EditText>(R.id.et_building).apply {
                        val txt = this.text.toString()
                        setSpinner(this@SafetyActivity.findViewById<Spinner>(R.id.sp_building), aptList.filter { it.cdName.contains(txt) }.toMutableList(), null, false)
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        // Placeholder entries from spinner_default fill the four spinners until getSearchCondition
        // replaces them. If the login has no area code, the placeholders stay.
        this.setSpinner(this.findViewById<Spinner>(R.id.sp_building),   R.array.spinner_default)
        this.setSpinner(this.findViewById<Spinner>(R.id.sp_employee),   R.array.spinner_default)
        this.setSpinner(this.findViewById<Spinner>(R.id.sp_manage_type),R.array.spinner_default)
        this.setSpinner(this.findViewById<Spinner>(R.id.sp_area_type),  R.array.spinner_default)

        this.initView()
    }

    /**
     * Everything here depends on the stored login. Its Safe_SW_NAME goes into the header text, and
     * each of three spinners is enabled only when the matching cert check on the login passes. A
     * disabled spinner keeps whatever selection getSearchCondition later applies to it.
     */
    private fun initView() {
        this@SafetyActivity.authLogin?.let {
            findViewById<TextView>(R.id.txt_metering_man).apply {
                this.text = this@SafetyActivity.getString(R.string.search_017, it.Safe_SW_NAME)
            }
            findViewById<Spinner>(R.id.sp_employee).apply {
                this.isEnabled = it.certSW()
            }
            findViewById<Spinner>(R.id.sp_manage_type).apply {
                this.isEnabled = it.certGubun()
            }
            findViewById<Spinner>(R.id.sp_area_type).apply {
                this.isEnabled = it.certAreaType()
            }

            // The condition lists are requested only for a login that has an area code.
            it.BA_Area_CODE?.let {
                this.getSearchCondition(it)
            }
        }
    }

    /**
     * Fills each list from the matching APT, SW, MAN or JY array of the response, applying toTrim
     * to every item. A missing array leaves its list untouched. The four spinners are set only
     * after all four lists are filled.
     */
    private fun getSearchCondition(area_cd:String) {
        NetManager.metersCustomerSearchCondition(this, area_cd, null, object: SimpleNetCallback(this) {
            override fun onSuccess(resp: BaseResp) {
                if (resp is MetersCustomerSearchConditionResp) {
                    resp.let {
                        it.resultData?.APT?.let {
                            for (item in it) {
                                aptList.add(item.toTrim())
                            }
                        }
                        it.resultData?.SW?.let {
                            for (item in it) {
                                swList.add(item.toTrim())
                            }
                        }
                        it.resultData?.MAN?.let {
                            for (item in it) {
                                manList.add(item.toTrim())
                            }
                        }
                        it.resultData?.JY?.let {
                            for (item in it) {
                                jyList.add(item.toTrim())
                            }
                        }

                        // The building spinner gets no preselection. Employee, management type and
                        // area type are preselected with the login's own codes, so with initView's
                        // enable flags those filters stay fixed for users whose cert check fails.
                        this@SafetyActivity.setSpinner(this@SafetyActivity.findViewById<Spinner>(R.id.sp_building),   this@SafetyActivity.aptList, null)
                        this@SafetyActivity.setSpinner(this@SafetyActivity.findViewById<Spinner>(R.id.sp_employee),   this@SafetyActivity.swList, this@SafetyActivity.authLogin?.BA_SW_CODE)
                        this@SafetyActivity.setSpinner(this@SafetyActivity.findViewById<Spinner>(R.id.sp_manage_type), this@SafetyActivity.manList, this@SafetyActivity.authLogin?.BA_Gubun_CODE)
                        this@SafetyActivity.setSpinner(this@SafetyActivity.findViewById<Spinner>(R.id.sp_area_type),   this@SafetyActivity.jyList, this@SafetyActivity.authLogin?.BA_JY_Code)
                    }
                }
            }
        })
    }

    /**
     * Builds the request from the state of every condition view at the moment of the call, since
     * no filter state is cached elsewhere. Nothing happens without a login.
     */
    private fun searchKeyword() {
        this@SafetyActivity.authLogin?.let {
            SafetyCustomerSearchKeywordReq().apply {
                this.AREA_CODE = it.BA_Area_CODE
                this.FIND_STR = this@SafetyActivity.findViewById<EditText>(R.id.et_keyword).text.toString()
                // "99991231" is sent when no scheduled date is selected
                this.SAFE_FLAN = if (this@SafetyActivity.findViewById<RadioButton>(R.id.rb_scheduled_all).isChecked) {
                    Keys.END_DATE
                } else {
                    // When the date option is chosen, hyphens are removed from the field text, so
                    // a date shown with dashes is sent as digits only.
                    this@SafetyActivity.findViewById<EditText>(R.id.et_scheduled_date).text.toString().replace("-", "")
                }
                // Weight is tested first, then volume. Any other state, including none checked,
                // falls through to CU_TYPE_ALL.
                this.CU_TYPE = if(this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked) {
                    Keys.CU_TYPE_WEIGHT
                } else if (findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked) {
                    Keys.CU_TYPE_VOLUME
                } else {
                    Keys.CU_TYPE_ALL
                }
                this.CU_CODE = ""
                // The building code comes from getCodeByName, while the other three use getCode.
                // Each call takes the spinner together with the list that filled it.
                this.APT_CD = this@SafetyActivity.getCodeByName(this@SafetyActivity.findViewById<Spinner>(R.id.sp_building), this@SafetyActivity.aptList)
                this.SW_CD  = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_employee), this@SafetyActivity.swList)
                this.MAN_CD  = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_manage_type), this@SafetyActivity.manList)
                this.JY_CD = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_area_type), this@SafetyActivity.jyList)
                this.ADDR_TEXT = this@SafetyActivity.findViewById<EditText>(R.id.et_include_address).text.toString()
                // Both checkbox flags are sent as the strings "Y" or "N".
                this.SUPP_YN = if (this@SafetyActivity.findViewById<CheckBox>(R.id.cb_supply_customer).isChecked) {
                    "Y"
                } else {
                    "N"
                }
                this.Conformity_YN = if (this@SafetyActivity.findViewById<CheckBox>(R.id.cb_nonconformity_customer).isChecked) {
                    "Y"
                } else {
                    "N"
                }
                this.OrderBy = ""
            }.let {
                NetManager.safetyCustomerSearchKeyword(this, it, null, object: SimpleNetCallback(this) {
                    override fun onSuccess(resp: BaseResp) {
                        if(resp is SafetyCustomerSearchKeywordResp) {
                            // A null resultData leaves the previous list, count and panel state as
                            // they were. Each success installs a new adapter built over a new
                            // mutable list.
                            resp.resultData?.apply resultData@{
                                this@SafetyActivity.findViewById<RecyclerView>(R.id.view_recycler).apply {
                                    this.adapter = SafetyRecyclerAdapter(R.layout.item_safety, this@resultData.toMutableList())
                                }
                                // The divider is added only while none is present. The
                                // RecyclerView is reused across searches, and each
                                // addItemDecoration call would draw another line.
                                this@SafetyActivity.findViewById<RecyclerView>(R.id.view_recycler).apply { if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@SafetyActivity, DividerItemDecoration.VERTICAL)) }
                                this@SafetyActivity.findViewById<TextView>(R.id.txt_search_count).apply {
                                    // The count is the number of rows returned, formatted through
                                    // search_018.
                                    this.text = this@SafetyActivity.getString(R.string.search_018, this@resultData.size.toString())
                                }
                                // Checking the toggle hides the condition panel so the results get
                                // the space. Clearing the keyword focus means a later tap on the
                                // field fires its focus listener again and reopens the panel.
                                this@SafetyActivity.findViewById<ToggleButton>(R.id.btn_open_close).apply {
                                    this.isChecked = true
                                }
                                this@SafetyActivity.findViewById<EditText>(R.id.et_keyword).apply {
                                    this.clearFocus()
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Uses the same request fields and result handling as searchKeyword, plus the last known GPS
     * position. It runs only after the GPS button's location-service check passes, and only with a
     * stored login.
     */
    private fun searchLocation() {
        this@SafetyActivity.authLogin?.let {
            SafetyCustomerSearchLocationReq().apply {
                this.AREA_CODE = it.BA_Area_CODE
                this.FIND_STR = this@SafetyActivity.findViewById<EditText>(R.id.et_keyword).text.toString()
                // "99991231" is sent when no scheduled date is selected
                this.SAFE_FLAN = if (this@SafetyActivity.findViewById<RadioButton>(R.id.rb_scheduled_all).isChecked) {
                    Keys.END_DATE
                } else {
                    this@SafetyActivity.findViewById<EditText>(R.id.et_scheduled_date).text.toString().replace("-", "")
                }
                this.CU_TYPE = if(this@SafetyActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked) {
                    Keys.CU_TYPE_WEIGHT
                } else if (findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked) {
                    Keys.CU_TYPE_VOLUME
                } else {
                    Keys.CU_TYPE_ALL
                }
                this.CU_CODE = ""
                this.APT_CD = this@SafetyActivity.getCodeByName(this@SafetyActivity.findViewById<Spinner>(R.id.sp_building), this@SafetyActivity.aptList)
                this.SW_CD  = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_employee), this@SafetyActivity.swList)
                this.MAN_CD  = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_manage_type), this@SafetyActivity.manList)
                this.JY_CD = this@SafetyActivity.getCode(this@SafetyActivity.findViewById<Spinner>(R.id.sp_area_type), this@SafetyActivity.jyList)
                this.ADDR_TEXT = this@SafetyActivity.findViewById<EditText>(R.id.et_include_address).text.toString()
                this.SUPP_YN = if (this@SafetyActivity.findViewById<CheckBox>(R.id.cb_supply_customer).isChecked) {
                    "Y"
                } else {
                    "N"
                }
                this.Conformity_YN = if (this@SafetyActivity.findViewById<CheckBox>(R.id.cb_nonconformity_customer).isChecked) {
                    "Y"
                } else {
                    "N"
                }
                this.OrderBy = ""
                // toLat fills GPS_X and toLng fills GPS_Y. With no location yet, both coordinates
                // go out as empty strings and the request is still sent.
                this.GPS_X = this@SafetyActivity.lastGpsLocation?.toLat() ?: ""
                this.GPS_Y = this@SafetyActivity.lastGpsLocation?.toLng() ?: ""
            }.let {
                NetManager.safetyCustomerSearchLocation(this, it, null, object: SimpleNetCallback(this) {
                    override fun onSuccess(resp: BaseResp) {
                        if(resp is SafetyCustomerSearchLocationResp) {
                            // Result handling matches the keyword search: a new adapter, a single
                            // divider, the count text, the panel collapsed and keyword focus
                            // cleared.
                            resp.resultData?.apply resultData@{
                                this@SafetyActivity.findViewById<RecyclerView>(R.id.view_recycler).apply {
                                    this.adapter = SafetyRecyclerAdapter(R.layout.item_safety, this@resultData.toMutableList())
                                }
                                this@SafetyActivity.findViewById<RecyclerView>(R.id.view_recycler).apply { if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@SafetyActivity, DividerItemDecoration.VERTICAL)) }
                                this@SafetyActivity.findViewById<TextView>(R.id.txt_search_count).apply {
                                    this.text = this@SafetyActivity.getString(R.string.search_018, this@resultData.size.toString())
                                }
                                this@SafetyActivity.findViewById<ToggleButton>(R.id.btn_open_close).apply {
                                    this.isChecked = true
                                }
                                this@SafetyActivity.findViewById<EditText>(R.id.et_keyword).apply {
                                    this.clearFocus()
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}
