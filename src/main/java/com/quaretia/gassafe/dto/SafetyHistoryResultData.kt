/*
 * Holds a shorter record of nullable String properties, all starting at null, and serializes
 * through the JSONConvertable default, which toJsonString simply calls.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

/**
 * Created empty; each field is assigned afterwards.
 */
class SafetyHistoryResultData : JSONConvertable {
    var Area_Code: String ? = null
    var ANZ_Sno: String ? = null
    var ANZ_Date: String ? = null
    var ANZ_Date_Time: String ? = null
    var ANZ_Cu_Code: String ? = null
    var ANZ_SW_Code: String ? = null
    var ANZ_SW_Name: String ? = null
    var Check_TYPE: String ? = null
    var SAFE_Name: String ? = null
    var SAFE_RESULT_YN: String ? = null

    var ANZ_Sign_YN: String ? = null

    override fun toJsonString(): String {
        return super<JSONConvertable>.toJsonString()
    }
}
