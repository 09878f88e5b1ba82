/*
 * Default NetManager.NetCallback that ignores success and reacts to error result codes with a
 * toast, sending the user to LoginActivity for codes 111 and 112.
 */
package com.quaretia.gassafe.network

import android.content.Context
import android.widget.Toast

import com.quaretia.gassafe.R
import com.quaretia.gassafe.extensions.startActivity
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.LoginActivity

open class SimpleNetCallback(private val context: Context) : NetManager.NetCallback {
    override fun onSuccess(resp: BaseResp) {

    }

    override fun onError(resp: BaseResp) {
        // Codes 1, 12 and 9999 show the same msg_001 toast; any other code, such as 0, falls
        // through with no feedback.
        when (resp.resultCode) {

            1 -> {
                Toast.makeText(context, context.resources.getString(R.string.msg_001), Toast.LENGTH_SHORT).show()
            }

            12 -> {
                Toast.makeText(context, context.resources.getString(R.string.msg_001), Toast.LENGTH_SHORT).show()
            }

            9999 -> {
                Toast.makeText(context, context.resources.getString(R.string.msg_001), Toast.LENGTH_SHORT).show()
            }

            // 로그인 화면으로 이동
            111 -> {
                // The redirect only happens when context is a BaseActivity; any other Context gets
                // the toast alone.
                Toast.makeText(context, context.resources.getString(R.string.msg_005), Toast.LENGTH_SHORT).show()
                (context as? BaseActivity)?.startActivity<LoginActivity>()
            }

            112 -> {
                Toast.makeText(context, context.resources.getString(R.string.msg_001), Toast.LENGTH_SHORT).show()
                (context as? BaseActivity)?.startActivity<LoginActivity>()
            }

        }

    }

}
