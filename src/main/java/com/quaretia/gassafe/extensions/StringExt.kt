/*
 * Small conversion helpers: strings to an Editable, an Int, a Double or a Gson-parsed
 * JSONConvertable, and a nullable Location to latitude or longitude text, with fallbacks for null
 * input.
 */
package com.quaretia.gassafe.extensions

import android.location.Location
import android.text.Editable
import android.text.TextUtils

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.common.JSONConvertable

fun String.toEditable() = Editable.Factory.getInstance().newEditable(this)!!

/**
 * Only non-empty, all-digit text is parsed, so "-5" or "1.5" gives defaultVal.
 */
fun String?.parseInt(defaultVal: Int): Int =
    when (null != this && this.isNotEmpty() && TextUtils.isDigitsOnly(this)) {
        true -> this!!.toInt()
        false -> defaultVal
    }

fun String?.parseDouble(defaultVal: Double): Double =
    this?.toDoubleOrNull() ?: defaultVal

inline fun <reified T: JSONConvertable> String.toObject(): T =
    GasSafeApp.gson.fromJson(this, T::class.java)

fun Location?.toLat(): String = this?.latitude?.toString() ?: ""

fun Location?.toLng(): String = this?.longitude?.toString() ?: ""

fun String?.toEmptyString(): String = this ?: ""
