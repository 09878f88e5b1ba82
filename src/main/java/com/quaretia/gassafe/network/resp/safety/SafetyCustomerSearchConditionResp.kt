/*
 * Extends BaseResp with a nested ResultData of four ComboData arrays: SW, JY, MAN and APT.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class SafetyCustomerSearchConditionResp: BaseResp() {
    /**
     * Any of the arrays may be null on its own, so read each one behind a null check.
     */
    class ResultData {
        var SW: Array<ComboData>? = null
        var JY: Array<ComboData>? = null
        var MAN: Array<ComboData>? = null
        var APT: Array<ComboData>? = null
    }

    var resultData: ResultData? = null
}
