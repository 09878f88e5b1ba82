/*
 * Represents one code/name entry whose name may arrive under either CD_NAME or CD_Name, and
 * toString returns that name.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class ComboData: JSONConvertable {
    var GUBUN: String?
    var CD: String?
    var CD_NAME: String?
    var CD_Name: String?
    var BIGO: String?

    constructor() {
        GUBUN = null
        CD = ""
        CD_NAME = ""
        CD_Name = ""
        BIGO = null
    }

    override fun toString(): String {
        return cdName
    }

    constructor(cdName: String) {
        GUBUN = null
        CD = ""
        CD_NAME = cdName
        CD_Name = ""
        BIGO = null
    }

    /**
     * CD_NAME wins when it is non-empty, then CD_Name, then "". For example, CD_NAME "" with
     * CD_Name "Seoul" gives "Seoul".
     */
    val cdName: String
        get() = if (!CD_NAME.isNullOrEmpty()) CD_NAME.toString()
                else if (!CD_Name.isNullOrEmpty()) CD_Name.toString()
                else ""

    /**
     * GUBUN and BIGO are ignored here and in hashCode, so equal entries always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is ComboData && CD == other.CD && CD_NAME == other.CD_NAME && CD_Name == other.CD_Name
    }

    override fun hashCode(): Int = listOf(CD, CD_NAME, CD_Name).hashCode()

    /**
     * Trims the fields in place and returns the same instance, so the call can be chained.
     */
    fun toTrim(): ComboData {
        GUBUN = GUBUN?.trim()
        CD = CD?.trim()
        CD_NAME = CD_NAME?.trim()
        CD_Name = CD_Name?.trim()
        BIGO = BIGO?.trim()
        return this
    }
}
