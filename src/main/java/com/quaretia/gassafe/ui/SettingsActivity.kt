/*
 * Loads the saved login from preferences, shows it in a settings form, and sends the edited
 * settings to the server. Control runs setCustomView, then initView, then getCompany, whose reply
 * fills the company spinner and attaches a listener. Each company selection calls getCombo, which
 * refills the five dependent lists and their spinners. The six list fields are shared by these
 * callbacks and by the save handler, which maps each spinner's selection back to a code through
 * the same list. A successful save writes the updated login back to preferences and returns to
 * MainActivity.
 */
package com.quaretia.gassafe.ui

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.config.ConfigInfoReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.config.ConfigAllResp
import com.quaretia.gassafe.network.resp.config.ConfigAreaResp
import com.quaretia.gassafe.network.resp.config.ConfigInfoResp
import com.quaretia.gassafe.utils.DeviceUtil

/**
 * 앱 설정 페이지
 */
class SettingsActivity : BaseActivity() {
    /**
     * Each list holds trimmed combo entries from the server and is passed to both setSpinner and
     * getCode, so its order is what ties a spinner position to a code.
     */
    val areaList: MutableList<ComboData> = mutableListOf(); //지역목록
    val manList: MutableList<ComboData> = mutableListOf(); //사업장분류
    val swList: MutableList<ComboData> = mutableListOf(); //검침직원
    val safeList: MutableList<ComboData> = mutableListOf(); //검침인이용
    val jyList: MutableList<ComboData> = mutableListOf(); //관할구역
    val sortList: MutableList<ComboData> = mutableListOf(); //정렬순서

    /**
     * Null when nothing is stored under PREF_LOGIN_USER; initView then leaves the form unfilled
     * and fetches no lists, and a successful save has no object to update.
     */
    private val authLogin: AuthLogin? //사용자 로그인 정보

    init {
        // Runs at construction, before any view exists, so the parsed login is ready when
        // setCustomView reaches initView; the stored JSON is parsed with the app's shared Gson
        // instance.
        authLogin = if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) {
            val str = GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER)
            val response = GasSafeApp.gson.fromJson(str, AuthLogin::class.java)
            response
        } else {
            null
        }
    }

    override fun setCustomView() {
        setCustomView(R.layout.activity_settings, R.string.settings_001)
        setMenuLeft(true, R.id.btn_back)

        setFullScreen(true)

        //저장
        findViewById<Button>(R.id.btn_save).also {
            it.setOnClickListener { btnView->
                onClickBtnSave(btnView)
            }
        }
        //검침회사
        findViewById<Spinner>(R.id.sp_company).also {
            // Every spinner starts with the default array so the screen has content before the
            // network replies replace it.
            setSpinner(it, R.array.spinner_default)
        }
        //검침인목록
        findViewById<Spinner>(R.id.sp_metering_man).also {
            setSpinner(it, R.array.spinner_default)
        }
        //검침기사
        findViewById<Spinner>(R.id.sp_employee).also {
            setSpinner(it, R.array.spinner_default)
        }
        //사업장분류
        findViewById<Spinner>(R.id.sp_manage_type).also {
            setSpinner(it, R.array.spinner_default)
        }
        //관할구역
        findViewById<Spinner>(R.id.sp_area_type).also {
            setSpinner(it, R.array.spinner_default)
        }
        //정렬순서
        findViewById<Spinner>(R.id.sp_sort_order).also {
            setSpinner(it, R.array.spinner_default)
        }

        //EditText keypad enter
        findViewById<EditText>(R.id.et_password).also {
            // Done or Enter on the password field clears focus and hides the keypad instead of
            // moving to another field.
            it.setOnEditorActionListener(KeypadDismissListener)
        }

        // Runs after the spinners have their placeholder adapters, since it fills and enables
        // those same views.
        initView()
    }



    private fun initView(){
        if(authLogin!=null){
            findViewById<EditText>(R.id.et_id).also {
                with(authLogin.Login_User) {
                    // A null Login_User sets null text, which leaves the field empty rather than
                    // writing the word null.
                    it.text = this?.toEditable()
                }
            }

            findViewById<EditText>(R.id.et_password).also {
                with(authLogin.Login_Pass) {
                    it.text = this?.toEditable()
                }
            }

            // Each spinner below is editable only when the matching cert flag on the login is
            // true; the lists still load into it either way.
            findViewById<Spinner>(R.id.sp_company).also {
                //검침회사
                it.isEnabled = authLogin.certAreaCode()
            }
            findViewById<Spinner>(R.id.sp_employee).also {
                //검침기사
                it.isEnabled = authLogin.certSW()
            }
            findViewById<Spinner>(R.id.sp_manage_type).also {
                //업소분류선택
                it.isEnabled = authLogin.certGubun()

            }
            findViewById<Spinner>(R.id.sp_area_type).also {
                //관할구역선택
                it.isEnabled = authLogin.certAreaType()
            }
            // The stored company code both starts the loading cascade and is the entry getCompany
            // preselects; a stored login without BA_Area_CODE throws here because of the non-null
            // assertion.
            getCompany(authLogin.BA_Area_CODE!!);
        }
    }

    /** 검침회사 목록 조회 */
    private fun getCompany(areaCode: String){
        NetManager.configArea(this,null ,
            object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    // Replies of any other type are ignored, leaving the company spinner on its
                    // placeholder and no selection listener attached.
                    if (resp is ConfigAreaResp) {
                        resp.resultData?.apply {
                            for (data in this) {
                                areaList.add(data.toTrim())
                            }
                        }


                        // Passes the login's company code so setSpinner can select the matching
                        // entry.
                        findViewById<Spinner>(R.id.sp_company).also {
                            //검침회사
                            setSpinner(it, areaList, areaCode, false)
                        }

                        //검침회사 선택에 따라 메뉴 변경
                        findViewById<Spinner>(R.id.sp_company)
                            .setOnItemSelectedListener(object :
                                AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // The position indexes areaList directly, so the spinner must
                                    // show areaList in the same order; the code is trimmed again
                                    // before the query, so a CD of " 12 " sends "12".
                                    getCombo(areaList.get(position).CD!!.trim())
                                }

                                // Nothing happens when the selection disappears; the dependent
                                // spinners keep their last contents.
                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }
                            });
                    }
                }
            })
    }

    /** 설정값 콤보박스 조회 */
    fun getCombo(areaCode: String){
        // Called once per company selection, so switching companies replaces the five lists with
        // that company's options.
        NetManager.configAll(this, areaCode,null ,
            object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    if (resp is ConfigAllResp) {
                        // The lists back the spinners' adapters, so they are emptied only when
                        // the new ones arrive.
                        safeList.clear()
                        swList.clear();
                        manList.clear();
                        jyList.clear();
                        sortList.clear();
                        // A missing group in the reply leaves its list empty after the clear
                        // above.
                        resp.resultData?.SAFE?.apply {
                            for (data in this) {
                                safeList.add(data.toTrim())
                            }
                        }
                        resp.resultData?.SW?.apply {
                            for (data in this) {
                                swList.add(data.toTrim())
                            }
                        }
                        resp.resultData?.MAN?.apply {
                            for (data in this) {
                                manList.add(data.toTrim())
                            }
                        }
                        resp.resultData?.JY?.apply {
                            for (data in this) {
                                jyList.add(data.toTrim())
                            }
                        }
                        resp.resultData?.SORT?.apply {
                            for (data in this) {
                                sortList.add(data.toTrim())
                            }
                        }

                        // Each spinner preselects the login's saved code for its field; the
                        // boolean differs per spinner and is handed to setSpinner unchanged.
                        findViewById<Spinner>(R.id.sp_metering_man).also {
                            //검침인목록
                            setSpinner(it, safeList, authLogin?.Safe_SW_CODE, false)
                        }
                        findViewById<Spinner>(R.id.sp_employee).also {
                            //검침기사
                            setSpinner(it, swList, authLogin?.BA_SW_CODE, true)
                        }
                        findViewById<Spinner>(R.id.sp_manage_type).also {
                            //사업장분류
                            setSpinner(it, manList, authLogin?.BA_Gubun_CODE, true)
                        }
                        findViewById<Spinner>(R.id.sp_area_type).also {
                            //관할구역
                            setSpinner(it, jyList, authLogin?.BA_JY_Code, true)
                        }
                        findViewById<Spinner>(R.id.sp_sort_order).also {
                            //정렬순서
                            setSpinner(it, sortList, authLogin?.BA_OrderBy, false)
                        }
                    }
                }
            });
    }


    /** 버튼 저장 클릭*/
    private fun onClickBtnSave(view:View) {
        // The request is filled from the current form, with each spinner's selection turned into a
        // code by looking it up in the list that fed that spinner.
        val req = ConfigInfoReq();
        req.HP_IMEI = DeviceUtil.getDeviceId(view.context);
        findViewById<EditText>(R.id.et_id).also {
            //아이디
            req.Login_User = it.text.toString()
        }
        findViewById<EditText>(R.id.et_password).also {
            //패스워드
            req.Login_Pass = it.text.toString()
        }
        findViewById<Spinner>(R.id.sp_metering_man).also {
            //검침인목록
            req.Safe_SW_CODE = getCode(it, safeList);
        }
        findViewById<Spinner>(R.id.sp_company).also {
            //검침회사
            req.Area_CODE = getCode(it, areaList);
        }
        findViewById<Spinner>(R.id.sp_employee).also {
            //검침기사
            req.SW_CODE = getCode(it, swList);
        }
        findViewById<Spinner>(R.id.sp_manage_type).also {
            //사업장분류
            req.Gubun_CODE = getCode(it, manList);
        }
        findViewById<Spinner>(R.id.sp_area_type).also {
            //관할구역
            req.JY_CODE = getCode(it, jyList);
        }
        findViewById<Spinner>(R.id.sp_sort_order).also {
            //정렬순서
            req.OrderBy = getCode(it, sortList);
        }

        //스피너코드 값을 다시 콤보데이터와 비교해서 이름을 저장한다.
        NetManager.configInfoUpdate(this, req,null ,
            object : SimpleNetCallback(this) {
                override fun onSuccess(resp: BaseResp) {
                    if (resp is ConfigInfoResp) {

                        // The sent values are copied into the login only after the server returns
                        // a ConfigInfoResp, so a failed save leaves the stored settings as they
                        // were.
                        authLogin?.Login_User = req.Login_User
                        authLogin?.Login_Pass = req.Login_Pass
                        authLogin?.Safe_SW_CODE = req.Safe_SW_CODE
                        authLogin?.BA_Area_CODE = req.Area_CODE
                        authLogin?.BA_SW_CODE = req.SW_CODE
                        authLogin?.BA_Gubun_CODE = req.Gubun_CODE
                        authLogin?.BA_JY_Code = req.JY_CODE
                        authLogin?.BA_OrderBy = req.OrderBy

                        //검침인목록  safeList.
                        authLogin?.apply {
                            findViewById<Spinner>(R.id.sp_metering_man).also {
                                //검침인목록
                                Safe_SW_NAME = getCodeName(it, safeList)
                            }
                        }

                        // The whole login object is written back, so the next construction of this
                        // activity reads the new codes in its init block.
                        GasSafeApp.prefs.setString(
                            Keys.PREF_LOGIN_USER,
                            authLogin?.toJsonString()
                        )

                        this@SettingsActivity.startActivity(
                            Intent(this@SettingsActivity, MainActivity::class.java).also {
                                intent->
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            }
                        );
                    }
                }
            })
    }
}
