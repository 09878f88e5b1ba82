/*
 * Acts as the entry gate before login. onCreate first clears the stored login user unless
 * auto-login was saved, then checks runtime permissions. Missing permissions are requested, and
 * onRequestPermissionsResult loops back into the check. Once everything is granted it opens
 * LoginActivity and finishes; if denied permissions can no longer be asked for, it just finishes.
 */
package com.quaretia.gassafe.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Telephony
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.common.Keys

const val REQUEST_DEFAULT_HANDLER = 1
/**
 * This is the request code that onRequestPermissionsResult matches before it acts on a result.
 */
const val REQUEST_PERMISSION = 2

class StartActivity : AppCompatActivity() {
    /**
     * INTERNET and ACCESS_NETWORK_STATE are install-time permissions, so they normally pass the
     * check. The runtime prompt then concerns the phone-number and location permissions.
     */
    private val requiredPermissions = listOf(
        Manifest.permission.READ_PHONE_NUMBERS,
        Manifest.permission.INTERNET,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initApp()
        appPermissionCheck(true)
    }

    private fun initApp() {
        // 자동로그인 아닌 경우, 유저정보 초기화
        if ("N" == GasSafeApp.prefs.getString(Keys.PREF_SAVED_LOGIN, "N")) {
            GasSafeApp.prefs.clear(Keys.PREF_LOGIN_USER)
        }
    }

    private fun startApp() {
        // 로그인 페이지 띄우기
        val intent = Intent(this, LoginActivity::class.java)

        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity instead of stacking a new
        // one. The finish() that follows removes this screen, so Back does not return to it.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NO_USER_ACTION
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP

        startActivity(intent)
        finish()
    }

    private fun appDefaultHandler() {
        if (packageName != Telephony.Sms.getDefaultSmsPackage(this)) {
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
            startActivityForResult(intent, REQUEST_DEFAULT_HANDLER)
        }
    }

    /**
     * firstCheck=true requests every missing permission. false requests only those still eligible
     * for a rationale; one denied with "don't ask again" returns false there, and if no such
     * permission is left, the app exits.
     */
    private fun appPermissionCheck(firstCheck: Boolean) {
        // 필요 권한 필터링
        val needAsk = requiredPermissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        if (needAsk.isNotEmpty()) {
            if (firstCheck) {
                // 최초 요청 : 전체 권한 리스트
                ActivityCompat.requestPermissions(this, needAsk.toTypedArray(), REQUEST_PERMISSION)
            }
            else {
                // 거부된 권한 중 이유설명이 필요한 권한을 필터링한다.
                val shouldExplain = needAsk.filter {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, it)
                }

                if (shouldExplain.isNotEmpty()) {
                    // 권한 재요청
                    ActivityCompat.requestPermissions(this, shouldExplain.toTypedArray(), REQUEST_PERMISSION)
                } else {
                    // 앱 종료
                    finish()
                }
            }
        } else {
            // 이미 모든 권한이 부여되어있는 경우.
            startApp()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // 권한 요청 결과에 대한 처리를 수행한다.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty()) {
            // permissions and grantResults are parallel arrays, so idx pairs each name with its
            // result.
            val needAsk = permissions.filterIndexed { idx, _ ->
                grantResults[idx] != PackageManager.PERMISSION_GRANTED
            }

            if (needAsk.isNotEmpty()) {
                // This rechecks the whole requiredPermissions list, not just needAsk. The cycle
                // repeats until all are granted or none can be asked again.
                appPermissionCheck(false)
            }
            else {
                // 모든 권한이 허용된 경우.
                startApp()
            }
        }
    }
}
