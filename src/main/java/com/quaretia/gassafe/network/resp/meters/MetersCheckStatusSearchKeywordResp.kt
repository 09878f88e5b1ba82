/*
 * Extends BaseResp with a nullable MetersCheckStatusResultData array, and is open so that a
 * subclass can reuse this exact shape.
 */
package com.quaretia.gassafe.network.resp.meters

import com.quaretia.gassafe.dto.MetersCheckStatusResultData
import com.quaretia.gassafe.network.resp.BaseResp

open class MetersCheckStatusSearchKeywordResp: BaseResp() {
    var resultData: Array<MetersCheckStatusResultData>? = null
}
