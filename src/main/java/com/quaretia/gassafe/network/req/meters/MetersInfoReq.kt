/*
 * Request body describing one customer's meter, with all fields as nullable strings. The sample
 * sends CU_CODE as a single space and the barcode as digit text, so none of these values are
 * parsed or validated here.
 */
package com.quaretia.gassafe.network.req.meters

import com.quaretia.gassafe.network.req.BaseReq

/**
"AREA_CODE": "11",
"CU_Barcode": "4988374107",
"CU_CODE": " ",
"CU_GumDate": "20180519",
"CU_Gum_Turm": "1",
"CU_Meter_Co": "1",
"CU_Meter_DT": "4",
"CU_Meter_LR": "R",
"CU_Meter_M3": "6",
"CU_Meter_No": "1",
"CU_Meter_TYPE": "P"
 */
class MetersInfoReq : BaseReq() {

    var APP_User: String? = null

    var AREA_CODE: String? = null

    var CU_Barcode: String? = null

    var CU_CODE: String? = null

    var CU_GumDate: String? = null

    var CU_Gum_Turm: String? = null

    var CU_Meter_Co: String? = null

    var CU_Meter_DT: String? = null

    var CU_Meter_LR: String? = null

    var CU_Meter_M3: String? = null

    var CU_Meter_No: String? = null

    var CU_Meter_TYPE: String? = null
}
