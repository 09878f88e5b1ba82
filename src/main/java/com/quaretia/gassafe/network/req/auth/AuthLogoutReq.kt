/*
 * Logout request with no properties, so its JSON comes solely from BaseReq.
 */
package com.quaretia.gassafe.network.req.auth

import com.quaretia.gassafe.network.req.BaseReq

class AuthLogoutReq : BaseReq()
