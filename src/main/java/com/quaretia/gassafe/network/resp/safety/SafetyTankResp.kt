/*
 * Extends BaseResp with a nested ResultData that pairs a nullable sign string with a nullable
 * SafetyTankResultData array.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.common.JSONConvertable
import com.quaretia.gassafe.dto.SafetyTankResultData
import com.quaretia.gassafe.network.resp.BaseResp

class SafetyTankResp: BaseResp() {
    /**
     * Implements JSONConvertable, so this payload can be turned back into a JSON string.
     */
    class ResultData: JSONConvertable{
        var sign: String? = null
        var data: Array<SafetyTankResultData>? = null

        /**
         * Only delegates to the interface's default toJsonString, so this override adds no logic
         * of its own.
         */
        override fun toJsonString(): String {
            return super.toJsonString()
        }
    }

    var resultData: ResultData? = null
}
