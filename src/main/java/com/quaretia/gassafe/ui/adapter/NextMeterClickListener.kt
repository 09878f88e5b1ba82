package com.quaretia.gassafe.ui.adapter

import android.view.View

internal class NextMeterClickListener(private val owner: MetersCheckCallback, private val dialogView: View) : View.OnClickListener {

    override fun onClick(dialogV: View) {

        //정보의 인덱스를 +1하고, 다시 설정한다.
        if(owner.indexPosition < owner.datas.size-1){
            owner.indexPosition += 1
            owner.refreshView(dialogView)
        }
    }
}
