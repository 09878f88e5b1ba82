/*
 * Lets a user search metering check status records, either by keyword or near the current GPS
 * position, within a date range and filtered by combo selections. setCustomView wires the form
 * listeners, fills the spinners with defaults and presets the dates, then calls initView; initView
 * reads the stored login and, if it has an area code, fetches the search conditions that fill the
 * five ComboData lists and their spinners. Both searches read the same form fields and lists to
 * build a request. On success they swap in a new result adapter, show the count and collapse the
 * condition panel. The lists stay empty until the condition response arrives, and the building
 * filter and both searches read them.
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
import com.quaretia.gassafe.dto.MetersCheckStatusResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.meters.MetersCheckStatusSearchKeywordReq
import com.quaretia.gassafe.network.req.meters.MetersCheckStatusSearchLocationReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckStatusSearchKeywordResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckStatusSearchLocationResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.ui.adapter.MeteringStatusRecyclerAdapter
import com.quaretia.gassafe.utils.DateUtil

class MeteringStatusActivity : BaseGpsActivity() {
    /**
     * Full building list from the condition response; the building filter narrows only the
     * spinner, so this list keeps every entry for later filtering and code lookup.
     */
    private val aptList = mutableListOf<ComboData>()
    private val swList = mutableListOf<ComboData>()
    private val manList = mutableListOf<ComboData>()
    private val jyList = mutableListOf<ComboData>()
    private val sortList = mutableListOf<ComboData>()

    /**
     * Read once when the activity is constructed; when it is null, initView and both searches
     * return without doing anything.
     */
    private val authLogin = GasSafeApp.prefs.fromJson<AuthLogin>(Keys.PREF_LOGIN_USER)

    override fun setCustomView() {
        setCustomView(R.layout.activity_metering_status, R.string.metering_status_001)
        setMenuLeft(enable = true, resId = 2131296347)
        setFullScreen(true)

        // Checked means collapsed: a successful search checks the toggle and focusing the keyword
        // unchecks it, so the panel follows the user's current step.
        findViewById<ToggleButton>(R.id.btn_open_close).setOnCheckedChangeListener { _, isChecked ->
            findViewById<ConstraintLayout>(R.id.layout_search_condition_detail).visibility =
                if (isChecked)
                    View.GONE
                else
                    View.VISIBLE
        }

        findViewById<Button>(R.id.btn_search_keyword).setOnClickListener {
            searchKeyword()
        }

        findViewById<Button>(R.id.btn_search_gps).setOnClickListener {
            // When location services are off, this tap only asks for GPS to be turned on, and no
            // search runs.
            if (checkLocationServicesStatus())
                searchLocation()
            else
                requestGpsOn()
        }

        // Presets a seven day window ending today; both searches strip the dashes from these
        // fields before sending.
        findViewById<EditText>(R.id.et_metering_start_date).setText(
            DateUtil.getBeforeDay(7).toEditable()
        )
        // The cast holds because this listener is attached to an EditText.
        findViewById<EditText>(R.id.et_metering_start_date).setOnClickListener {
            showDatePicker(it as EditText)
        }

        findViewById<EditText>(R.id.et_metering_end_date).setText(DateUtil.getToday().toEditable())
        findViewById<EditText>(R.id.et_metering_end_date).setOnClickListener {
            showDatePicker(it as EditText)
        }

        // Selecting all on focus lets a new keyword replace the old one without clearing it first.
        findViewById<EditText>(R.id.et_keyword).setSelectAllOnFocus(true)
        findViewById<EditText>(R.id.et_keyword).setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                // A hardware enter key arrives with an unspecified action
                EditorInfo.IME_ACTION_UNSPECIFIED -> {
                    // event is null for actions sent by a soft keyboard; only a key event's Enter
                    // starts a search.
                    if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter reports its press and its release; one search is enough.
                        if (event.action == KeyEvent.ACTION_DOWN) searchKeyword()
                        // True is returned for both press and release, so neither event falls
                        // through to default handling.
                        return@setOnEditorActionListener true
                    }
                }
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchKeyword()
                    return@setOnEditorActionListener true
                }
            }

            // Any other action is left unhandled for the default behaviour.
            false
        }

        // Focusing the keyword reopens the condition panel by unchecking the toggle.
        findViewById<EditText>(R.id.et_keyword).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                findViewById<ToggleButton>(R.id.btn_open_close).isChecked = false
        }

        findViewById<EditText>(R.id.et_building).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Rebuilds the building spinner on every edit from the aptList entries whose cdName
            // contains the typed text. The match is case-sensitive. Empty text keeps every entry,
            // and text such as "12" keeps only names containing "12".
            override fun afterTextChanged(s: Editable?) {
                val findString = findViewById<EditText>(R.id.et_building).text.toString()
                setSpinner(
                    findViewById(R.id.sp_building),
                    aptList.filter {
                        it.cdName.contains(findString)
                    }.toMutableList(),
                    null,
                    false
                )
            }
        })

        // Placeholder entries until getSearchCondition replaces them with server data.
        setSpinner(findViewById(R.id.sp_building), R.array.spinner_default)
        setSpinner(findViewById(R.id.sp_employee), R.array.spinner_default)
        setSpinner(findViewById(R.id.sp_manage_type), R.array.spinner_default)
        setSpinner(findViewById(R.id.sp_area_type), R.array.spinner_default)
        setSpinner(findViewById(R.id.sp_sort_order), R.array.spinner_default)

        initView()
    }

    private fun initView() {
        // Without a stored login, the name label, spinner enablement and condition loading are all
        // skipped.
        authLogin?.let {
            findViewById<TextView>(R.id.txt_metering_man).text =
                getString(R.string.search_017, it.Safe_SW_NAME)

            // Each of these three spinners is enabled or disabled by the matching permission check
            // on the login.
            findViewById<Spinner>(R.id.sp_employee).isEnabled = it.certSW()
            findViewById<Spinner>(R.id.sp_manage_type).isEnabled = it.certGubun()
            findViewById<Spinner>(R.id.sp_area_type).isEnabled = it.certAreaType()

            // With no area code, no condition request is sent, and the lists and spinners keep
            // their empty or default contents.
            it.BA_Area_CODE?.let { areaCode ->
                getSearchCondition(areaCode)
            }
        }
    }

    private fun getSearchCondition(areaCode: String) {
        NetManager.metersCustomerSearchCondition(
            this,
            areaCode,
            null,
            object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    // Responses of any other type are ignored, which leaves the spinners on their
                    // defaults.
                    when (resp) {
                        is MetersCustomerSearchConditionResp -> {
                            // A missing group leaves its list unchanged. Each entry passes through
                            // toTrim before it is stored.
                            resp.resultData?.APT?.let {
                                for (data in it) {
                                    aptList.add(data.toTrim())
                                }
                            }

                            resp.resultData?.SW?.let {
                                for (data in it) {
                                    swList.add(data.toTrim())
                                }
                            }

                            resp.resultData?.MAN?.let {
                                for (data in it) {
                                    manList.add(data.toTrim())
                                }
                            }

                            resp.resultData?.JY?.let {
                                for (data in it) {
                                    jyList.add(data.toTrim())
                                }
                            }

                            resp.resultData?.SORT?.let {
                                for (data in it) {
                                    sortList.add(data.toTrim())
                                }
                            }

                            // Only the building spinner gets no preselected code. The other
                            // spinners pass the matching default from the login, and sort also
                            // passes false, as the building filter does.
                            setSpinner(
                                findViewById(R.id.sp_building),
                                aptList,
                                null
                            )
                            setSpinner(
                                findViewById(R.id.sp_employee),
                                swList,
                                authLogin?.BA_SW_CODE
                            )
                            setSpinner(
                                findViewById(R.id.sp_manage_type),
                                manList,
                                authLogin?.BA_Gubun_CODE
                            )
                            setSpinner(
                                findViewById(R.id.sp_area_type),
                                jyList,
                                authLogin?.BA_JY_Code
                            )
                            setSpinner(
                                findViewById(R.id.sp_sort_order),
                                sortList,
                                authLogin?.BA_OrderBy,
                                false
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Builds a keyword request from the current form state and the login. It depends on the
     * condition lists for the code lookups, so it works best after getSearchCondition has filled
     * them.
     */
    private fun searchKeyword() {
        authLogin?.let {
            val req = MetersCheckStatusSearchKeywordReq().apply {
                AREA_CODE = it.BA_Area_CODE
                FIND_STR = findViewById<EditText>(R.id.et_keyword).text.toString()
                // A date such as "YYYY-MM-DD" is sent as "YYYYMMDD".
                GUM_DATE_F =
                    findViewById<EditText>(R.id.et_metering_start_date).text.toString()
                        .replace("-", "")
                GUM_DATE_T = findViewById<EditText>(R.id.et_metering_end_date).text.toString()
                    .replace("-", "")
                // Sent empty by both searches.
                CU_CODE = ""
                // The building code is looked up with getCodeByName against aptList. The other
                // spinners use getCode with their own lists.
                APT_CD = getCodeByName(findViewById(R.id.sp_building), aptList)
                SW_CD = getCode(findViewById(R.id.sp_employee), swList)
                MAN_CD = getCode(findViewById(R.id.sp_manage_type), manList)
                JY_CD = getCode(findViewById(R.id.sp_area_type), jyList)
                ADDR_TEXT = findViewById<EditText>(R.id.et_include_address).text.toString()
                // Checking the box sends "Y"; leaving it unchecked sends "N".
                SMART_METER_YN =
                    if (findViewById<CheckBox>(R.id.cb_exclude_remote_metering).isChecked)
                        "Y"
                    else
                        "N"
                // The sort spinner's value comes from getBigo instead of getCode.
                OrderBy = getBigo(findViewById(R.id.sp_sort_order), sortList)
                SAFE_CD = it.Safe_SW_CODE
                // HP_SNO and Login_Name are joined with no separator between them.
                APP_User = TextUtils.concat(it.HP_SNO, it.Login_Name).toString()
            }

            NetManager.metersCheckStatusSearchKeyword(this, req, null, object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    when (resp) {
                        is MetersCheckStatusSearchKeywordResp -> {
                            // A null resultData leaves the previous results on screen. An empty
                            // list shows a count of zero.
                            resp.resultData?.let { resultData ->
                                val adapter = MeteringStatusRecyclerAdapter(
                                    R.layout.item_metering_status,
                                    resultData.toMutableList()
                                )

                                // A new adapter is set each time, so the results replace the
                                // earlier ones instead of adding to them.
                                findViewById<RecyclerView>(R.id.view_recycler).adapter = adapter

                                findViewById<TextView>(R.id.txt_search_count).text =
                                    getString(R.string.search_018, resultData.size.toString())

                                // Clearing focus makes the next tap on the keyword field fire the
                                // focus listener again, which reopens the panel.
                                findViewById<ToggleButton>(R.id.btn_open_close).isChecked = true

                                findViewById<EditText>(R.id.et_keyword).clearFocus()
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Builds the same request as searchKeyword, plus coordinates from the last GPS fix. It is
     * called only when location services are on.
     */
    private fun searchLocation() {
        authLogin?.let {
            val req = MetersCheckStatusSearchLocationReq().apply {
                AREA_CODE = it.BA_Area_CODE
                FIND_STR = findViewById<EditText>(R.id.et_keyword).text.toString()
                GUM_DATE_F =
                    findViewById<EditText>(R.id.et_metering_start_date).text.toString()
                        .replace("-", "")
                GUM_DATE_T = findViewById<EditText>(R.id.et_metering_end_date).text.toString()
                    .replace("-", "")
                CU_CODE = ""
                APT_CD = getCodeByName(findViewById(R.id.sp_building), aptList)
                SW_CD = getCode(findViewById(R.id.sp_employee), swList)
                MAN_CD = getCode(findViewById(R.id.sp_manage_type), manList)
                JY_CD = getCode(findViewById(R.id.sp_area_type), jyList)
                ADDR_TEXT = findViewById<EditText>(R.id.et_include_address).text.toString()
                SMART_METER_YN =
                    if (findViewById<CheckBox>(R.id.cb_exclude_remote_metering).isChecked)
                        "Y"
                    else
                        "N"
                OrderBy = getBigo(findViewById(R.id.sp_sort_order), sortList)
                // Without a fix both coordinates are sent empty. Latitude goes in GPS_X and
                // longitude in GPS_Y.
                GPS_X = if (lastGpsLocation == null) "" else lastGpsLocation?.toLat()
                GPS_Y = if (lastGpsLocation == null) "" else lastGpsLocation?.toLng()
                SAFE_CD = it.Safe_SW_CODE
                APP_User = TextUtils.concat(it.HP_SNO, it.Login_Name).toString()
            }

            // Results are handled the same way as in searchKeyword: the list is replaced, the
            // count is shown, the panel collapses and the keyword loses focus.
            NetManager.metersCheckStatusSearchLocation(this, req, null, object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    when (resp) {
                        is MetersCheckStatusSearchLocationResp -> {
                            resp.resultData?.let { resultData ->
                                val adapter = MeteringStatusRecyclerAdapter(
                                    R.layout.item_metering_status,
                                    resultData.toMutableList()
                                )

                                findViewById<RecyclerView>(R.id.view_recycler).adapter = adapter

                                findViewById<TextView>(R.id.txt_search_count).text =
                                    getString(R.string.search_018, resultData.size.toString())

                                findViewById<ToggleButton>(R.id.btn_open_close).isChecked = true

                                findViewById<EditText>(R.id.et_keyword).clearFocus()
                            }
                        }
                    }
                }
            })
        }
    }
}
