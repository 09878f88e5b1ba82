/*
 * Declares no members of its own, so it carries only what BaseReq provides.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

class SafetySmsReq : BaseReq()
