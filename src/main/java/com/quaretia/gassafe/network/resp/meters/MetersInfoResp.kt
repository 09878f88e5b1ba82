/*
 * Extends BaseResp with a nested ResultData that holds one nullable po_TRAN_INFO string.
 */
package com.quaretia.gassafe.network.resp.meters

import com.quaretia.gassafe.network.resp.BaseResp

class MetersInfoResp: BaseResp() {
    class ResultData {
        var po_TRAN_INFO: String? = null
    }

    var resultData: ResultData? = null
}
