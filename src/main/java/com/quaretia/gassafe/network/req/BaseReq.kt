/*
 * Open base for request bodies; toJsonString only calls the JSONConvertable default
 * implementation.
 */
package com.quaretia.gassafe.network.req

import com.quaretia.gassafe.common.JSONConvertable

open class BaseReq : JSONConvertable {
    override fun toJsonString(): String {
        return super.toJsonString()
    }
}
