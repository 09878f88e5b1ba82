/*
 * Customer record request whose nullable string properties mirror the keys in the KDoc sample.
 * Codes such as AREA_CODE "11" and CU_CODE "1" are carried as strings, not numbers. The caller
 * fills the fields before the request goes through BaseReq's toJsonString.
 */
package com.quaretia.gassafe.network.req.customer

import com.quaretia.gassafe.network.req.BaseReq

/**
"APP_User": "",
"AREA_CODE": "11",
"CU_ADDR1": "",
"CU_ADDR2": "",
"CU_Bigo1": "",
"CU_Bigo2": "",
"CU_CODE": "1",
"CU_CUTYPE": "S",
"CU_HP": "",
"CU_NAME": "",
"CU_SW_CODE": "06",
"CU_SW_NAME": "",
"CU_TEL": "",
"CU_USERNAME": "",
"CU_type": "0",
"Zip_Code": ""
 */
class CustomerInfoReq : BaseReq() {

    var APP_User: String? = null

    var AREA_CODE: String? = null

    var CU_ADDR1: String? = null

    var CU_ADDR2: String? = null

    var CU_Bigo1: String? = null

    var CU_Bigo2: String? = null

    var CU_CODE: String? = null

    var CU_CUTYPE: String? = null

    var CU_HP: String? = null

    var CU_NAME: String? = null

    var CU_SW_CODE: String? = null

    var CU_SW_NAME: String? = null

    var CU_TEL: String? = null

    var CU_USERNAME: String? = null

    var CU_type: String? = null

    /**
     * GPS_X and GPS_Y are missing from the sample above. Unless the caller sets them, they stay
     * null.
     */
    var GPS_X: String? = null

    var GPS_Y: String? = null

    var Zip_Code: String? = null
}
