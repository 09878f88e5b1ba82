/*
 * Extends BaseResp with a nullable AuthLogin payload in resultData, which stays null until a
 * response fills it.
 */
package com.quaretia.gassafe.network.resp.auth

import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.network.resp.BaseResp

class AuthLoginResp: BaseResp() {
    var resultData : AuthLogin? = null
}
