/*
 * Wraps one private SharedPreferences file for string values, and reads stored JSON back as a
 * typed object through the shared Gson.
 */
package com.quaretia.gassafe.common

import android.content.Context
import android.content.SharedPreferences
import com.quaretia.gassafe.GasSafeApp

/**
 * Renaming this preferences file leaves values stored under the old name unread.
 */
internal const val PREFS_NAME = "prefs"

class CustomPreferences(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Adds a one-argument overload for Java callers that defaults to null.
     */
    @JvmOverloads
    fun getString(key: String, defValue: String? = null): String? {
        return prefs.getString(key, defValue)
    }

    fun setString(key: String, value: String?) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply()
    }
    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    inline fun <reified T: JSONConvertable>fromJson(key: String): T? {
        // A missing key yields null without parsing, and GasSafeApp.gson must already be set.
        return if(contains(key)) GasSafeApp.gson.fromJson(getString(key), T::class.java) else null
    }
    fun clear(key: String) {
        prefs.edit().remove(key).apply()
    }
}
