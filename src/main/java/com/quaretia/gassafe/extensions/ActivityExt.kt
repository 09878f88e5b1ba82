/*
 * Two reified extensions start a BaseActivity subclass T from an AppCompatActivity with the same
 * launch flags; one also puts a string extra under Keys.RESULT_DATA.
 */
package com.quaretia.gassafe.extensions

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.ui.BaseActivity

inline fun <reified T: BaseActivity> AppCompatActivity.startActivity(resultData: String) {
    val intent = Intent(this, T::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        // With SINGLE_TOP, an existing T in the task is brought forward and handed the intent,
        // finishing the activities above it.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        putExtra(Keys.RESULT_DATA, resultData)
    }

    startActivity(intent)
}

inline fun <reified T: BaseActivity> AppCompatActivity.startActivity() {
    val intent = Intent(this, T::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    startActivity(intent)
}
