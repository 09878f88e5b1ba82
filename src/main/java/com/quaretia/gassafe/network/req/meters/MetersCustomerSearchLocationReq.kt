package com.quaretia.gassafe.network.req.meters

/*
"APT_CD": "",
"AREA_CODE": "11",
"CU_CODE": "14",
"FIND_STR": "",
"GPS_X": "0",
"GPS_Y": "0",
"GUM_Date": "201805",
"GUM_MMDD": "0519",
"GUM_TURM": "1",
"GUM_TYPE": "5",
"GUM_YMSNO": "1"
"HP_IMEI": "",
"JY_CD": "",
"MAN_CD": "",
"OrderBy": "0",
"SMART_METER_YN": "0",
"SUPP_YN": "N"
 */

class MetersCustomerSearchLocationReq : MetersCustomerSearchKeywordReq() {

    var GPS_X: String? = null

    var GPS_Y: String? = null
}
