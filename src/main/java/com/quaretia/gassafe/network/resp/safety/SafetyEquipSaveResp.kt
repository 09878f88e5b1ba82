/*
 * Extends BaseResp with a nested ResultData of two nullable strings, po_TRAN_INFO and po_ANZ_Sno.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.network.resp.BaseResp

class SafetyEquipSaveResp: BaseResp() {
    class ResultData {
        var po_TRAN_INFO: String? = null
        var po_ANZ_Sno: String? = null
    }

    var resultData: ResultData? = null
}
