/*
 * Declares no fields of its own, so it carries only BaseReq's members.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

class SafetyCustomerSearchConditionReq : BaseReq() {
}
