package com.quaretia.gassafe.network.resp.safety

/**
 * Declares no members, so its resultData is exactly the parent's array.
 */
class SafetyCustomerSearchLocationResp: SafetyCustomerSearchKeywordResp()
