/*
 * Lets a logged-in user search safety-inspection status by keyword or by current position, and
 * lists the matches. setCustomView wires every view and then calls initView, which reads the
 * stored login and, when it has an area code, loads the four filter lists; the response callback
 * fills the lists and binds the spinners. Both searches build their request from the same form
 * fields and turn spinner choices back into codes through those lists. On success each search
 * swaps in a new result adapter, shows the count, collapses the filter panel and clears keyword
 * focus. Nothing is requested when no login is stored.
 */
package com.quaretia.gassafe.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.constraintlayout.widget.ConstraintLayout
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
import com.quaretia.gassafe.network.req.safety.SafetyStatusSearchKeywordReq
import com.quaretia.gassafe.network.req.safety.SafetyStatusSearchLocationReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.safety.SafetyStatusSearchKeywordResp
import com.quaretia.gassafe.network.resp.safety.SafetyStatusSearchLocationResp
import com.quaretia.gassafe.ui.adapter.SafetyStatusRecyclerAdapter
import com.quaretia.gassafe.utils.DateUtil

/**
 * 안전 현황 조회 화면
 */

class SafetyStatusActivity : BaseGpsActivity() {

    /**
     * Building options. They back the building spinner, the et_building name filter and the
     * building code lookup in both searches. Entries are appended and never cleared, and they are
     * filled only by the callback in getSearchCondition.
     */
    private val aptList: MutableList<ComboData> = mutableListOf()
    /**
     * Employee, management-type and area-type options, matched in the same way to their spinners
     * and passed to getCode when a request is built.
     */
    private val swList: MutableList<ComboData> = mutableListOf()
    private val manList: MutableList<ComboData> = mutableListOf()
    private val jyList: MutableList<ComboData> = mutableListOf()

    // 저장된 로그인 사용자 정보 (없으면 null)
    private val authLogin: AuthLogin? = GasSafeApp.prefs.let { prefs ->
        if (prefs.contains(Keys.PREF_LOGIN_USER)) {
            // The stored JSON is parsed once, when the activity is constructed, so a login saved
            // later is not seen by this instance.
            GasSafeApp.gson.fromJson(prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java)
        } else {
            // With no stored user, initView, searchKeyword and searchLocation all fall through
            // their authLogin?.let guards and do nothing.
            null
        }
    }

    /**
     * Installs the layout and every listener first and calls initView last. By then the spinners
     * already hold their default adapters when initView enables them and requests the real
     * options.
     */
    override fun setCustomView() {
        setCustomView(R.layout.activity_safety_status, R.string.safety_status_001)
        setMenuLeft(true, 2131296347)
        setFullScreen(true)

        // Checked means collapsed. Both searches set it to true to hide the filters after results
        // arrive, and focusing the keyword field sets it to false to show them again.
        findViewById<ToggleButton>(R.id.btn_open_close).apply {
            setOnCheckedChangeListener { _, isChecked ->
                this@SafetyStatusActivity.findViewById<ConstraintLayout>(R.id.layout_search_condition_detail).apply {
                    visibility = if(isChecked) View.GONE else View.VISIBLE
                }
            }
        }

        findViewById<Button>(R.id.btn_search_keyword).apply {
            setOnClickListener { searchKeyword() }
        }

        findViewById<Button>(R.id.btn_search_gps).apply {
            setOnClickListener {
                // The search runs only while location services are on; otherwise requestGpsOn is
                // called instead of searching.
                if(checkLocationServicesStatus()) {
                    searchLocation()
                } else {
                    requestGpsOn()
                }
            }
        }

        // These three buttons are kept exclusive by hand. Checking one unchecks the other two, and
        // the unchecked calls arrive with isChecked false, which every listener ignores, so the
        // updates do not loop.
        findViewById<RadioButton>(R.id.rb_supply_type_all).apply {
            setOnCheckedChangeListener { _, isChecked ->
                if(isChecked) {
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked = !isChecked
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked = !isChecked
                }
            }
        }

        findViewById<RadioButton>(R.id.rb_supply_type_weight).apply {
            setOnCheckedChangeListener { _, isChecked ->
                if(isChecked) {
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_all).isChecked = !isChecked
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked = !isChecked
                }
            }
        }

        findViewById<RadioButton>(R.id.rb_supply_type_volume).apply {
            setOnCheckedChangeListener { _, isChecked ->
                if(isChecked) {
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_all).isChecked = !isChecked
                    this@SafetyStatusActivity.findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked = !isChecked
                }
            }
        }

        findViewById<EditText>(R.id.et_safety_start_date).apply {
            // The range defaults to seven days ago through today. Both searches strip the dashes
            // from these texts before sending them.
            setText(DateUtil.getBeforeDay(7).toEditable())
            setOnClickListener { showDatePicker(it as EditText) }
        }

        findViewById<EditText>(R.id.et_safety_end_date).apply {
            setText(DateUtil.getToday().toEditable())
            setOnClickListener { showDatePicker(it as EditText) }
        }

        findViewById<EditText>(R.id.et_keyword).apply {
            // Selecting all on focus lets a new keyword replace the old one without deleting it
            // first.
            setSelectAllOnFocus(true)
            setOnEditorActionListener { _, actionId, event ->
                when(actionId) {
                    // IME_NULL with Enter covers a hardware Enter key. Any other key returns false
                    // so the field keeps its default handling.
                    EditorInfo.IME_NULL -> {
                        if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Enter reports its press and its release; one search is enough.
                            if (event.action == KeyEvent.ACTION_DOWN) searchKeyword()
                            true
                        } else {
                            false
                        }
                    }
                    // The soft keyboard's search action searches once and consumes the event.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchKeyword()
                        true
                    }
                    else -> false
                }
            }

            // Focusing the keyword field unchecks the toggle, which makes the filter detail panel
            // visible again.
            setOnFocusChangeListener { v, hasFocus ->
                if(hasFocus) this@SafetyStatusActivity.findViewById<ToggleButton>(R.id.btn_open_close).isChecked = false
            }
        }

        findViewById<EditText>(R.id.et_building).apply {

            addTextChangedListener(
                object : TextWatcher {
                    // Rebinds the building spinner on each edit to the aptList entries whose
                    // cdName contains the typed text. The check is a case-sensitive substring
                    // match, and empty text matches every entry. The filter builds a new list, so
                    // aptList itself never shrinks.
                    override fun afterTextChanged(s: Editable?) {
                        val str = this@SafetyStatusActivity.findViewById<EditText>(R.id.et_building).text.toString()
                        setSpinner(this@SafetyStatusActivity.findViewById<Spinner>(R.id.sp_building), aptList.filter { it.cdName.contains(str)}.toMutableList(), null, false)
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                }
            )
        }

        // Placeholder contents until getSearchCondition replaces them with server options.
        setSpinner(findViewById<Spinner>(R.id.sp_building), R.array.spinner_default)
        setSpinner(findViewById<Spinner>(R.id.sp_employee), R.array.spinner_default)
        setSpinner(findViewById<Spinner>(R.id.sp_manage_type), R.array.spinner_default)
        setSpinner(findViewById<Spinner>(R.id.sp_area_type), R.array.spinner_default)

        initView()
    }

    /**
     * Only runs with a stored login: it fills the user label, enables each filter spinner
     * according to that login's cert checks, and loads the options when BA_Area_CODE is non-null.
     */
    private fun initView() {

        authLogin?.let { login ->

            findViewById<TextView>(R.id.txt_metering_man).apply {
                text = getString(R.string.search_017, login.Safe_SW_NAME)
            }

            findViewById<Spinner>(R.id.sp_employee).apply {
                isEnabled = login.certSW()
            }

            findViewById<Spinner>(R.id.sp_manage_type).apply {
                isEnabled = login.certGubun()
            }

            findViewById<Spinner>(R.id.sp_area_type).apply {
                isEnabled = login.certAreaType()
            }

            login.BA_Area_CODE?.let { getSearchCondition(areaCode = it) }
        }
    }

    /**
     * 조회 조건(건물, 사원, 관리구분, 지역) 목록 조회
     */
    private fun getSearchCondition(areaCode: String) {
        // handleErr is passed as null, and only onSuccess is overridden here.
        NetManager.metersCustomerSearchCondition(
            context = this@SafetyStatusActivity,
            areaCode = areaCode,
            handleErr = null,
            callback = object : SimpleNetCallback(this@SafetyStatusActivity) {

                override fun onSuccess(resp: BaseResp) {
                    // Any other response type is ignored, which leaves the lists and spinners as
                    // they were.
                    if(resp is MetersCustomerSearchConditionResp) {

                        // A null group leaves its list unchanged; each entry is added after
                        // toTrim.
                        resp.resultData?.APT?.let {
                            it.forEach { data ->
                                aptList.add(data.toTrim())
                            }
                        }

                        resp.resultData?.SW?.let {
                            it.forEach { data ->
                                swList.add(data.toTrim())
                            }
                        }

                        resp.resultData?.MAN?.let {
                            it.forEach { data ->
                                manList.add(data.toTrim())
                            }
                        }

                        resp.resultData?.JY?.let {
                            it.forEach { data ->
                                jyList.add(data.toTrim())
                            }
                        }

                        // Building starts with no preset choice. Employee, management type and
                        // area type are preselected with the login's own codes.
                        this@SafetyStatusActivity.setSpinner(this@SafetyStatusActivity.findViewById<Spinner>(R.id.sp_building), aptList, null)
                        this@SafetyStatusActivity.setSpinner(this@SafetyStatusActivity.findViewById<Spinner>(R.id.sp_employee), swList, authLogin?.BA_SW_CODE)
                        this@SafetyStatusActivity.setSpinner(this@SafetyStatusActivity.findViewById<Spinner>(R.id.sp_manage_type), manList, authLogin?.BA_Gubun_CODE)
                        this@SafetyStatusActivity.setSpinner(this@SafetyStatusActivity.findViewById<Spinner>(R.id.sp_area_type), jyList, authLogin?.BA_JY_Code)
                    }
                }
            }
        )
    }

    /**
     * 안전 현황 조회 - 키워드
     */
    private fun searchKeyword() {

        authLogin?.let { login ->

            val req = SafetyStatusSearchKeywordReq().apply {
                // Both searches fill the request fields the same way, except that only the
                // location search sets FIND_STR to empty and adds coordinates.
                AREA_CODE = login.BA_Area_CODE
                FIND_STR = findViewById<EditText>(R.id.et_keyword).text.toString()
                GUM_DATE_F = findViewById<EditText>(R.id.et_safety_start_date).text.toString().replace("-", "")
                GUM_DATE_T = findViewById<EditText>(R.id.et_safety_end_date).text.toString().replace("-", "")
                // Weight is checked before volume. If neither is checked, even when no button in
                // the group is checked, the request uses CU_TYPE_ALL.
                CU_TYPE = if(findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked) {
                    Keys.CU_TYPE_WEIGHT
                } else if(findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked) {
                    Keys.CU_TYPE_VOLUME
                } else {
                    Keys.CU_TYPE_ALL
                }
                // The customer code and sort order are always sent empty from this screen.
                CU_CODE = ""
                // The building code goes through getCodeByName while the others use getCode. The
                // building spinner may hold a filtered subset of aptList, so its positions need
                // not line up with aptList.
                APT_CD = getCodeByName(findViewById(R.id.sp_building), aptList)
                SW_CD = getCode(findViewById(R.id.sp_employee), swList)
                MAN_CD = getCode(findViewById(R.id.sp_manage_type), manList)
                JY_CD = getCode(findViewById(R.id.sp_area_type), jyList)
                ADDR_TEXT = findViewById<EditText>(R.id.et_include_address).text.toString()
                // Checking the supply-customer box sends "Y", and leaving it unchecked sends "N".
                SUPP_YN = if(findViewById<CheckBox>(R.id.cb_supply_customer).isChecked) "Y" else "N"
                // This flag is inverted: checking the nonconformity box sends "N", and leaving it
                // unchecked sends "Y".
                Conformity_YN = if(findViewById<CheckBox>(R.id.cb_nonconformity_customer).isChecked) "N" else "Y"
                OrderBy = ""
                SAFE_CD = login.Safe_SW_CODE
                // HP_SNO and Login_Name are joined directly, with no separator between them.
                APP_User = TextUtils.concat(login.HP_SNO, login.Login_Name).toString()
            }

            NetManager.safetyStatusSearchKeyword(
                this@SafetyStatusActivity,
                req,
                null,
                object :SimpleNetCallback(this@SafetyStatusActivity) {

                    // A new adapter replaces the previous results. A null resultData leaves the
                    // old list and count on screen.
                    override fun onSuccess(resp: BaseResp) {
                        if(resp is SafetyStatusSearchKeywordResp) {
                            resp.resultData?.let { data ->
                                findViewById<RecyclerView>(R.id.view_recycler).apply {
                                    adapter = SafetyStatusRecyclerAdapter(R.layout.item_safety_status, data.toMutableList())
                                }
                                findViewById<TextView>(R.id.txt_search_count).apply {
                                    // For example, 12 rows give search_018 formatted with "12".
                                    text = getString(R.string.search_018, data.size.toString())
                                }
                                findViewById<ToggleButton>(R.id.btn_open_close).apply {
                                    isChecked = true
                                }
                                findViewById<EditText>(R.id.et_keyword).apply {
                                    // Clearing focus lets the next tap on the keyword field fire
                                    // the focus listener again and reopen the filters.
                                    clearFocus()
                                }
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 안전 현황 조회 - GPS
     */
    private fun searchLocation() {

        // Location-based search. It uses the same filters as searchKeyword but ignores the keyword
        // and sends the last known position.
        authLogin?.let { login ->

            val req = SafetyStatusSearchLocationReq().apply {
                AREA_CODE = login.BA_Area_CODE
                FIND_STR = ""
                GUM_DATE_F = findViewById<EditText>(R.id.et_safety_start_date).text.toString().replace("-", "")
                GUM_DATE_T = findViewById<EditText>(R.id.et_safety_end_date).text.toString().replace("-", "")
                CU_TYPE = if(findViewById<RadioButton>(R.id.rb_supply_type_weight).isChecked) {
                    Keys.CU_TYPE_WEIGHT
                } else if(findViewById<RadioButton>(R.id.rb_supply_type_volume).isChecked) {
                    Keys.CU_TYPE_VOLUME
                } else {
                    Keys.CU_TYPE_ALL
                }
                CU_CODE = ""
                APT_CD = getCodeByName(findViewById(R.id.sp_building), aptList)
                SW_CD = getCode(findViewById(R.id.sp_employee), swList)
                MAN_CD = getCode(findViewById(R.id.sp_manage_type), manList)
                JY_CD = getCode(findViewById(R.id.sp_area_type), jyList)
                ADDR_TEXT = findViewById<EditText>(R.id.et_include_address).text.toString()
                SUPP_YN = if(findViewById<CheckBox>(R.id.cb_supply_customer).isChecked) "Y" else "N"
                Conformity_YN = if(findViewById<CheckBox>(R.id.cb_nonconformity_customer).isChecked) "N" else "Y"
                OrderBy = ""
                // GPS_X takes the latitude and GPS_Y the longitude. Both are sent as empty strings
                // while lastGpsLocation is still null.
                GPS_X = if(lastGpsLocation == null) "" else lastGpsLocation?.toLat()
                GPS_Y = if(lastGpsLocation == null) "" else lastGpsLocation?.toLng()
                SAFE_CD = login.Safe_SW_CODE
                APP_User = TextUtils.concat(login.HP_SNO, login.Login_Name).toString()
            }

            NetManager.safetyStatusSearchLocation(
                this@SafetyStatusActivity,
                req,
                null,
                object : SimpleNetCallback(this@SafetyStatusActivity) {

                    override fun onSuccess(resp: BaseResp) {

                        if(resp is SafetyStatusSearchLocationResp) {
                            // Results are handled exactly as in searchKeyword: new adapter, count
                            // text, collapsed filters and cleared keyword focus.
                            resp.resultData?.let { data ->
                                findViewById<RecyclerView>(R.id.view_recycler).apply {
                                    adapter = SafetyStatusRecyclerAdapter(R.layout.item_safety_status, data.toMutableList())
                                }
                                findViewById<TextView>(R.id.txt_search_count).apply {
                                    text = getString(R.string.search_018, data.size.toString())
                                }
                                findViewById<ToggleButton>(R.id.btn_open_close).apply {
                                    isChecked = true
                                }
                                findViewById<EditText>(R.id.et_keyword).apply {
                                    clearFocus()
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
