@file:JvmName("CustomPreferencesKt")

package com.quaretia.gassafe.common

/**
 * Renaming this file name leaves values stored under the old name unread.
 */
internal const val PREFS_NAME = "prefs"
