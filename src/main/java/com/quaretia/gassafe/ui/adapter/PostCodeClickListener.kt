/*
 * Opens the postcode search dialog on click and copies the chosen result into the customer
 * dialog's address fields.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.EditText
import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.PostData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.ui.common.webview.WebBridge
import com.quaretia.gassafe.utils.UiUtil

class PostCodeClickListener(
    private val dialogView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        val mContext = v.context
        UiUtil.showPostDialog(mContext, object : WebBridge.WebBridgeCallback {
            override fun callback(data: String) {
                // 데이터 json 으로 들어옴
                val postData = GasSafeApp.gson.fromJson(data, PostData::class.java)
                // The zonecode goes into the zip code field and roadAddr into the first address
                // line, while the second address line is left as the user typed it.
                dialogView.findViewById<EditText>(R.id.et_zip_code)
                    .text = postData.zonecode?.toEditable()
                dialogView.findViewById<EditText>(R.id.et_cu_addr1)
                    .text = postData.roadAddr?.toEditable()
            }
        })
    }
}
