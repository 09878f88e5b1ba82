/*
 * Carries one customer's meter-check status row as nullable strings, and Gson maps JSON keys to
 * these exact property names, including their mixed case.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class MetersCheckStatusResultData : JSONConvertable {
    var AREA_CODE: String? = null
    var GJ_CU_SW_CODE: String? = null
    var GJ_CU_SW_NAME: String? = null
    var CU_CODE: String? = null
    var CU_NAME: String? = null
    var CU_USERNAME: String? = null

    var CU_Name_View: String? = null
    var SMART_METER_YN: String? = null

    var APP_GJ_DATE: String? = null
    var APP_GJ_BIGO: String? = null
    var APP_GJ_GUM: String? = null
    var APP_GJ_JUNGUM: String? = null
    var APP_GJ_GAGE: String? = null
    var APP_GJ_JANKG: String? = null
    /**
     * Each tank has a pair of readings, a kg value and a percent value, both kept as strings.
     */
    var APP_GJ_T1_kg: String? = null
    var APP_GJ_T1_Per: String? = null
    var APP_GJ_T2_kg: String? = null
    var APP_GJ_T2_Per: String? = null
}
