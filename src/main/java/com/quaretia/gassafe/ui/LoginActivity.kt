/*
 * Runs the sign-in screen: it wires the buttons and keyboard, shows the app version and background
 * images, and, when the save-login flag is "Y", fills the ID and password fields from the stored
 * user JSON. On login it sends the typed ID and password plus device ID, phone number and app
 * version through NetManager.authLogin. On success it writes the returned user JSON and the save
 * flag to prefs, then calls updateSafeSW. updateSafeSW rereads that JSON, fills in the security
 * software name, saves it again and opens MainActivity. If either step fails or returns no data,
 * the user stays on this screen.
 */
package com.quaretia.gassafe.ui

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.auth.AuthLoginReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.auth.AuthLoginResp
import com.quaretia.gassafe.network.resp.config.ConfigGubunResp
import com.quaretia.gassafe.solutions.glide.GlideApp
import com.quaretia.gassafe.utils.AppUtil
import com.quaretia.gassafe.utils.DeviceUtil
import com.quaretia.gassafe.utils.UiUtil

class LoginActivity : BaseActivity() {

    /**
     * Builds the screen with the top menu hidden and full-screen on, then attaches listeners,
     * draws images and restores saved fields.
     */
    override fun setCustomView() {
        setCustomView(R.layout.activity_login, R.string.login_001)
        enableMenuTop(false)
        setFullScreen(true)

        findViewById<Button>(R.id.btn_login).setOnClickListener { onClickBtnLogin(it) }
        findViewById<Button>(R.id.btn_signup).setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses an existing SignUpActivity in the task instead of
            // stacking a second one. NO_USER_ACTION stops this switch from counting as a user
            // leave hint.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
        // Returning true consumes the action, so the IME does not also run its default handling.
        // Returning false leaves the key to the system.
        findViewById<EditText>(R.id.et_password).setOnEditorActionListener { v, actionId, event ->

            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // 엔터키
                    v.clearFocus()
                    UiUtil.hideSoftKeypad(v.context)
                    true // 키패드 내려감
                }
                // IME_NULL is reported for a hardware Enter key, and event can be null here, hence
                // the safe call. Any other key falls through to false.
                EditorInfo.IME_NULL -> {
                    if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // 엔터키
                        v.clearFocus()
                        UiUtil.hideSoftKeypad(v.context)
                        true // 키패드 내려감
                    } else false
                }
                else -> false
            }
        }


        findViewById<TextView>(R.id.txt_app_version).text = getString(R.string.common_043, AppUtil.getVersion(this@LoginActivity))

        drawBackground()

        // A missing flag reads as "N", so nothing is restored on first launch. Unchecking the box
        // on the next login writes "N".
        if (GasSafeApp.prefs.getString(Keys.PREF_SAVED_LOGIN, "N") == "Y") {
            (findViewById<CheckBox>(R.id.cb_save_password)).apply {
                isChecked = true
            }

            // Yields null when no user has been stored yet, so the fields keep their layout
            // defaults.
            val authLogin: AuthLogin? = GasSafeApp.prefs.let { sPref ->
                if (sPref.contains(Keys.PREF_LOGIN_USER)) {
                    sPref.getString(Keys.PREF_LOGIN_USER).let {
                        GasSafeApp.gson.fromJson(it, AuthLogin::class.java)
                    }
                } else {
                    null
                }
            }
            authLogin?.let {
                (findViewById<EditText>(R.id.et_id)).apply {
                    // Null fields become empty text rather than the word "null".
                    text = it.Login_User.toEmptyString().toEditable()
                }
                (findViewById<EditText>(R.id.et_password)).apply {
                    text = it.Login_Pass.toEmptyString().toEditable()
                }
            }
        }
    }

    private fun drawBackground() {
        GlideApp.with(applicationContext)
            .load(R.drawable.login_bg_top_left)
            .into(findViewById<ImageView>(R.id.img_top_left))

        GlideApp.with(applicationContext)
            .load(R.drawable.login_bg_bottom_left)
            .into(findViewById<ImageView>(R.id.img_bottom_left))

        GlideApp.with(applicationContext)
            .load(R.drawable.login_bg_bottom_right)
            .into(findViewById<ImageView>(R.id.img_bottom_right))

        GlideApp.with(applicationContext)
            .load(R.drawable.login_logo)
            .into(findViewById<ImageView>(R.id.img_logo))
    }

    private fun onClickBtnLogin(v: View) {

        // Values are sent as typed, with no trimming and no empty check. Any validation happens
        // after the request is sent.
        val userId = (findViewById<EditText>(R.id.et_id)).text.toString()
        val userPwd = (findViewById<EditText>(R.id.et_password)).text.toString()

        login(userId, userPwd)
    }

    private fun login(userId: String, userPwd: String) {

        // The null argument is passed straight to NetManager. The callback receives the parsed
        // response or the error.
        NetManager.authLogin(this, AuthLoginReq().apply {
            loginId = userId
            loginPwd = userPwd
            uuid = DeviceUtil.getDeviceId(applicationContext) // 기기고유번호
            mobileNumber = DeviceUtil.getPhoneNumber(applicationContext)
            appVersion = AppUtil.getVersion(applicationContext)
        }, null, object: SimpleNetCallback(this) {
            override fun onSuccess(resp: BaseResp) {
                // If the response is not an AuthLoginResp or has no resultData, nothing happens:
                // no toast and no navigation.
                val res = (resp as? AuthLoginResp)?.resultData

                res?.let { authLogin ->

                    GasSafeApp.prefs.setString(Keys.PREF_LOGIN_USER, authLogin.toJsonString())
                    GasSafeApp.prefs.setString(
                            Keys.PREF_SAVED_LOGIN,
                            if ((findViewById<CheckBox>(R.id.cb_save_password)).isChecked) {
                                "Y"
                            } else {
                                "N"
                            }
                    )

                    // 보안SW 조회
                    updateSafeSW(authLogin.BA_Area_CODE.toEmptyString(), Keys.COMBO_GUBUN_SW)
                }

            }

            // Shows only a generic message. The response content is not displayed.
            override fun onError(resp: BaseResp) {

                Toast.makeText(this@LoginActivity.applicationContext, getString(R.string.msg_002), Toast.LENGTH_SHORT).show()

            }
        })
    }

    /**
     * 보안SW 조회
     */
    private fun updateSafeSW(areaCode: String, gubun: String) {
        // Requests the configuration list of type gubun for the user's area code. Navigation to
        // MainActivity happens only inside this success path.
        NetManager.configAll(this, gubun, areaCode, null, object : SimpleNetCallback(this) {
            override fun onSuccess(resp: BaseResp) {
                var gubunItems = (resp as? ConfigGubunResp)?.resultData
                // With a null list the user stays on the login screen with no message.
                if (gubunItems != null) {
                    val authLogin: AuthLogin? = GasSafeApp.prefs.let { sPref ->
                        if (sPref.contains(Keys.PREF_LOGIN_USER)) {
                            sPref.getString(Keys.PREF_LOGIN_USER).let {
                                GasSafeApp.gson.fromJson(it, AuthLogin::class.java)
                            }
                        } else {
                            null
                        }
                    }

                    // 이전에 선택한 보안장치명 찾기
                    var selectedGubun =
                        gubunItems.find { it.CD?.trim() == authLogin?.Safe_SW_CODE }

                    // When nothing matches, the stored JSON keeps whatever Safe_SW_NAME came from
                    // the login response. MainActivity treats a null name as "not set".
                    if (selectedGubun != null) {
                        authLogin?.let {
                            it.Safe_SW_NAME = selectedGubun.cdName
                        }
                        GasSafeApp.prefs.setString(
                            Keys.PREF_LOGIN_USER,
                            authLogin?.toJsonString()
                        )
                    }

                    val intent: Intent

                    // If a MainActivity is already in the task, these flags clear activities above
                    // it and deliver onNewIntent instead of creating a new one.
                    intent = Intent(this@LoginActivity, MainActivity::class.java).also {
                        it.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }
                    startActivity(intent)
                }
            }
        })
    }
}
