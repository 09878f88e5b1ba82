/*
 * Holds the logged-in user's record, which serializes to JSON, and reads permission flags from
 * single characters of APP_Cert. Each cert method first returns false for a null, blank or
 * too-short APP_Cert, then reads one position named in Keys. The area, SW, gubun, area-type and
 * safe-SW checks grant only on '0'. The menu and customer checks grant when the character appears
 * in the caller's array.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.extensions.toEmptyString

class AuthLogin: JSONConvertable {
    var Login_User: String? = null
    var Login_Pass: String? = null
    var Login_Name: String? = null
    var Login_Co: String? = null
    var Login_Memo: String? = null
    var Login_info: String? = null
    var HP_SNO: String? = null
    var GPS_SEARCH_YN: String? = null
    var BA_Gubun_CODE: String? = null
    var BA_Area_CODE: String? = null
    var BA_SW_CODE: String? = null
    var Safe_SW_CODE: String? = null
    var Safe_SW_NAME: String? = null
    var BA_JY_Code: String? = null
    var BA_OrderBy: String? = null
    var APP_Cert: String? = null
    var License_Date: String? = null
    var Login_StartDate: String? = null
    var Login_EndDate: String? = null
    var Login_LastDate: String? = null
    var sToken: String? = null

    /**
     * With APP_Cert "010203", position 0 is '0', so this returns true, while certSW reads '1' and
     * returns false.
     */
    fun certAreaCode(): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        // Six characters is the minimum length that passes, which is enough for index 5. For
        // example, "0000" fails every check here.
        if(cert.length <= 5)
            return false
        return arrayOf("0").contains(cert[Keys.PERMISSION_AREA].toString())
    }
    fun certSW(): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        if(cert.length <= 5)
            return false
        return arrayOf("0").contains(cert[Keys.PERMISSION_SW].toString())
    }
    fun certGubun(): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        if(cert.length <= 5)
            return false
        return arrayOf("0").contains(cert[Keys.PERMISSION_GUBUN].toString())
    }
    fun certAreaType(): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        if(cert.length <= 5)
            return false
        return arrayOf("0").contains(cert[Keys.PERMISSION_AREA_TYPE].toString())
    }
    fun certSafeSW(): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        if(cert.length <= 5)
            return false
        return arrayOf("0").contains(cert[Keys.PERMISSION_SAFE_SW].toString())
    }
    fun certMenu(requiredPermissions: Array<String>): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        if(cert.length <= 5)
            return false
        // With cert "000003" and required arrayOf("3"), position 5 is '3', so this returns true,
        // while arrayOf("1","2") would return false.
        return  requiredPermissions.contains(cert[Keys.PERMISSION_MENU].toString())
    }
    fun certCustomer(requiredPermissions: Array<String>): Boolean {
        if(APP_Cert.isNullOrBlank())
            return false
        val cert = APP_Cert.toEmptyString()
        // This guard uses the index itself, so a six-character cert that passes the other checks
        // is rejected here.
        if(cert.length <= Keys.PERMISSION_CUSTOMER)
            return false
        return  requiredPermissions.contains(cert[Keys.PERMISSION_CUSTOMER].toString())
    }
}
