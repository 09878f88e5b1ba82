/*
 * Holds one safety-check status row as mutable nullable Strings that start as null. It only
 * carries data and adds no behaviour beyond implementing JSONConvertable.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class SafetyStatusResultData : JSONConvertable {
    var ANZ_Date: String? = null
    var ANZ_Date_Time: String? = null
    var ANZ_Sno: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_Cu_Code: String? = null
    var ANZ_Sign_YN: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_CustName: String? = null
    var CU_Type_Name: String? = null
    var Area_Code: String? = null
    var SAFE_RESULT_YN: String? = null
    var SAFE_Name: String? = null
    var Check_TYPE: String? = null
}
