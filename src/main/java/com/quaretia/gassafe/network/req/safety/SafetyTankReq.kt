/*
 * Holds one saved tank record as a BaseReq subclass whose properties are all nullable Strings
 * starting at null, so a caller sets only the values it has. It repeats the identity, signature
 * and GPS fields of SafetySavingReq under the same names and adds ANZ_CustName. In place of that
 * class's numbered item groups, it uses tank fields and check items.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

class SafetyTankReq : BaseReq() {

    var ANZ_Cu_Code: String? = null
    var ANZ_CustName: String? = null
    var ANZ_CU_Confirm: String? = null
    var ANZ_CU_Confirm_TEL: String? = null
    var ANZ_Date: String? = null
    var ANZ_Sign: String? = null
    var ANZ_Sign_YN: String? = null
    var ANZ_Sno: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_Check_item_10: String? = null
    var ANZ_Check_item_11: String? = null
    var ANZ_User_ID: String? = null
    var AREA_CODE: String? = null
    var GPS_X: String? = null
    var GPS_Y: String? = null

    /**
     * There are twelve tank values, ANZ_TANK_01 to ANZ_TANK_12, and each has a matching _Bigo
     * property with the same number below.
     */
    var ANZ_TANK_01: String? = null
    var ANZ_TANK_02: String? = null
    var ANZ_TANK_03: String? = null
    var ANZ_TANK_04: String? = null
    var ANZ_TANK_05: String? = null
    var ANZ_TANK_06: String? = null
    var ANZ_TANK_07: String? = null
    var ANZ_TANK_08: String? = null
    var ANZ_TANK_09: String? = null
    var ANZ_TANK_10: String? = null
    var ANZ_TANK_11: String? = null
    var ANZ_TANK_12: String? = null

    var ANZ_TANK_01_Bigo: String? = null
    var ANZ_TANK_02_Bigo: String? = null
    var ANZ_TANK_03_Bigo: String? = null
    var ANZ_TANK_04_Bigo: String? = null
    var ANZ_TANK_05_Bigo: String? = null
    var ANZ_TANK_06_Bigo: String? = null
    var ANZ_TANK_07_Bigo: String? = null
    var ANZ_TANK_08_Bigo: String? = null
    var ANZ_TANK_09_Bigo: String? = null
    var ANZ_TANK_10_Bigo: String? = null
    var ANZ_TANK_11_Bigo: String? = null
    var ANZ_TANK_12_Bigo: String? = null

    var ANZ_TANK_KG_01: String? = null
    var ANZ_TANK_KG_02: String? = null

    var ANZ_TANK_SW_Bigo1: String? = null
    var ANZ_TANK_SW_Bigo2: String? = null

    /**
     * ANZ_Check_item_12 is declared here, apart from ANZ_Check_item_10 and ANZ_Check_item_11
     * above.
     */
    var ANZ_Check_item_12: String? = null
}
