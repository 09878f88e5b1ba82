/*
 * Holds one saved record as a BaseReq subclass whose properties are all nullable Strings starting
 * at null, so the type requires none of them and a caller sets only what it has. Besides what it
 * inherits, it carries identity fields, ten numbered item groups, two LP_KG values, signature
 * fields and the GPS_X/GPS_Y pair.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

class SafetySavingReq : BaseReq() {

    var ANZ_Cu_Code: String? = null

    var ANZ_CU_Confirm: String? = null
    var ANZ_CU_Confirm_TEL: String? = null
    var ANZ_Date: String? = null
    /**
     * The item groups differ in shape: items 1, 3, 5 and 8 add one _Text, items 9 and 10 add
     * _Text1 and _Text2, and item 10 has no _SUB.
     */
    var ANZ_Item1: String? = null
    var ANZ_Item1_SUB: String? = null
    var ANZ_Item1_Text: String? = null
    var ANZ_Item2: String? = null
    var ANZ_Item2_SUB: String? = null
    var ANZ_Item3: String? = null
    var ANZ_Item3_SUB: String? = null
    var ANZ_Item3_Text: String? = null
    var ANZ_Item4: String? = null
    var ANZ_Item4_SUB: String? = null
    var ANZ_Item5: String? = null
    var ANZ_Item5_SUB: String? = null
    var ANZ_Item5_Text: String? = null
    var ANZ_Item6: String? = null
    var ANZ_Item6_SUB: String? = null
    var ANZ_Item7: String? = null
    var ANZ_Item7_SUB: String? = null
    var ANZ_Item8: String? = null
    var ANZ_Item8_SUB: String? = null
    var ANZ_Item8_Text: String? = null
    var ANZ_Item9: String? = null
    var ANZ_Item9_SUB: String? = null
    var ANZ_Item9_Text1: String? = null
    var ANZ_Item9_Text2: String? = null
    var ANZ_Item10: String? = null
    var ANZ_Item10_Text1: String? = null
    var ANZ_Item10_Text2: String? = null
    var ANZ_LP_KG_01: String? = null
    var ANZ_LP_KG_02: String? = null
    var ANZ_Sign: String? = null
    var ANZ_Sign_YN: String? = null

    var ANZ_Sno: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_User_ID: String? = null
    var AREA_CODE: String? = null
    var GPS_X: String? = null
    var GPS_Y: String? = null
}
