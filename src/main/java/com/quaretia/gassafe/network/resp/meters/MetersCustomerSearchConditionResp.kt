/*
 * Extends BaseResp with a nested ResultData of ten nullable ComboData arrays, each left null when
 * its key is absent.
 */
package com.quaretia.gassafe.network.resp.meters

import com.google.gson.annotations.SerializedName
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class MetersCustomerSearchConditionResp: BaseResp() {
    class ResultData {
        var SW: Array<ComboData>? = null
        var JY: Array<ComboData>? = null
        var MAN: Array<ComboData>? = null
        var APT: Array<ComboData>? = null
        var GUM: Array<ComboData>? = null
        var GUMM: Array<ComboData>? = null
        var SORT: Array<ComboData>? = null
        var METER: Array<ComboData>? = null
        /**
         * Gson fills this property from the JSON key M-LR, so changing the annotation breaks that
         * mapping, while renaming the property does not.
         */
        @SerializedName("M-LR") var MLR: Array<ComboData>? = null
        /**
         * Likewise reads the key M-TY; without the annotation Gson would look for a key named MTY.
         */
        @SerializedName("M-TY") var MTY: Array<ComboData>? = null
    }

    var resultData: ResultData? = null
}
