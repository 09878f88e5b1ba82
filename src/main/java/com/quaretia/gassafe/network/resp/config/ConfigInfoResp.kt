/*
 * Extends BaseResp with a nested ResultData whose only field is a nullable po_TRAN_INFO string.
 */
package com.quaretia.gassafe.network.resp.config

import com.quaretia.gassafe.network.resp.BaseResp

class ConfigInfoResp : BaseResp() {
    class ResultData {
        var po_TRAN_INFO: String? = null
    }

    var resultData: ResultData? = null
}
