/*
 * Extends BaseResp with a nullable SafetyCustomerResultData array, and is open so that a subclass
 * can reuse the field.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.network.resp.BaseResp

open class SafetyCustomerSearchKeywordResp: BaseResp() {
    var resultData: Array<SafetyCustomerResultData>? = null
}
