/*
 * Gives implementing classes a default JSON serialization through the app-wide Gson.
 */
package com.quaretia.gassafe.common

import com.quaretia.gassafe.GasSafeApp

interface JSONConvertable {
    fun toJsonString(): String {
        return GasSafeApp.gson.toJson(this)
    }
}
