/*
 * Extends BaseResp with a nested ResultData of two nullable strings, Area_Code and SMS_Msg.
 */
package com.quaretia.gassafe.network.resp.safety

import com.quaretia.gassafe.network.resp.BaseResp

class SafetySmsResp: BaseResp() {
    class ResultData {
        var Area_Code: String? = null
        var SMS_Msg: String? = null
    }

    var resultData: ResultData? = null
}
