package com.quaretia.gassafe.ui.safetycheck

import android.view.View
import android.widget.EditText
import com.quaretia.gassafe.ui.BaseActivity

/**
 * 날짜 입력 필드 클릭 시 날짜 선택 Dialog 표시
 */
class ContractDateClickListener(private val activity: BaseActivity) : View.OnClickListener {

    /**
     * Attach only to EditText date fields; the clicked field is handed to the picker.
     */
    override fun onClick(view: View?) {
        // The view must be an EditText; a null view or any other widget throws a
        // ClassCastException here.
        activity.showDatePicker(view as EditText)
    }
}
