/*
 * Creates the app-wide Gson and preferences objects when the process starts.
 */
package com.quaretia.gassafe

import android.app.Application
import com.google.gson.Gson
import com.quaretia.gassafe.common.CustomPreferences

class GasSafeApp: Application() {
    companion object {
        lateinit var prefs: CustomPreferences
        lateinit var gson: Gson
    }

    /**
     * Both objects are set here; reading either lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun onCreate() {
        gson = Gson()
        prefs = CustomPreferences(applicationContext)
        super.onCreate()
    }
}
