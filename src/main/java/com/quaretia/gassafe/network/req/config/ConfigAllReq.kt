/*
 * Request with no properties that relies solely on BaseReq's serialization.
 */
package com.quaretia.gassafe.network.req.config

import com.quaretia.gassafe.network.req.BaseReq

class ConfigAllReq : BaseReq()
