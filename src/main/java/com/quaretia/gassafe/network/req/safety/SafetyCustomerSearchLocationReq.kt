/*
 * Adds string GPS_X and GPS_Y to every field inherited from the keyword search.
 */
package com.quaretia.gassafe.network.req.safety

class SafetyCustomerSearchLocationReq : SafetyCustomerSearchKeywordReq() {
    var GPS_X: String? = null
    var GPS_Y: String? = null
}
