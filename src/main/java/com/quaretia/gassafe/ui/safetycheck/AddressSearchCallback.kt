/*
 * Takes the address JSON sent back from the web search page, parses it into PostData, and writes
 * its postal code and road address into the fragment's zip code and first address fields.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.widget.EditText
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.PostData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.ui.common.webview.WebBridge

/**
 * WebView로 실행된 Address 콜백
 */
class AddressSearchCallback(private val fragment: SafetyCheckEquipFragment) : WebBridge.WebBridgeCallback {

    override fun callback(data: String) {
        val postData = GasSafeApp.gson.fromJson(data, PostData::class.java)

        // requireView throws if the fragment's view no longer exists.
        val editTextPostNo = fragment.requireView().findViewById<EditText>(R.id.et_zipcode)
        editTextPostNo.setText(postData.zonecode?.toEditable())

        val editTextAddr1 = fragment.requireView().findViewById<EditText>(R.id.et_addr1)
        editTextAddr1.setText(postData.roadAddr?.toEditable())
    }

}
