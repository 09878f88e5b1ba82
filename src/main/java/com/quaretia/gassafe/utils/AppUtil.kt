/*
 * Returns a fixed version string; the context argument is never read.
 */
package com.quaretia.gassafe.utils

import android.content.Context

class AppUtil {
    companion object {
        fun getVersion(context: Context): String {
            return "1.2"
        }
    }
}
