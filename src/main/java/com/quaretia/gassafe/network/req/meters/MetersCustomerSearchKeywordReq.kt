/*
 * Keyword search request for customer meters. It is open so that MetersCustomerSearchLocationReq
 * can add GPS_X and GPS_Y on top of these filters. All values are nullable strings, including
 * flags like SUPP_YN "N".
 */
package com.quaretia.gassafe.network.req.meters

import com.quaretia.gassafe.network.req.BaseReq

/**
"APT_CD": "",
"AREA_CODE": "11",
"CU_CODE": "14",
"FIND_STR": "1",
"GUM_Date": "201805",
"GUM_MMDD": "0514",
"GUM_TURM": "1",
"GUM_TYPE": "5",
"GUM_YMSNO": "1",
"JY_CD": "",
"ADDR_TEXT": "1",
"MAN_CD": "",
"OrderBy": "0",
"SMART_METER_YN": "0",
"SUPP_YN": "N"
 */
open class MetersCustomerSearchKeywordReq : BaseReq() {

    var ADDR_TEXT: String? = null

    var APT_CD: String? = null

    var AREA_CODE: String? = null

    var CU_CODE: String? = null

    var FIND_STR: String? = null

    /**
     * The date is split across two fields. In the sample, GUM_Date "201805" holds year and month
     * and GUM_MMDD "0514" holds month and day, so both must agree.
     */
    var GUM_Date: String? = null

    var GUM_MMDD: String? = null

    var GUM_TURM: String? = null

    var GUM_TYPE: String? = null

    var GUM_YMSNO: String? = null

    var JY_CD: String? = null

    var MAN_CD: String? = null

    var OrderBy: String? = null

    var SMART_METER_YN: String? = null

    var SUPP_YN: String? = null

    /**
     * SW_CD does not appear in the sample and stays null unless the caller sets it.
     */
    var SW_CD: String? = null
}
