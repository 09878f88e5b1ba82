package com.quaretia.gassafe.network.req.safety

import com.quaretia.gassafe.network.req.BaseReq

/**
 * Left open so the location search can reuse every keyword filter; all fields default to null.
 */
open class SafetyCustomerSearchKeywordReq : BaseReq() {
    var FIND_STR: String? = null //String 검색어
    var CU_CODE: String? = null //String 고객코드
    var CU_TYPE: String? = null //String 고객계약종별
    var SUPP_YN: String? = null //String 계량기 직권공급 고객 제외조건
    var AREA_CODE: String? = null //String 지역코드
    var JY_CD: String? = null //String 동코드
    var MAN_CD: String? = null //String 사업소
    var SW_CD: String? = null //String SW코드
    var APT_CD: String? = null //String 공동주택코드
    var ADDR_TEXT: String? = null //String 주소
    var SAFE_FLAN: String? = null //String 계획유형조건
    var Conformity_YN: String? = null //String 적합불/적합유무
    /**
     * Sort direction, given as DESC or ASC.
     */
    var OrderBy: String? = null //String DESC ASC
}
