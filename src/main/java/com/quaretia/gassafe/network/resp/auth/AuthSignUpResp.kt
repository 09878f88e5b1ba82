/*
 * Extends BaseResp with a nested ResultData that holds one nullable string, po_TRAN_INFO.
 */
package com.quaretia.gassafe.network.resp.auth

import com.quaretia.gassafe.network.resp.BaseResp

class AuthSignUpResp : BaseResp() {
    class ResultData {
        var po_TRAN_INFO: String? = null
    }

    var resultData: ResultData? = null
}
