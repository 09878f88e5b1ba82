/*
 * Runs the home menu after login. It opens metering, safety and settings screens and shows the
 * company, security software name and last login time of the user stored in prefs. The four work
 * buttons pass two gates: isSetSafeSW rereads prefs and needs a stored Safe_SW_NAME, and certMenu
 * is then asked about the user copy loaded when the activity was created. initView fills the
 * header on setup and again on onNewIntent, so a login that reuses this activity shows fresh
 * prefs.
 */
package com.quaretia.gassafe.ui

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.utils.UiUtil

class MainActivity : BaseActivity() {

    /**
     * Read once when the activity object is built and never reloaded, including by onNewIntent.
     * The `!!` uses below depend on this copy being non-null.
     */
    private val authLogin: AuthLogin? =
        GasSafeApp.prefs.let { sPref ->
            if (sPref.contains(Keys.PREF_LOGIN_USER)) {
                sPref.getString(Keys.PREF_LOGIN_USER).let {
                    GasSafeApp.gson.fromJson(it, AuthLogin::class.java)
                }
            } else {
                null
            }
        }

    override fun setCustomView() {
        setCustomView(R.layout.activity_main, R.string.main_001)
        setMenuLeft(true, R.id.btn_info)
        setMenuRight(true, R.id.btn_logout)
        setFullScreen(true)

        // Messages: msg_009 when no security software name is stored, msg_007 when certMenu
        // rejects the user.
        findViewById<Button>(R.id.btn_metering).setOnClickListener {
            if(isSetSafeSW()) {
                // Metering and metering-status pass {"0","1"}, while safety screens pass
                // {"0","2"}. certMenu decides from these values.
                if (authLogin!!.certMenu(arrayOf("0", "1"))) {
                    val intent = Intent(this, MeteringActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                } else {
                    UiUtil.toast(it.context, R.string.msg_007)
                }
            } else {
                UiUtil.toast(it.context, R.string.msg_009)
            }
        }
        findViewById<Button>(R.id.btn_metering_status).setOnClickListener {
            if(isSetSafeSW()) {
                if (authLogin!!.certMenu(arrayOf("0", "1"))) {
                    val intent = Intent(this, MeteringStatusActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                } else {
                    UiUtil.toast(it.context, R.string.msg_007)
                }
            } else {
                UiUtil.toast(it.context, R.string.msg_009)
            }
        }
        findViewById<Button>(R.id.btn_safety).setOnClickListener {
            if(isSetSafeSW()) {
                if (authLogin!!.certMenu(arrayOf("0", "2"))) {
                    val intent = Intent(this, SafetyActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                } else {
                    UiUtil.toast(it.context, R.string.msg_007)
                }
            } else {
                UiUtil.toast(it.context, R.string.msg_009)
            }
        }
        findViewById<Button>(R.id.btn_safety_status).setOnClickListener {
            if(isSetSafeSW()) {
                if (authLogin!!.certMenu(arrayOf("0", "2"))) {
                    val intent = Intent(this, SafetyStatusActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                } else {
                    UiUtil.toast(it.context, R.string.msg_007)
                }
            } else {
                UiUtil.toast(it.context, R.string.msg_009)
            }
        }
        // Settings opens with no software or permission check.
        findViewById<Button>(R.id.btn_settings).setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }

        initView()
    }

    /**
     * Reached when LoginActivity restarts an existing MainActivity with CLEAR_TOP and SINGLE_TOP.
     * Only the header is refreshed here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        initView()
    }

    /**
     * Rereads prefs on each call, unlike the authLogin field, so it shows the values LoginActivity
     * last saved.
     */
    private fun initView() {
        val authLogin: AuthLogin? =
            GasSafeApp.prefs.let { sPref ->
                if (sPref.contains(Keys.PREF_LOGIN_USER)) {
                    sPref.getString(Keys.PREF_LOGIN_USER).let {
                        GasSafeApp.gson.fromJson(it, AuthLogin::class.java)
                    }
                } else {
                    null
                }
            }

        authLogin?.let { authLogin ->
            findViewById<TextView>(R.id.txt_user_company).text = authLogin.Login_Co
            findViewById<TextView>(R.id.txt_user_name).text =
                getString(R.string.main_006, authLogin.Safe_SW_NAME ?: "(미지정)")
            findViewById<TextView>(R.id.txt_user_last_login).text =
                authLogin.Login_LastDate
        }
    }


    /**
     * True only when a user JSON is stored and its Safe_SW_NAME is non-null, which happens when
     * the login response or updateSafeSW supplied a name.
     */
    private fun isSetSafeSW(): Boolean {
        val authLogin: AuthLogin? = GasSafeApp.prefs.let { sPref ->
            if (sPref.contains(Keys.PREF_LOGIN_USER)) {
                sPref.getString(Keys.PREF_LOGIN_USER).let {
                    GasSafeApp.gson.fromJson(it, AuthLogin::class.java)
                }
            } else {
                null
            }
        }

        return authLogin != null && authLogin.Safe_SW_NAME != null
    }
}
