/*
 * Gathers optional search filters for a status query, each a nullable String left null unless set.
 * The class is open so SafetyStatusSearchLocationReq can inherit every filter unchanged.
 */
package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

open class SafetyStatusSearchKeywordReq : BaseReq() {

    var AREA_CODE: String? = null
    var OrderBy: String? = null
    var JY_CD: String? = null
    var MAN_CD: String? = null
    var SW_CD: String? = null
    var APT_CD: String? = null
    var SAFE_CD: String? = null
    var CU_CODE: String? = null
    var CU_TYPE: String? = null
    var GUM_DATE_F: String? = null
    var GUM_DATE_T: String? = null
    var Conformity_YN: String? = null
    var FIND_STR: String? = null
    var ADDR_TEXT: String? = null
    var APP_User: String? = null
    var SUPP_YN: String? = null


}
