/*
 * Area config request with no properties, serialized through BaseReq's toJsonString.
 */
package com.quaretia.gassafe.network.req.config

import com.quaretia.gassafe.network.req.BaseReq

class ConfigAreaReq : BaseReq()
