/*
 * Extends BaseResp with resultData as a nullable SafetyHistoryResultData array, with no wrapper
 * object.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.dto.SafetyHistoryResultData
import com.quaretia.gassafe.network.resp.BaseResp

class SafetyHistoryResp : BaseResp() {
    var resultData: Array<SafetyHistoryResultData>? = null
}
