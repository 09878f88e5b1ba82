/*
 * Extends BaseResp with a nullable SafetyStatusResultData array, and is open so that a subclass
 * can reuse it.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.dto.SafetyStatusResultData
import com.quaretia.gassafe.network.resp.BaseResp

open class SafetyStatusSearchKeywordResp: BaseResp() {
    var resultData: Array<SafetyStatusResultData>? = null
}
