package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

/**
 * History lookup keyed by customer code, area code and SH_DATE, all optional strings.
 */
class SafetyHistoryReq : BaseReq() {
    var CU_CODE: String? = null
    var AREA_CODE: String? = null
    var SH_DATE: String? = null
}
