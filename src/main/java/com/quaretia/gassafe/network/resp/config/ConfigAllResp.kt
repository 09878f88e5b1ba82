/*
 * Extends BaseResp with a nested ResultData that groups five ComboData arrays under the keys SORT,
 * SW, JY, SAFE and MAN.
 */
package com.quaretia.gassafe.network.resp.config

import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class ConfigAllResp: BaseResp() {
    /**
     * Each array is nullable on its own, so callers must null-check every one separately.
     */
    class ResultData {
        var SORT: Array<ComboData>? = null
        var SW: Array<ComboData>? = null
        var JY: Array<ComboData>? = null
        var SAFE: Array<ComboData>? = null
        var MAN: Array<ComboData>? = null
    }

    var resultData: ResultData?= null
}
