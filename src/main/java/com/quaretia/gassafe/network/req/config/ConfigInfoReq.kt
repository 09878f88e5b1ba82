/*
 * Query for config info with nine nullable string filters. The KDoc sample uses the property names
 * as keys. It sends JY_CODE as a single space and other codes as empty strings rather than leaving
 * them out.
 */
package com.quaretia.gassafe.network.req.config

import com.quaretia.gassafe.network.req.BaseReq

/**
"Area_CODE": "11",
"Gubun_CODE": "U",
"JY_CODE": " ",
"SW_CODE": "",
"Safe_SW_CODE": ""
 */
class ConfigInfoReq : BaseReq() {

    var Area_CODE: String? = null

    var Gubun_CODE: String? = null

    var HP_IMEI: String? = null

    var JY_CODE: String? = null

    var Login_Pass: String? = null

    var Login_User: String? = null

    var OrderBy: String? = null

    var SW_CODE: String? = null

    var Safe_SW_CODE: String? = null
}
