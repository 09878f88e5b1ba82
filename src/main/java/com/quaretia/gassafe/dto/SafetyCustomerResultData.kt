/*
 * Holds a customer record with a smaller field set than MetersCustomerResultData; every property
 * is a nullable string starting null. Several names differ in case from that class, such as
 * CU_CODE, AREA_CODE and CU_Tank_YN, so the two types can't be matched by property name.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class SafetyCustomerResultData : JSONConvertable {
    var CU_CODE: String? = null
    var CU_NAME: String? = null
    var CU_TEL: String? = null
    var CU_HP: String? = null
    var CU_USERNAME: String? = null
    var CU_ADDR: String? = null

    var CU_ZIPCODE: String? = null
    var CU_ADDR1: String? = null
    var CU_ADDR2: String? = null

    var CU_Type: String? = null
    var CU_Type_Name  : String? = null
    var CU_CUTYPE  : String? = null
    var CU_CUTYPE_Name  : String? = null

    var CU_CNo  : String? = null
    var CU_GongName  : String? = null
    var CU_GongNo  : String? = null

    var CU_Bigo1  : String? = null
    var CU_Bigo2  : String? = null

    var CU_Meter_No: String? = null
    var CU_Meter_TYPE: String? = null

    var CU_Meter_Co  : String? = null
    var CU_Meter_LR  : String? = null
    var CU_Meter_M3  : String? = null
    var CU_Meter_DT  : String? = null
    var CU_GongDate  : String? = null
    var CU_GumDate  : String? = null
    var CU_Gum_Turm  : String? = null
    var CU_Name_View  : String? = null

    /**
     * CU_Stae and CU_STae_Name differ in letter case, so code naming both must use each spelling
     * exactly as written.
     */
    var CU_Stae: String? = null
    var CU_STae_Name  : String? = null
    var AREA_CODE: String? = null
    var CU_SW_CODE  : String? = null
    var CU_SW_NAME  : String? = null

    var CU_SisulYN  : String? = null
    var CU_Tank_YN  : String? = null
    var CU_Barcode  : String? = null
    var CU_SAFE_FLAN: String? = null
    var CU_SAFE_DATE: String? = null
}
