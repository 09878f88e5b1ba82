/*
 * Extends BaseResp with a nested ResultData of two independent nullable strings, po_CU_CODE and
 * po_TRAN_INFO.
 */
package com.quaretia.gassafe.network.resp.customer

import com.quaretia.gassafe.network.resp.BaseResp

class CustomerInfoResp: BaseResp() {
    class ResultData {
        var po_CU_CODE: String? = null
        var po_TRAN_INFO: String? = null
    }

    var resultData: ResultData? = null
}
