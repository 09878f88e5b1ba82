/*
 * Extends BaseResp with a nullable ComboData array placed directly in resultData.
 */
package com.quaretia.gassafe.network.resp.config

import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.network.resp.BaseResp

class ConfigGubunResp: BaseResp() {
    var resultData: Array<ComboData>? = null
}
