package com.quaretia.gassafe.network.resp.safety

/**
 * Adds nothing to its parent, so it shares one resultData layout with the keyword response.
 */
class SafetyStatusSearchLocationResp: SafetyStatusSearchKeywordResp()
