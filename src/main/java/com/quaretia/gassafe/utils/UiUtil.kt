/*
 * Connects Android widgets to app data: spinners bound to ComboData lists, a date field with a
 * picker, a dialog holding a web page whose bridge callback hands back a result, soft keyboard
 * control, and short toasts. The spinner setters can insert a leading row into the caller's own
 * list and preselect the entry whose CD matches a default code. getCode and getCodeName later read
 * values back by the spinner's position in that same list. Dates travel between the text field and
 * the picker in the yyyy-MM-dd form that DateUtil parses.
 */
package com.quaretia.gassafe.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.ui.common.webview.CustomWebView
import com.quaretia.gassafe.ui.common.webview.WebBridge
import com.quaretia.gassafe.ui.common.webview.WebConfig
import com.quaretia.gassafe.ui.common.webview.WebManager

import java.util.Calendar

class UiUtil {

    companion object {
        fun setSpinner(
            spinner: Spinner,
            lists: MutableList<ComboData>,
            defaultValue: String?,
            hasAll: Boolean
        ) {
            // The label row is inserted into the caller's list itself. Later getCode or
            // getCodeName calls must receive this same list so that the spinner positions line up
            // with it.
            if (hasAll) {
                lists.add(0, ComboData(spinner.context.resources.getString(R.string.search_004)))
            }

            // An empty list binds a single blank ComboData so the spinner still shows one row. The
            // caller's list stays empty, so getCode returns "" for it.
            val comboAdapter = if (lists.isNotEmpty()) {
                ArrayAdapter(spinner.context, R.layout.custom_spinner_item, lists)
            } else {
                ArrayAdapter(spinner.context, R.layout.custom_spinner_item, arrayListOf(ComboData()))
            }

            comboAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = comboAdapter

            if (defaultValue != null) {
                // The codes are compared after trimming on both sides, so stray spaces do not stop
                // a match; with no match the first entry stays selected.
                val position = lists.indexOfFirst {
                    defaultValue.trim() == it.CD?.trim()
                }
                spinner.setSelection(position.coerceAtLeast(0))
            }
        }

        /**
         * Same steps as the overload above, except the row layout comes from layoutResId.
         */
        fun setSpinner(
            spinner: Spinner,
            lists: MutableList<ComboData>,
            layoutResId: Int,
            defaultValue: String?,
            hasAll: Boolean
        ) {
            if (hasAll) {
                lists.add(0, ComboData(spinner.context.resources.getString(R.string.search_004)))
            }

            val comboAdapter = if (lists.isNotEmpty()) {
                ArrayAdapter(spinner.context, layoutResId, lists)
            } else {
                ArrayAdapter(spinner.context, layoutResId, arrayListOf(ComboData()))
            }

            comboAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = comboAdapter

            if (defaultValue != null) {
                val position = lists.indexOfFirst {
                    defaultValue.trim() == it.CD?.trim()
                }
                spinner.setSelection(position.coerceAtLeast(0))
            }
        }

        fun setSpinner(
            spinner: Spinner,
            lists: MutableList<ComboData>,
            layoutResId: Int,
            defaultValue: String?,
            hasAll: String,
        ) {
            // Unlike the Boolean overloads, this one always inserts a first row, built from the
            // given string, so every stored position shifts by one.
            val insertNode = ComboData(hasAll)
            lists.add(0, insertNode)
            val comboAdapter = if (lists.isNotEmpty()) {
                ArrayAdapter(spinner.context, layoutResId, lists)
            } else {
                ArrayAdapter(spinner.context, layoutResId, arrayListOf(ComboData()))
            }

            comboAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = comboAdapter

            if (defaultValue != null) {
                val position = lists.indexOfFirst {
                    defaultValue.trim() == it.CD?.trim()
                }
                spinner.setSelection(position.coerceAtLeast(0))
            }
        }

        /**
         * 날짜 다이얼로그 오픈 함수
         *
         * @param view EditText
         */
        fun showDatePicker(view: EditText) {
            // A blank field opens the picker on today's date. Any other text must parse as
            // yyyy-MM-dd, or DateUtil.getCalendar fails.
            val calendar = if (view.text.isBlank()) {
                DateUtil.getCalendar()
            } else {
                DateUtil.getCalendar(view.text.toString(), DateUtil.FORMAT_YYYY_MM_DD)
            }

            // The picker's month is zero-based, so it is written back with +1. For example,
            // choosing March gives monthOfYear 2, which is written as "03". The text keeps the
            // same format that the next opening parses.
            val dialog = DatePickerDialog(view.context, { _, year, monthOfYear, dayOfMonth ->
                view.setText(
                    String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth).toEditable()
                )
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            dialog.show()
        }

        /**
         * Spinner에 선택된 값을 가져오는 함수
         *
         * @param sp Spinner
         */
        fun getCode(sp: Spinner, lists: List<ComboData>): String? {
            // selectedItemPosition indexes the list directly, so the list must be the one bound to
            // this spinner, including any inserted first row. An empty list gives "", but a null
            // CD can still come back as null.
            return if (lists.isNotEmpty()) {
                lists[sp.selectedItemPosition].CD
            } else {
                ""
            }
        }

        fun getCodeName(sp: Spinner, lists: List<ComboData>): String? {
            return if (lists.isNotEmpty()) {
                lists[sp.selectedItemPosition].cdName
            } else {
                ""
            }
        }

        /**
         * Shows a web page in a dialog and passes its bridge result to the caller.
         */
        fun showPostDialog(context: Context, callback: WebBridge.WebBridgeCallback) {
            val builder = AlertDialog.Builder(context)
            val inflate = LayoutInflater.from(context).inflate(R.layout.layout_post, null)
            val webView: CustomWebView = inflate.findViewById(R.id.webview)

            val param = webView.layoutParams
            // The web view is sized from the screen. For example, a 1080x1920 display gives 918 by
            // 1344 pixels.
            param.width = (context.resources.displayMetrics.widthPixels * 0.85).toInt()
            param.height = (context.resources.displayMetrics.heightPixels * 0.7).toInt()

            // The dialog is created before the WebManager so that the bridge callback can capture
            // it and dismiss it.
            val dialog = builder
                .setView(inflate)
                .create()

            val manager = WebManager(context, webView, object : WebBridge.WebBridgeCallback {
                override fun callback(data: String) {
                    // The caller's callback runs first, and the dialog closes only after it
                    // returns.
                    callback.callback(data)
                    dialog.dismiss()
                }
            })
            manager.initWebView()
            manager.loadUrl(WebConfig.URL_POST)

            dialog.show()
        }

        /**
         * 키패드 내리는 함수
         *
         * @param context Context
         */
        fun hideSoftKeypad(context: Context) {
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // With a Context that is not an Activity, the window token passed here is null.
            imm.hideSoftInputFromWindow((context as? Activity)?.window?.decorView?.windowToken, 0)
        }

        /**
         * 키패드 올리는 함수
         *
         * @param context Context
         */
        fun showSoftKeypad(context: Context) {
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is toggled, not simply shown, so if it is already visible this call can
            // close it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        }

        /**
         * 키패드 올리는 함수
         *
         * @param editText EditText
         */
        fun showSoftKeypad(editText: EditText) {
            val imm: InputMethodManager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is requested for this particular view, which generally needs to be
            // focusable and in a window to take effect.
            imm.showSoftInput(editText, 1)
        }

        /**
         * Resolves the string resource and then reuses the String overload.
         */
        fun toast(context: Context, resId: Int) {
            val str: String = context.resources.getString(resId)
            toast(context, str)
        }

        fun toast(context: Context, msg: String) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
