/*
 * Holds one customer record as mutable properties with no logic of its own, apart from
 * implementing JSONConvertable. Every String property starts null and `nextFocusId` starts at -1
 * until something assigns them, so any reader must handle null on each string field. The record
 * pairs customer and meter details with a block of safety readings.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class MetersCustomerResultData : JSONConvertable {
    // 다음에 포커스를 줄 뷰 id, 없으면 -1
    var nextFocusId: Int = -1

    /**
     * All String properties from here to the end are nullable with no format checks, so date-like
     * or numeric-looking fields such as CU_Meter_M3 or CU_GongDate hold whatever text was set.
     */
    var CU_Code: String? = null
    var CU_Name: String? = null
    var CU_Tel: String? = null
    var CU_HP: String? = null
    var CU_UserName: String? = null
    var CU_ADDR: String? = null

    var CU_ZIPCODE: String? = null
    var CU_ADDR1: String? = null

    var CU_ADDR2: String? = null

    var CU_Type: String? = null
    var CU_Type_Name  : String? = null
    var CU_CUType  : String? = null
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

    var CU_STae: String? = null
    var CU_STae_Name  : String? = null
    var AREA_Code: String? = null
    var CU_SW_CODE  : String? = null
    var CU_SW_NAME  : String? = null

    /**
     * Fields ending in YN are plain strings, not Booleans, so callers compare text rather than
     * test a flag.
     */
    var CU_SisulYN  : String? = null
    var CU_TANK_YN  : String? = null
    var CU_Barcode  : String? = null
    var BARCODE_YN  : String? = null
    var SMART_METER_YN  : String? = null

    // 안전정보
    var CU_SAFE_DATE: String? = null
    var GJ_DATE  : String? = null
    var GJ_GUM  : String? = null
    var GJ_GAGE  : String? = null
    var GJ_JANKG  : String? = null
    var APP_GJ_BIGO  : String? = null
    var LAST_GUM_DATE  : String? = null

    /**
     * The APP_GJ_ group repeats the GJ_ names above (DATE, GUM, GAGE, JANKG) and adds per-tank
     * values, but they are separate properties and nothing here keeps the two groups in sync.
     */
    var APP_GJ_DATE  : String? = null
    var APP_GJ_GUM  : String? = null
    var APP_GJ_GAGE  : String? = null
    var APP_GJ_JANKG  : String? = null
    var APP_GJ_JUNGUM  : String? = null
    var APP_GJ_T1_Per: String? = null
    var APP_GJ_T1_kg  : String? = null
    var APP_GJ_T2_Per: String? = null
    var APP_GJ_T2_kg  : String? = null

    var TRANSM_YN  : String? = null

    /**
     * The _01/_02 suffixes repeat across TRANSM, TANK_VOL and TANK_MAX, like the T1/T2 pair above;
     * nothing ties the members of a pair together.
     */
    var TRANSM_01_YN  : String? = null
    var TRANSM_02_YN  : String? = null

    var TANK_VOL_01  : String? = null
    var TANK_VOL_02  : String? = null
    var TANK_MAX_01  : String? = null
    var TANK_MAX_02  : String? = null

}
