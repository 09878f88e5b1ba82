/*
 * Extends BaseResp with a nullable MetersCustomerResultData array, and is open so that the
 * location response can inherit it.
 */
package com.quaretia.gassafe.network.resp.meters

import com.quaretia.gassafe.dto.MetersCustomerResultData
import com.quaretia.gassafe.network.resp.BaseResp

open class MetersCustomerSearchKeywordResp: BaseResp() {
    var resultData: Array<MetersCustomerResultData>? = null
}
