/*
 * Holds one record as a flat set of mutable, nullable String properties, every one starting at
 * null, and exposes it as JSON through JSONConvertable. Values are kept as plain text with no
 * parsing or checks, so dates, flags and codes stay exactly as the strings assigned to them.
 * toJsonString adds no behaviour of its own and hands off to the interface's default.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled by
 * assigning properties one at a time; any property left unset stays null.
 */
class SafetyEquipResultData : JSONConvertable {
    var Area_Code: String ? = null
    var ANZ_Sno: String ? = null
    var ANZ_Date: String ? = null
    var ANZ_Date_Time: String ? = null
    var ANZ_CustName: String ? = null
    var ANZ_Tel: String ? = null
    var ANZ_CU_Confirm: String ? = null
    var ANZ_CU_Confirm_TEL: String ? = null
    var ANZ_SW_Code: String ? = null
    var ANZ_SW_Name: String ? = null
    /**
     * The lettered series differ in length: A, B and D stop at 05, while C and G run to 08.
     */
    var ANZ_A_01: String ? = null
    var ANZ_A_02: String ? = null
    var ANZ_A_03: String ? = null
    var ANZ_A_04: String ? = null
    var ANZ_A_05: String ? = null
    var ANZ_B_01: String ? = null
    var ANZ_B_02: String ? = null
    var ANZ_B_03: String ? = null
    var ANZ_B_04: String ? = null
    var ANZ_B_05: String ? = null
    var ANZ_C_01: String ? = null
    var ANZ_C_02: String ? = null
    var ANZ_C_03: String ? = null
    var ANZ_C_04: String ? = null
    var ANZ_C_05: String ? = null
    var ANZ_C_06: String ? = null
    var ANZ_C_07: String ? = null
    var ANZ_C_08: String ? = null
    var ANZ_D_01: String ? = null
    var ANZ_D_02: String ? = null
    var ANZ_D_03: String ? = null
    var ANZ_D_04: String ? = null
    var ANZ_D_05: String ? = null
    var ANZ_Gae_01: String ? = null
    var ANZ_Gae_02: String ? = null
    var ANZ_Gae_03: String ? = null
    var ANZ_Gae_04: String ? = null
    var ANZ_E_01: String ? = null
    var ANZ_E_02: String ? = null
    var ANZ_E_03: String ? = null
    var ANZ_E_04: String ? = null
    var ANZ_F_01: String ? = null
    var ANZ_F_02: String ? = null
    var ANZ_F_03: String ? = null
    var ANZ_F_04: String ? = null
    var ANZ_G_01: String ? = null
    var ANZ_G_02: String ? = null
    var ANZ_G_03: String ? = null
    var ANZ_G_04: String ? = null
    var ANZ_G_05: String ? = null
    var ANZ_G_06: String ? = null
    var ANZ_G_07: String ? = null
    var ANZ_G_08: String ? = null
    var ANZ_AA: String ? = null
    var ANZ_Ba: String ? = null
    var ANZ_Da: String ? = null
    var ANZ_Gita_01: String ? = null
    var ANZ_Gita_02: String ? = null
    var ANZ_Ga: String ? = null
    var ANZ_Ma: String ? = null
    var ANZ_Ra: String ? = null
    var ANZ_Sa: String ? = null
    var ANZ_Na: String ? = null
    var ANZ_Ja: String ? = null
    var ANZ_Car: String ? = null
    var ANZ_Cha: String ? = null
    var ANZ_Cha_IN: String ? = null
    var ANZ_APP_User: String ? = null
    var ANZ_Sign_YN: String ? = null
    var ANZ_Finish_DATE: String ? = null
    var ANZ_Cu_Code: String ? = null
    var ANZ_GongNo: String ? = null
    var ANZ_GongName: String ? = null
    var ANZ_Circuit_DATE: String ? = null
    var ANZ_CU_SMS_YN: String ? = null
    var ANZ_GongDate: String ? = null

    //고객주소
    var CU_ZIPCODE: String ? = null
    /**
     * The address is split across three separate strings with no combined form, so a consumer has
     * to join them itself.
     */
    var CU_ADDR1: String ? = null
    var CU_ADDR2: String ? = null

    /**
     * The explicit super<JSONConvertable> call selects the interface's default implementation, so
     * this override leaves the output unchanged.
     */
    override fun toJsonString(): String {
        return super<JSONConvertable>.toJsonString()
    }
}
