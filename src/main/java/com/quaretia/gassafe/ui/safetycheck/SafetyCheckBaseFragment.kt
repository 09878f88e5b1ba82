/*
 * Base for safety-check fragments that share login data, a staff spinner and a signature pad. The
 * signature is kept as a PNG data-URI string. popupSignature captures or shows it, and
 * saveSignature or clearSignature store it in signatureString and then call the afterSaveSignature
 * hook. getCombo fills swList from the network and selects checkSwCode, falling back to the given
 * default. Subclasses supply refreshView and updateView. They must be hosted by a BaseActivity,
 * because the network and dialog code cast the activity to it.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.config.ConfigGubunResp
import com.quaretia.gassafe.ui.BaseActivity
import com.quaretia.gassafe.ui.widget.CustomDrawingView

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

abstract class SafetyCheckBaseFragment(val resultData: SafetyCustomerResultData) : Fragment() {


    /**
     * Read once when the fragment is constructed from the stored login JSON; null when no login is
     * stored.
     */
    val authLogin = GasSafeApp.prefs.run {
        if(this.contains(Keys.PREF_LOGIN_USER)) {
            val auth = this.getString(Keys.PREF_LOGIN_USER)
            GasSafeApp.gson.fromJson(auth, AuthLogin::class.java) as? AuthLogin
        } else null
    }
    /**
     * Kept so the dialog's own buttons can close it; each popupSignature call replaces it.
     */
    private var signatureDialog: Dialog? = null
    var isUpdated = false
    abstract fun refreshView()
    abstract fun updateView(updateString: String, bUpdateMode: Boolean = false):Unit
    val swList:MutableList<ComboData> = mutableListOf()
    // Staff of the check open for update, which the staff list keeps selected when it arrives.
    open val checkSwCode: String? get() = null
    /**
     * Null or a "data:image/png;base64," string built in popupSignature, which later decodes
     * everything after the first comma.
     */
    var signatureString: String? = null

    /**
     * Every save goes through here so that the afterSaveSignature hook runs on each change.
     */
    fun saveSignature(imageString: String?)
    {
        signatureString = imageString
        afterSaveSignature()
    }

    /**
     * Runs after every save or clear; does nothing by default.
     */
    open fun afterSaveSignature()
    {
    }
    fun clearSignature()
    {
        signatureString = null

        afterSaveSignature()
    }
    /**
     * Recursively resets a view tree: spinners go to their first entry, text fields are emptied
     * and check boxes are unchecked. Spinner is tested before the generic ViewGroup branch because
     * a Spinner is itself a ViewGroup. Other views are left alone.
     */
    fun clearView(view: View) {
        if (view is ViewGroup) {
            if(view is Spinner) {
                view.setSelection(0)
            } else {
                (view as ViewGroup).children.forEach {
                    clearView(it)
                }
            }
        } else if(view is EditText) {
            view.text.clear()
        } else if(view is CheckBox) {
            view.isChecked = false
        }
    }

    /**
     * Requests the staff combo list for areaCode and fills sp when the reply arrives. swList stays
     * as it was until then.
     */
    fun getCombo(sp: Spinner, areaCode: String, defaultValue: String?) {
        val activity = (activity as BaseActivity)
        NetManager.configAll(activity, Keys.COMBO_GUBUN_SW, areaCode, null, object: SimpleNetCallback(activity) {
            override fun onSuccess(resp: BaseResp) {
                when (resp) {
                    is ConfigGubunResp -> {
                        // Cleared first so that repeated calls replace the previous list rather
                        // than append to it.
                        swList.clear()
                        resp.resultData?.forEach {
                            swList.add(it.toTrim())
                        }
                        // An open check's staff wins over defaultValue; for example, checkSwCode
                        // "A1" with default "B2" selects "A1".
                        activity.setSpinner(sp, swList, checkSwCode ?: defaultValue, false)
                    }
                }
            }
        })
    }

    /**
     * Opens the signature pad dialog; isNew decides whether a stored signature can still be
     * replaced.
     */
    fun popupSignature(isNew: Boolean) {
        val activity = (activity as BaseActivity)
        val builder = AlertDialog.Builder(activity)
        val view = layoutInflater.inflate(R.layout.layout_signature, null)
        val signature = view.findViewById<CustomDrawingView>(R.id.signature)
        view.findViewById<Button>(R.id.btn_close).setOnClickListener {
            signatureDialog?.cancel()
        }
        view.findViewById<Button>(R.id.btn_delete).setOnClickListener {
            signature.onClear()
            signature.refreshDrawableState()
            signature.invalidate()
        }
        view.findViewById<Button>(R.id.btn_save).setOnClickListener {

            signature.clearFocus()
            signature.isPressed = false
            signature.invalidate()
            // An untouched pad captures nothing. If it has no background image, null is stored;
            // otherwise signatureString is left as it is.
            if (signature.isEmpty()) {
                if (signature.background == null) {
                    this.saveSignature(null)
                }
                signatureDialog?.dismiss()
                return@setOnClickListener
            }

            // Renders the pad at its current on-screen size, background included, into an ARGB
            // bitmap.
            val width = signature.width
            val returnedBitmap = Bitmap.createBitmap(
                width,
                signature.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(returnedBitmap)
            signature.draw(canvas)

            val stream = ByteArrayOutputStream()
            returnedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            val image = Base64.encodeToString(byteArray, Base64.DEFAULT)
            // The prefix is added so the reopen path can split it off again at the first comma.
            saveSignature(TextUtils.concat("data:image/png;base64,", image).toString())
            signatureDialog?.dismiss()
        }

        // With a stored signature, the pad shows it as its background and is disabled. When isNew
        // is false, it is also made unwritable and delete and save are hidden.
        signatureString?.run {
            if(!this.isNullOrEmpty()) {

                // Keeps what follows the first comma; with no comma, indexOf returns -1, so the
                // whole string is decoded.
                val base64Image = this.substring(this.indexOf(",") + 1)
                val decodedImage = Base64.decode(base64Image, Base64.DEFAULT)
                val drawable = BitmapDrawable(this@SafetyCheckBaseFragment.resources, BitmapFactory.decodeStream(ByteArrayInputStream(decodedImage)))
                signature.background = drawable
                signature.isEnabled = false

                if(!isNew) {
                    signature.setWritable(false)
                    view.findViewById<Button>(R.id.btn_delete).visibility = View.GONE
                    view.findViewById<Button>(R.id.btn_save).visibility = View.GONE
                }
            }
        }

        // show() builds and displays the dialog; keeping the result lets the button handlers
        // dismiss this instance.
        signatureDialog = builder
            .setView(view)
            .show()
    }

}
