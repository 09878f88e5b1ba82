package com.quaretia.gassafe.ui.adapter

import android.view.View
import android.widget.Button

import com.quaretia.gassafe.R

internal class PrevMeterClickListener(private val owner: PopupMetersCheckCallback, private val dialogView: View) : View.OnClickListener {

    /**
     * dialogV is the clicked previous button, and dialogView is the whole dialog.
     */
    override fun onClick(dialogV: View) {

        //정보의 인덱스를 -1하고, 다시 설정한다.
        if (owner.indexPosition.element > 0) {
            owner.indexPosition.element -= 1
            owner.refreshView(dialogView)
        }

        //현재 정보가 처음이라면 '이전' 버튼 숨김처리
        if (owner.indexPosition.element == 0) {
            // Hides itself once the first entry is reached.
            dialogV.visibility = View.GONE
        }

        //현재 정보가 마지막 정보가 아니라면 '다음'버튼 표시
        if (owner.indexPosition.element < owner.datas.size - 1) {
            dialogView.findViewById<Button>(R.id.btn_mc_next).visibility = View.VISIBLE
        }
    }
}
