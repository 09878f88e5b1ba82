/*
 * Holds one tank safety-check record as mutable nullable Strings that start as null, with no
 * behaviour beyond implementing JSONConvertable. After the identifying customer, date, serial and
 * worker fields come twelve numbered tank entries, two KG fields, two SW_Bigo fields and three
 * check items, all kept as text.
 */
package com.quaretia.gassafe.dto

import com.quaretia.gassafe.common.JSONConvertable

class SafetyTankResultData : JSONConvertable {
    var ANZ_Cu_Code: String? = null
    var ANZ_Date: String? = null
    var Area_Code: String? = null
    var ANZ_Sno: String? = null
    var ANZ_SW_Code: String? = null
    var ANZ_Sign_YN: String? = null
    var ANZ_SW_Name: String? = null
    var ANZ_CustName: String? = null
    var ANZ_User_ID: String? = null //등록자 ID

    var ANZ_Date_Time: String? = null

    /**
     * Each ANZ_TANK_nn field has a matching ANZ_TANK_nn_Bigo field beside it, so adding or
     * removing a tank entry means changing both.
     */
    var ANZ_TANK_01: String? = null	//	1
    var ANZ_TANK_01_Bigo: String? = null	//	1_bigo

    var ANZ_TANK_02 : String? =null 	//	2
    var ANZ_TANK_02_Bigo : String? =null	//	2_bigo

    var ANZ_TANK_03 : String? =null	    //	3
    var ANZ_TANK_03_Bigo : String? =null	//	3_bigo

    var ANZ_TANK_04 : String? =null	    //	4
    var ANZ_TANK_04_Bigo : String? =null	//	4_bigo

    var ANZ_TANK_05 : String? =null	    //	5
    var ANZ_TANK_05_Bigo : String? =null	//	5_bigo

    var ANZ_TANK_06 : String? =null	    //	6
    var ANZ_TANK_06_Bigo : String? =null	//	6_bigo

    var ANZ_TANK_07 : String? =null	    //	7
    var ANZ_TANK_07_Bigo : String? =null	//	7_bigo

    var ANZ_TANK_08 : String? =null	    //	8
    var ANZ_TANK_08_Bigo : String? =null	//	8_bigo

    var ANZ_TANK_09 : String? =null	    //	9
    var ANZ_TANK_09_Bigo : String? =null	//	9_bigo

    var ANZ_TANK_10 : String? =null	    //	10
    var ANZ_TANK_10_Bigo : String? =null	//	10_bigo

    var ANZ_TANK_11 : String? =null	    //	11
    var ANZ_TANK_11_Bigo : String? =null	//	11_bigo

    var ANZ_TANK_12 : String? =null	    //	12
    var ANZ_TANK_12_Bigo : String? =null	//	12_bigo

    var ANZ_TANK_KG_01 : String? =null	//	KG_01
    var ANZ_TANK_KG_02 : String? =null	//	KG_02


    var ANZ_TANK_SW_Bigo1 : String? =null	//	SW_Bigo1
           var ANZ_TANK_SW_Bigo2 : String? =null //	SW_Bigo2

    /**
     * The field names are numbered 10 to 12, while their trailing comments read 11 to 13, so match
     * these fields by name.
     */
    var ANZ_Check_item_10 : String? =null	//	11
    var ANZ_Check_item_11 : String? =null	//	12
    var ANZ_Check_item_12 : String? =null	//	13

    var ANZ_CU_Confirm_TEL: String? = null
}
