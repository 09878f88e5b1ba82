package com.quaretia.gassafe.network.resp

import com.quaretia.gassafe.common.JSONConvertable

/**
 * Base of every response body: resultCode 0 is success; result carries the server's message.
 */
open class BaseResp : JSONConvertable {
    /**
     * Starts at 0, which reads as success until a body sets another code.
     */
    var resultCode: Int = 0

    var result: String? = null
}
