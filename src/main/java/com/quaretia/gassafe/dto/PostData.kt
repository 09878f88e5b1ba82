/*
 * Carries the parts of one address as six nullable strings, all null until assigned, with no logic
 * beyond implementing JSONConvertable.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class PostData : JSONConvertable {
    var userAddr: String? = null
    var jibunAddr: String? = null
    var zonecode: String? = null
    var roadAddr: String? = null
    var postcode: String? = null
    var fullAddr: String? = null
}
