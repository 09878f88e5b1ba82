/*
 * Extends BaseResp with resultData as a nullable ComboData array, with no wrapper object.
 */
package com.quaretia.gassafe.network.resp.config

import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class ConfigAreaResp: BaseResp() {
    var resultData: Array<ComboData>? = null
}
