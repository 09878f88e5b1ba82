/*
 * Runs the sign-up screen. Setup wires the sign-up button to signUp, makes Enter or Done on the
 * confirm field close the keypad, and shows the device ID through initView. signUp checks that the
 * two password fields match, then builds an AuthSignUpReq from device details and the form fields.
 * It sends the request through NetManager and shows the server's message as a toast on success.
 */
package com.quaretia.gassafe.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.quaretia.gassafe.R
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.req.auth.AuthSignUpReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.auth.AuthSignUpResp
import com.quaretia.gassafe.utils.AppUtil
import com.quaretia.gassafe.utils.DeviceUtil
import com.quaretia.gassafe.utils.UiUtil

class SignUpActivity: BaseActivity() {
    override fun setCustomView() {
        setCustomView(R.layout.activity_signup, R.string.sign_up_001)
        setMenuLeft(true, R.id.btn_back)
        setFullScreen(true)

        // 회원가입 버튼 클릭 이벤트
        findViewById<Button>(R.id.btn_signup).setOnClickListener {
            signUp()
        }

        // Password Confirm <- 엔터 입력시, 키패드 숨기기
        findViewById<EditText>(R.id.et_password_confirm).setOnEditorActionListener { v, actionId, event ->
            var handled = false

            // IME_NULL arrives from a hardware Enter key together with a KeyEvent, and
            // IME_ACTION_DONE arrives from the soft keyboard's Done key. Returning true consumes
            // the action; any other action returns false, so the default handling still runs.
            when (actionId) {
                EditorInfo.IME_NULL -> {
                    // event may be null for editor actions, so the safe call makes a null event
                    // count as "not Enter".
                    if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // 이벤트 포커스 삭제 및 키패드 감춤
                        v.clearFocus()
                        UiUtil.hideSoftKeypad(v.context)
                        handled = true
                    }
                }
                EditorInfo.IME_ACTION_DONE -> {
                    // 이벤트 포커스 삭제 및 키패드 감춤
                    v.clearFocus()
                    UiUtil.hideSoftKeypad(v.context)
                    handled = true
                }
            }

            handled
        }

        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.txt_uuid).run {
            // The device ID is placed into the sign_up_013 format string.
            this.text = getString(R.string.sign_up_013, DeviceUtil.getDeviceId(applicationContext))
        }
    }

    /**
     * 회원가입
     *
     * 1.입력된 패스워드가 동일한지 검증
     */
    private fun signUp() {
        // 패스워드 동일 검증
        val password =  findViewById<EditText>(R.id.et_password)
        val passwordConfirm =  findViewById<EditText>(R.id.et_password_confirm)

        // On a mismatch only the msg_006 toast appears and nothing is sent. No other field is
        // checked, so two empty passwords count as matching.
        if (password.text.toString() != passwordConfirm.text.toString()) {
            Toast.makeText(applicationContext, R.string.msg_006, Toast.LENGTH_SHORT).show()
        }
        else {
            val request = AuthSignUpReq()
            request.HP_IMEI = DeviceUtil.getDeviceId(applicationContext)
            request.HP_Model = DeviceUtil.getDeviceModel(applicationContext)
            request.HP_SNO = DeviceUtil.getPhoneNumber(applicationContext)
            request.APP_VER = AppUtil.getVersion(applicationContext)
            request.Login_Co = findViewById<EditText>(R.id.et_company).text.toString()
            request.Login_Name = findViewById<EditText>(R.id.et_username).text.toString()
            request.Login_User = findViewById<EditText>(R.id.et_id).text.toString()
            // This reads the same et_password field as `password`, so it is the value that just
            // passed the match check.
            request.Login_Pass = findViewById<EditText>(R.id.et_password).text.toString()

            // Only onSuccess is overridden here, so any other outcome is left to
            // SimpleNetCallback.
            NetManager.authSignUp(this, request, null, object : SimpleNetCallback(this) {
                override fun onSuccess(netResp: BaseResp) {
                    if (netResp is AuthSignUpResp) {
                        netResp.resultData?.run {
                            if (po_TRAN_INFO != null)  {
                                // The first four characters of po_TRAN_INFO are dropped before
                                // display, so the message must be at least four characters long;
                                // for example, a 10-character message shows its last 6 characters.
                                Toast.makeText(applicationContext, po_TRAN_INFO!!.substring(4), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            })
        }
    }
}
