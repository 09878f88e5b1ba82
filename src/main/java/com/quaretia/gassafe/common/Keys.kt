/*
 * Holds the string codes for tank, equipment and saving check states, customer-type and
 * meter-cycle filters, SMS categories, preference keys, and the character positions read from
 * APP_Cert.
 */
package com.quaretia.gassafe.common

object Keys {
    /**
     * Readable everywhere but only reassignable inside Keys, and it starts as true.
     */
    var RELEASE = true
        private set
    const val TANK_UNKNOWN = ""
    const val TANK_PASSED = "1"
    const val TANK_FAILED = "2"
    const val TANK_NONE = "0"
    const val EQUIP_UNKNOWN = ""
    const val EQUIP_PASSED = "1"
    const val EQUIP_FAILED = "2"
    const val EQUIP_NONE = "0"
    /**
     * Saving codes do not follow the tank and equipment order: here "0" means passed, "1" failed
     * and "2" none.
     */
    const val SAVING_UNKNOWN = ""
    const val SAVING_FAILED = "1"
    const val SAVING_NONE = "2"
    const val SAVING_PASSED = "0"
    const val END_DATE = "99991231"
    const val N = "N"
    const val Y = "Y"
    const val CU_TYPE_ALL = "0"
    const val CU_TYPE_WEIGHT = "1"
    const val CU_TYPE_VOLUME = "2"
    const val SMS_DIV_EQUIP = "0"
    const val SMS_DIV_TANK = "1"
    const val SMS_DIV_SAVING = "2"
    const val COMBO_GUBUN_SW = "SAFE"
    const val METERS_CYCLE_ALL = "0"
    const val METERS_CYCLE_ROUND = "1"
    const val METERS_CYCLE_MONTH = "2"
    const val PREF_SAVED_LOGIN = "PREF_SAVED_LOGIN"
    const val PREF_LOGIN_USER = "PREF_LOGIN_USER"
    const val PREF_USER_ID = "PREF_USER_ID"
    const val PREF_USER_PWD = "PREF_USER_PWD"
    const val PREF_INIT_RUN = "PREF_INIT_RUN"
    // Character positions within AuthLogin.APP_Cert
    const val PERMISSION_AREA = 0
    const val PERMISSION_SW = 1
    const val PERMISSION_GUBUN = 2
    const val PERMISSION_AREA_TYPE = 3
    const val PERMISSION_SAFE_SW = 4
    const val PERMISSION_MENU = 5
    /**
     * Index 6 needs an APP_Cert of at least seven characters, which certCustomer checks on its
     * own.
     */
    const val PERMISSION_CUSTOMER = 6
    const val SESSION_ID = "sessionid"
    const val RESULT_DATA = "RESULT_DATA"
}
