/*
 * Condition request for customer meters that has no properties, serialized via BaseReq.
 */
package com.quaretia.gassafe.network.req.meters

import com.quaretia.gassafe.network.req.BaseReq

class MetersCustomerSearchConditionReq : BaseReq()
