/*
 * Opens the address search popup and routes its result to the given equipment fragment's address
 * fields.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.view.View
import com.quaretia.gassafe.utils.UiUtil

/**
 * 주소찾기 팝업 클릭 이벤트
 */
class PostDialogClickListener(private val fragment: SafetyCheckEquipFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        UiUtil.showPostDialog(view.context, AddressSearchCallback(fragment))
    }
}
