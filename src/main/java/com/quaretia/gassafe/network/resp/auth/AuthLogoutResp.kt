/*
 * Extends BaseResp with resultData as a plain nullable string rather than a nested object.
 */
package com.quaretia.gassafe.network.resp.auth

import com.quaretia.gassafe.network.resp.BaseResp

class AuthLogoutResp : BaseResp() {
    var resultData: String? = null
}
