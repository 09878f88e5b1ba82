/*
 * Extends BaseResp with a nested ResultData that holds two ComboData arrays, CUTY and SOBI.
 */
package com.quaretia.gassafe.network.resp.customer

import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class CustomerSearchConditionResp: BaseResp() {
    /**
     * Either array may be null while the other is filled, so check each one before use.
     */
    class ResultData {
        var CUTY: Array<ComboData>? = null
        var SOBI: Array<ComboData>? = null
    }

    var resultData: ResultData?= null
}
