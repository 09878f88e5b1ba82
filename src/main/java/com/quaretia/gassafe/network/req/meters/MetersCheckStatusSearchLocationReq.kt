package com.quaretia.gassafe.network.req.meters

/**
"ADDR_TEXT": "",
"APT_CD": "",
"AREA_CODE": "11",
"CU_CODE": "22",
"FIND_STR": "",
"GUM_DATE_F": "20180501",
"GUM_DATE_T": "20180501",
"JY_CD": "",
"MAN_CD": "",
"SAFE_CD": "",
"SMART_METER_YN": ""
 */
class MetersCheckStatusSearchLocationReq : MetersCheckStatusSearchKeywordReq() {

    var GPS_X: String? = null

    var GPS_Y: String? = null
}
