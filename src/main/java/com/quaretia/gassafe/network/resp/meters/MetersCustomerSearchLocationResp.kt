package com.quaretia.gassafe.network.resp.meters

/**
 * Inherits resultData unchanged, so both search kinds share one array type.
 */
class MetersCustomerSearchLocationResp: MetersCustomerSearchKeywordResp()
