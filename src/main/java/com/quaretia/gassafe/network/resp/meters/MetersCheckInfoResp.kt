/*
 * Extends BaseResp with a nested ResultData whose only field is a nullable po_TRAN_INFO string.
 */
package com.quaretia.gassafe.network.resp.meters

import com.quaretia.gassafe.network.resp.BaseResp

class MetersCheckInfoResp: BaseResp() {
    class ResultData {
        var po_TRAN_INFO: String? = null
    }

    var resultData: ResultData? = null
}
