/*
 * Reads identifying details of the device: an ID whose source depends on Keys.RELEASE, the build
 * model, and the SIM line number rewritten into domestic form. All are stateless companion
 * functions, and the model lookup ignores its Context.
 */
package com.quaretia.gassafe.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.quaretia.gassafe.common.Keys

class DeviceUtil {

    companion object {
        @SuppressLint("HardwareIds")
        fun getDeviceId(context: Context): String? {
            // Only a release build reads the system ANDROID_ID; any other build gets the fixed
            // literal below.
            return if (Keys.RELEASE) {
                Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } else {
                // 테스트용 임시 ID
                "355325070280849"
            }
        }

        fun getDeviceModel(context: Context): String {
            return Build.MODEL
        }

        @SuppressLint("HardwareIds")
        fun getPhoneNumber(context: Context): String {
            return try {
                val telManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val phoneNumber = telManager.line1Number

                // A null number and a SecurityException both give "", so callers cannot tell a
                // missing number from denied access. For example, "+8210..." becomes "010...".
                return if (phoneNumber != null) {
                    if (phoneNumber.startsWith("+82")) {
                        phoneNumber.replace("+82", "0")
                    } else {
                        phoneNumber
                    }
                } else {
                    ""
                }
            } catch (e: SecurityException) {
                ""
            }
        }
    }
}
