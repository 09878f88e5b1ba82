/*
 * Declares no members, so it parses into the same resultData array as its parent.
 */
package com.quaretia.gassafe.network.resp.meters

class MetersCheckStatusSearchLocationResp: MetersCheckStatusSearchKeywordResp()
