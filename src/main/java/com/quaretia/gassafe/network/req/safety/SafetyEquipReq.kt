/*
 * Holds one safety inspection record as mutable, nullable string properties, each starting as
 * null, layered on BaseReq. Customer and address fields come first, then lettered checklist
 * groups, sign-off and date fields, extra notes, worker and indicator flags, and finally GPS
 * coordinates. Nothing is validated or converted here, so any field the caller leaves unset stays
 * null.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

class SafetyEquipReq : BaseReq() {
    var AREA_CODE: String? = null
    var ANZ_Cu_Code: String? = null
    var CU_ADDR1: String? = null
    var CU_ADDR2: String? = null
    var Zip_Code: String? = null
    var ANZ_CustName: String? = null
    var ANZ_Tel: String? = null
    var ANZ_Cha: String? = null
    var ANZ_Ma: String? = null
    var ANZ_Ra: String? = null
    var ANZ_Sa: String? = null
    var ANZ_AA: String? = null
    var ANZ_Na: String? = null
    var ANZ_Da: String? = null
    var ANZ_Ja: String? = null
    var ANZ_Car: String? = null
    var ANZ_Sno: String? = null
    var ANZ_GongDate: String? = null
    var ANZ_GongNo: String? = null
    var ANZ_GongName: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_CU_Confirm: String? = null
    var ANZ_CU_Confirm_TEL: String? = null
    var ANZ_CU_SMS_YN: String? = null
    /**
     * Dates are plain strings, so their format is set entirely by whoever fills them.
     */
    var ANZ_Date: String? = null
    var ANZ_Finish_DATE: String? = null
    var ANZ_Circuit_DATE: String? = null
    /**
     * Sign_YN and Sign are separate fields, so setting one never updates the other.
     */
    var ANZ_Sign_YN: String? = null
    var ANZ_Sign: String? = null
    /**
     * Checklist groups A to G have uneven sizes (A 5, B 5, C 8, D 5, E 4, F 4, G 8), so adding an
     * item means declaring another numbered field.
     */
    var ANZ_A_01: String? = null
    var ANZ_A_02: String? = null
    var ANZ_A_03: String? = null
    var ANZ_A_04: String? = null
    var ANZ_A_05: String? = null
    var ANZ_B_01: String? = null
    var ANZ_B_02: String? = null
    var ANZ_B_03: String? = null
    var ANZ_B_04: String? = null
    var ANZ_B_05: String? = null
    var ANZ_C_01: String? = null
    var ANZ_C_02: String? = null
    var ANZ_C_03: String? = null
    var ANZ_C_04: String? = null
    var ANZ_C_05: String? = null
    var ANZ_C_06: String? = null
    var ANZ_C_07: String? = null
    var ANZ_C_08: String? = null
    var ANZ_D_01: String? = null
    var ANZ_D_02: String? = null
    var ANZ_D_03: String? = null
    var ANZ_D_04: String? = null
    var ANZ_D_05: String? = null
    var ANZ_E_01: String? = null
    var ANZ_E_02: String? = null
    var ANZ_E_03: String? = null
    var ANZ_E_04: String? = null
    var ANZ_F_01: String? = null
    var ANZ_F_02: String? = null
    var ANZ_F_03: String? = null
    var ANZ_F_04: String? = null
    var ANZ_G_01: String? = null
    var ANZ_G_02: String? = null
    var ANZ_G_03: String? = null
    var ANZ_G_04: String? = null
    var ANZ_G_05: String? = null
    var ANZ_G_06: String? = null
    var ANZ_G_07: String? = null
    var ANZ_G_08: String? = null
    /**
     * Gita holds two extra numbered fields outside the lettered groups.
     */
    var ANZ_Gita_01: String? = null
    var ANZ_Gita_02: String? = null
    var APP_User: String? = null // 작업자 이름
    var ANZ_Cha_IN: String? = null //차단밸브 위치
    var ANZ_Gae_01: String? = null //지시제20 미검침확인: YN
    var ANZ_Gae_02: String? = null //지시제20 사용기간경과: YN
    var ANZ_Gae_03: String? = null //지시제20 계기고장확인: YN
    var ANZ_Gae_04: String? = null //지시제20 사용자취급불량: YN
    var ANZ_Ga: String? = null //실태조사 안전장치정상/미작동
    var ANZ_Ba: String? = null
    /**
     * Coordinates are strings rather than numbers, the same as in the location search request.
     */
    var GPS_X: String? = null
    var GPS_Y: String? = null
}
