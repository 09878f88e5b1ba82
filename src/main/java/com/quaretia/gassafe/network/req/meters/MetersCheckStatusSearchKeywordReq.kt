/*
 * Keyword search request for check status. It is open so that MetersCheckStatusSearchLocationReq
 * can extend it with GPS_X and GPS_Y and reuse the same filters. Every filter is a nullable
 * string, and codes like SMART_METER_YN travel as "0" text.
 */
package com.quaretia.gassafe.network.req.meters

import com.quaretia.gassafe.network.req.BaseReq

/**
"ADDR_TEXT": "1",
"APT_CD": "",
"AREA_CODE": "1099",
"CU_CODE": "25",
"FIND_STR": "",
"GUM_DATE_F": "20180501",
"GUM_DATE_T": "20180501",
"JY_CD": "",
"MAN_CD": "",
"OrderBy": "0",
"SAFE_CD": "",
"SMART_METER_YN": "0",
"SW_CD": ""
 */
open class MetersCheckStatusSearchKeywordReq : BaseReq() {

    var ADDR_TEXT: String? = null

    var APP_User: String? = null

    var APT_CD: String? = null

    var AREA_CODE: String? = null

    var CU_CODE: String? = null

    var FIND_STR: String? = null

    /**
     * GUM_DATE_F and GUM_DATE_T bound the date range as yyyyMMdd text. In the sample both are
     * "20180501", which gives a one-day range.
     */
    var GUM_DATE_F: String? = null

    var GUM_DATE_T: String? = null

    var JY_CD: String? = null

    var MAN_CD: String? = null

    var OrderBy: String? = null

    var SAFE_CD: String? = null

    var SMART_METER_YN: String? = null

    var SW_CD: String? = null
}
