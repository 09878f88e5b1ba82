/*
 * Sign-up request body made of nullable strings. Any field the caller leaves unset stays null when
 * the request is serialized.
 */
package com.quaretia.gassafe.network.req.auth

import com.quaretia.gassafe.network.req.BaseReq

class AuthSignUpReq : BaseReq() {

    var HP_IMEI: String? = null

    var HP_Model: String? = null

    var HP_SNO: String? = null

    var Login_Co: String? = null

    var Login_Name: String? = null

    var Login_Pass: String? = null

    var Login_User: String? = null

    var APP_VER: String? = null
}
