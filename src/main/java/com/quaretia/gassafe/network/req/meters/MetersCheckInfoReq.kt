/*
 * Request body for saving a meter check, with every value held as a nullable string. That includes
 * numeric readings such as GJ_JANKG "16.4" and GJ_T1_kg "15.0". Nothing in the class checks
 * formats or ties fields together, so the caller must fill them consistently.
 */
package com.quaretia.gassafe.network.req.meters

import com.quaretia.gassafe.network.req.BaseReq

/**
GJ_T1_Per: "0.5",
GJ_T1_kg : "15.0",
GJ_T2_Per: "0.5",
GJ_T2_kg : "15.0",
AREA_CODE: "11",
CU_CODE: "25",
GJ_DATE: "20180612",
GJ_GUM: "20180614",
GJ_GUM_YM: "201806",
SAFE_SW_CODE: "221",
GJ_BIGO: "11",
GJ_GAGE: "1",
GJ_JANKG: "16.4",
GJ_JUNGUM: "0"
 */
class MetersCheckInfoReq : BaseReq() {

    var APP_User: String? = null

    var AREA_CODE: String? = null

    var CU_CODE: String? = null

    var CU_NAME: String? = null

    var CU_USERNAME: String? = null

    var GJ_BIGO: String? = null

    var GJ_DATE: String? = null

    var GJ_GAGE: String? = null

    /**
     * GJ_GUM_YM is not derived from GJ_GUM. In the sample, GJ_GUM "20180614" is paired with
     * GJ_GUM_YM "201806", its first six characters, so the caller must set both.
     */
    var GJ_GUM: String? = null

    var GJ_GUM_YM: String? = null

    var GJ_JANKG: String? = null

    var GJ_JUNGUM: String? = null

    var GJ_T1_Per: String? = null

    var GJ_T1_kg: String? = null

    var GJ_T2_Per: String? = null

    var GJ_T2_kg: String? = null

    var GPS_X: String? = null

    var GPS_Y: String? = null

    var SAFE_SW_CODE: String? = null

    var SAFE_SW_NAME: String? = null
}
