/*
 * Drives the metering-management screen: the user sets customer search filters, searches by
 * keyword or by GPS position, sees matches in a list, and saves on-site check data for a customer.
 * setCustomView wires the listeners and fills the spinners with placeholders. initView reads the
 * saved login and fetches the condition lists, which fill six shared ComboData lists and their
 * spinners. Both searches turn the current form into a request, mapping spinner choices back to
 * codes through those lists, and each success replaces the list adapter. saveMetersCheck posts a
 * record, and on success refreshMetersCheck fetches that customer again and swaps the one matching
 * row into the existing adapter.
 */
package com.quaretia.gassafe.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.recyclerview.widget.DividerItemDecoration

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toLat
import com.quaretia.gassafe.extensions.toLng
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.meters.MetersCheckInfoReq
import com.quaretia.gassafe.network.req.meters.MetersCustomerSearchKeywordReq
import com.quaretia.gassafe.network.req.meters.MetersCustomerSearchLocationReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckInfoResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchKeywordResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchLocationResp
import com.quaretia.gassafe.ui.adapter.MeteringRecyclerAdapter
import com.quaretia.gassafe.utils.DateUtil

import kotlinx.android.synthetic.main.activity_metering.*

// 검침관리
class MeteringActivity : BaseGpsActivity() {

    // These lists are filled only by getSearchCondition, with each entry trimmed, and are empty
    // until that call succeeds, so an earlier search maps every spinner to whatever getCode
    // returns for empty lists; aptList always keeps the full building list that the building text
    // filter narrows.
    private val aptList = mutableListOf<ComboData>()
    private val swList = mutableListOf<ComboData>()
    private val manList = mutableListOf<ComboData>()
    private val jyList = mutableListOf<ComboData>()
    private val sortList = mutableListOf<ComboData>()
    private val gummList = mutableListOf<ComboData>()

    // Deserialized once when the activity object is built; null when no login was saved, and then
    // initView, both searches and refreshMetersCheck do nothing, while saveMetersCheck still sends
    // with the user fields null.
    private val authLogin: AuthLogin? =
        if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER))
            GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java)
        else
            null

    // The listeners below use views from the layout, so the layout call must come first; initView
    // runs last so the placeholder spinners are in place before the network lists replace them.
    override fun setCustomView() {
        setCustomView(R.layout.activity_metering, R.string.metering_001)
        setMenuLeft(true, R.id.btn_back)
        setMenuRight(true, R.id.btn_status)
        setFullScreen(true)

        // Checked means collapsed: the detail panel hides, and each successful search sets this to
        // true to fold the conditions away over the results.
        btn_open_close.setOnCheckedChangeListener { _, isChecked ->
            layout_search_condition_detail.visibility = if (isChecked) View.GONE else View.VISIBLE
        }

        btn_search_keyword.setOnClickListener {
            searchKeyword()
        }

        btn_search_gps.setOnClickListener {
            // With location services off the search is not started and the user is asked to enable
            // GPS instead.
            if (checkLocationServicesStatus()) {
                searchLocation()
            } else {
                requestGpsOn()
            }
        }

        // The three cycle buttons are kept mutually exclusive by hand: checking one clears the
        // other two, and the isChecked guard makes those cleared buttons' own callbacks do
        // nothing, so the change does not cascade. Example: tapping month sets all and round to
        // false, and their listeners receive false and return.
        rb_metering_cycle_all.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rb_metering_cycle_month.isChecked = !isChecked
                rb_metering_cycle_round.isChecked = !isChecked
            }
        }

        rb_metering_cycle_month.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rb_metering_cycle_all.isChecked = !isChecked
                rb_metering_cycle_round.isChecked = !isChecked
            }
        }

        rb_metering_cycle_round.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                rb_metering_cycle_all.isChecked = !isChecked
                rb_metering_cycle_month.isChecked = !isChecked
            }
        }

        et_keyword.setSelectAllOnFocus(true)
        // A hardware Enter key comes in as IME_ACTION_UNSPECIFIED with a KeyEvent, while the
        // keyboard's search key comes in as IME_ACTION_SEARCH; returning true consumes the action,
        // and false leaves other actions to default handling.
        et_keyword.setOnEditorActionListener { _, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_UNSPECIFIED -> {
                    if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter reports its press and its release; one search is enough.
                        if (event.action == KeyEvent.ACTION_DOWN) searchKeyword()
                        true
                    } else {
                        false
                    }
                }
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchKeyword()
                    true
                }
                else -> false
            }
        }

        // The date field starts at today; both searches and the refresh strip its dashes before
        // sending.
        et_metering_date.setText(DateUtil.getToday().toEditable())

        // 건물명 자동검색
        et_building.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Filtering is a case-sensitive substring match on the full aptList, so an empty
                // field matches every building and restores the whole list.
                val keyword = et_building.text.toString()
                setSpinner(sp_building, aptList.filter { it.cdName.contains(keyword) }.toMutableList(), null, false)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Placeholder entries keep each spinner usable until getSearchCondition replaces them.
        setSpinner(sp_metering_cycle_month, R.array.spinner_default)
        setSpinner(sp_building, R.array.spinner_default)
        setSpinner(sp_employee, R.array.spinner_default)
        setSpinner(sp_manage_type, R.array.spinner_default)
        setSpinner(sp_area_type, R.array.spinner_default)
        setSpinner(sp_sort_order, R.array.spinner_default)

        initView()
    }

    private fun initView(){
        authLogin?.let {
            txt_metering_man.text = getString(R.string.search_017, it.Safe_SW_NAME)
            // The login's cert flags decide whether the user may change employee, management type
            // and area type; getSearchCondition later preselects the login's own codes in them.
            sp_employee.isEnabled = it.certSW()
            sp_manage_type.isEnabled = it.certGubun()
            sp_area_type.isEnabled = it.certAreaType()
            // The condition lists are fetched only when the login carries an area code; otherwise
            // the spinners keep their placeholders.
            it.BA_Area_CODE?.let { code -> getSearchCondition(code) }
        }
        // A zero change duration lets refreshMetersCheck replace a row without a crossfade.
        view_recycler.itemAnimator?.changeDuration = 0L
    }

    // 검색조건상세 가져오기
    private fun getSearchCondition(areaCode: String){
        // Each category present in the response is appended to its list and a missing one leaves
        // that list empty; the spinners are then rebound, with employee, management type, area
        // type and sort order preselected from the login's codes.
        NetManager.metersCustomerSearchCondition(this, areaCode, null, object : SimpleNetCallback(this){
            override fun onSuccess(resp: BaseResp) {
                if (resp is MetersCustomerSearchConditionResp) {
                    resp.resultData?.APT?.let {
                        it.forEach {
                            aptList.add(it.toTrim())
                        }
                    }

                    resp.resultData?.SW?.let {
                        it.forEach {
                            swList.add(it.toTrim())
                        }
                    }

                    resp.resultData?.MAN?.let {
                        it.forEach {
                            manList.add(it.toTrim())
                        }
                    }

                    resp.resultData?.JY?.let {
                        it.forEach {
                            jyList.add(it.toTrim())
                        }
                    }

                    resp.resultData?.SORT?.let {
                        it.forEach {
                            sortList.add(it.toTrim())
                        }
                    }

                    resp.resultData?.GUMM?.let {
                        it.forEach {
                            gummList.add(it.toTrim())
                        }
                    }

                    setSpinner(sp_metering_cycle_month, gummList, null, false)
                    setSpinner(sp_building, aptList, null)
                    setSpinner(sp_employee, swList, authLogin?.BA_SW_CODE)
                    setSpinner(sp_manage_type, manList, authLogin?.BA_Gubun_CODE)
                    setSpinner(sp_area_type, jyList,authLogin?.BA_JY_Code)
                    setSpinner(sp_sort_order, sortList, authLogin?.BA_OrderBy, false)
                }
            }
        })
    }

    // 키워드로 고객검색하기
    private fun searchKeyword(){
        authLogin?.let{
            MetersCustomerSearchKeywordReq().apply {
                AREA_CODE = it.BA_Area_CODE
                FIND_STR = et_keyword.text.toString()
                GUM_Date = et_metering_date.text.toString().replace("-", "")
                // Round is tested before month, and if no button is checked the request falls back
                // to the all-cycles type.
                GUM_TYPE = if (rb_metering_cycle_round.isChecked) Keys.METERS_CYCLE_ROUND
                else if (rb_metering_cycle_month.isChecked) Keys.METERS_CYCLE_MONTH
                else Keys.METERS_CYCLE_ALL
                // The round number goes only with the round cycle, and a blank entry becomes "0";
                // with any other cycle it is sent empty.
                GUM_YMSNO = if (rb_metering_cycle_round.isChecked) {
                    val str = et_metering_cycle_round.text.toString()
                    if (str.isNullOrBlank()) {
                        "0"
                    } else {
                        str
                    }
                } else ""

                // The month period and day are sent only with the month cycle, otherwise as empty
                // strings.
                GUM_TURM = if (rb_metering_cycle_month.isChecked) {
                    getCode(sp_metering_cycle_month, gummList)
                } else ""

                GUM_MMDD = if (rb_metering_cycle_month.isChecked) {
                    et_metering_cycle_day.text.toString()
                } else ""

                CU_CODE = ""
                // The building spinner alone is resolved with getCodeByName, since after typing in
                // the building field it holds a filtered subset of aptList rather than the full
                // list.
                APT_CD = getCodeByName(sp_building, aptList)
                SW_CD = getCode(sp_employee, swList)
                MAN_CD = getCode(sp_manage_type, manList)
                JY_CD = getCode(sp_area_type, jyList)
                ADDR_TEXT = et_include_address.text.toString()
                // Both check boxes send "Y" when checked and an empty string otherwise.
                SUPP_YN = if (cb_show_unmetering.isChecked) "Y" else ""
                SMART_METER_YN = if (cb_exclude_remote_metering.isChecked) "Y" else ""
                // Sort order is read with getBigo, not getCode like the other spinners.
                OrderBy = getBigo(sp_sort_order, sortList)
            }.run {
                // Each success builds a new adapter over the results and the raw response JSON,
                // replacing the previous list; a null result leaves the old list shown.
                NetManager.metersCustomerSearchKeyword(this@MeteringActivity, this, null, object : SimpleNetCallback(this@MeteringActivity){
                    override fun onSuccess(resp: BaseResp) {
                        if (resp is MetersCustomerSearchKeywordResp) {
                            resp.resultData?.let { resultData ->
                                val adapter = MeteringRecyclerAdapter(R.layout.item_metering, resultData.toMutableList(), resp.toJsonString())
                                view_recycler.adapter = adapter
                                // The divider is added by the first search only, so repeated
                                // searches don't stack it.
                                if (view_recycler.itemDecorationCount == 0) view_recycler.addItemDecoration(DividerItemDecoration(this@MeteringActivity, 1))
                                // The cache is sized to the result count, so with 40 results up to
                                // 40 off-screen rows keep their views.
                                view_recycler.setItemViewCacheSize(resultData.size)
                                txt_search_count.text = getString(R.string.search_018, resultData.size.toString())
                                // Collapsing the condition panel and clearing the keyword focus
                                // leave the new results in view.
                                btn_open_close.isChecked = true
                                et_keyword.clearFocus()
                            }
                        }
                    }
                })
            }
        }
    }

    // GPS로 고객검색하기
    private fun searchLocation(){
        // Builds the same request as searchKeyword plus the position, so a change to one search's
        // filters usually needs the same change here.
        authLogin?.let{
            MetersCustomerSearchLocationReq().apply {
                AREA_CODE = it.BA_Area_CODE
                FIND_STR = et_keyword.text.toString()
                GUM_Date = et_metering_date.text.toString().replace("-", "")
                GUM_TYPE = if (rb_metering_cycle_round.isChecked) Keys.METERS_CYCLE_ROUND
                else if (rb_metering_cycle_month.isChecked) Keys.METERS_CYCLE_MONTH
                else Keys.METERS_CYCLE_ALL
                GUM_YMSNO = if (rb_metering_cycle_round.isChecked) {
                    val str = et_metering_cycle_round.text.toString()
                    if (str.isNullOrBlank()) {
                        "0"
                    } else {
                        str
                    }
                } else ""

                GUM_TURM = if (rb_metering_cycle_month.isChecked) {
                    getCode(sp_metering_cycle_month, gummList)
                } else ""

                GUM_MMDD = if (rb_metering_cycle_month.isChecked) {
                    et_metering_cycle_day.text.toString()
                } else ""

                CU_CODE = ""
                APT_CD = getCodeByName(sp_building, aptList)
                SW_CD = getCode(sp_employee, swList)
                MAN_CD = getCode(sp_manage_type, manList)
                JY_CD = getCode(sp_area_type, jyList)
                ADDR_TEXT = et_include_address.text.toString()
                SUPP_YN = if (cb_show_unmetering.isChecked) "Y" else ""
                SMART_METER_YN = if (cb_exclude_remote_metering.isChecked) "Y" else ""
                OrderBy = getBigo(sp_sort_order, sortList)
                // GPS_X carries latitude and GPS_Y longitude; with no fix yet both are sent as
                // empty strings.
                GPS_X = if (lastGpsLocation == null) "" else lastGpsLocation?.toLat()
                GPS_Y = if (lastGpsLocation == null) "" else lastGpsLocation?.toLng()
            }.run {
                NetManager.metersCustomerSearchLocation(this@MeteringActivity, this, null, object : SimpleNetCallback(this@MeteringActivity){
                    override fun onSuccess(resp: BaseResp) {
                        if (resp is MetersCustomerSearchLocationResp) {
                            resp.resultData?.let { resultData ->
                                val adapter = MeteringRecyclerAdapter(R.layout.item_metering, resultData.toMutableList(), resp.toJsonString())
                                view_recycler.adapter = adapter
                                if (view_recycler.itemDecorationCount == 0) view_recycler.addItemDecoration(DividerItemDecoration(this@MeteringActivity, 1))
                                view_recycler.setItemViewCacheSize(resultData.size)
                                txt_search_count.text = getString(R.string.search_018, resultData.size.toString())
                                btn_open_close.isChecked = true
                                et_keyword.clearFocus()
                            }
                        }
                    }
                })
            }
        }
    }

    // 현장저장하기
    fun saveMetersCheck(req: MetersCheckInfoReq){
        req.SAFE_SW_CODE = authLogin?.Safe_SW_CODE
        req.SAFE_SW_NAME = authLogin?.Safe_SW_NAME
        req.GPS_X = if (lastGpsLocation == null) "" else lastGpsLocation?.toLat()
        req.GPS_Y = if (lastGpsLocation == null) "" else lastGpsLocation?.toLng()
        req.APP_User = TextUtils.concat(authLogin?.HP_SNO, authLogin?.Login_Name).toString()
        NetManager.metersCheckInfoInsert(this, req, null, object : SimpleNetCallback(this){
            override fun onSuccess(resp: BaseResp) {
                if (resp is MetersCheckInfoResp) {
                    resp.resultData?.po_TRAN_INFO?.let {
                        // A result starting with "S01" is taken as success and re-fetches that
                        // customer's row, skipped when the request has no customer code; any other
                        // result is shown with its first four characters dropped, so a
                        // 10-character value shows its last 6.
                        if (it.startsWith("S01")){
                            req.CU_CODE?.let {
                                refreshMetersCheck(it)
                            }
                        } else {
                            Toast.makeText(this@MeteringActivity, it.substring(4), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

    // 해당 고객의 검침정보 다시 가져오기
    fun refreshMetersCheck(customerCode: String) {
        authLogin?.let{
            MetersCustomerSearchKeywordReq().apply {
                AREA_CODE = it.BA_Area_CODE
                GUM_Date = et_metering_date.text.toString().replace("-", "")
                GUM_TYPE = Keys.METERS_CYCLE_ALL
                GUM_YMSNO = ""
                GUM_TURM = ""
                GUM_MMDD = ""
                CU_CODE = customerCode
                FIND_STR = ""
                APT_CD = ""
                SW_CD = ""
                MAN_CD = ""
                JY_CD = ""
                ADDR_TEXT = ""
                SUPP_YN = ""
                SMART_METER_YN = ""
                OrderBy = ""
            }.run {
                NetManager.metersCustomerSearchKeyword(this@MeteringActivity, this, null, object : SimpleNetCallback(this@MeteringActivity){
                    override fun onSuccess(resp: BaseResp) {
                        if (resp is MetersCustomerSearchKeywordResp) {
                            resp.resultData?.let {
                                if (it.isNotEmpty()) {
                                    // The cast assumes a search has already installed a
                                    // MeteringRecyclerAdapter; the first result replaces the row
                                    // keyed by customerCode.
                                    val adapter = view_recycler.adapter as MeteringRecyclerAdapter<MetersCustomerResultData>
                                    adapter.updateItem(customerCode, it[0])
                                }
                            }
                        }
                    }
                })
            }
        }
    }
}
