/*
 * Login request fields, all nullable and unset until filled: login id, password, uuid, mobile
 * number and app version.
 */
package com.quaretia.gassafe.network.req.auth

import com.quaretia.gassafe.network.req.BaseReq

class AuthLoginReq : BaseReq() {

    var loginId: String? = null

    var loginPwd: String? = null

    var uuid: String? = null

    var mobileNumber: String? = null

    var appVersion: String? = null
}
