/*
 * Customer search-condition request with no fields, serialized only via BaseReq.
 */
package com.quaretia.gassafe.network.req.customer

import com.quaretia.gassafe.network.req.BaseReq

class CustomerSearchConditionReq : BaseReq()
