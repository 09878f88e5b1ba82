/*
 * Adds a GPS_X and GPS_Y pair to all inherited keyword filters.
 */
package com.quaretia.gassafe.network.req.safety

class SafetyStatusSearchLocationReq : SafetyStatusSearchKeywordReq() {

    var GPS_X: String? = null
    var GPS_Y: String? = null
}
