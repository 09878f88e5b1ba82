/*
 * Holds one safety-check record as mutable fields. Every field is a nullable String that starts as
 * null, so a caller sets only what it has and reads null for anything unset. Dates, codes and
 * yes/no flags are all kept as text, and no parsing or checking happens in this class.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class SafetySavingResultData : JSONConvertable {
    var ANZ_Cu_Code: String? = null
    var ANZ_Date: String? = null
    var AREA_CODE: String? = null
    var ANZ_LP_KG_01: String? = null // 소화기1
    var ANZ_LP_KG_02: String? = null // 소화기2

    var ANZ_Sno: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_Sign_YN: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_User_ID: String? = null //등록자 ID

    var ANZ_Date_Time: String? = null

    /**
     * Items 1 to 10 do not share one shape: 1, 3, 5 and 8 add a Text field, 9 adds two, 2, 4, 6
     * and 7 have only SUB, and 10 has no SUB.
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

    var ANZ_CU_Confirm: String? = null
    var ANZ_CU_Confirm_TEL: String? = null
}
