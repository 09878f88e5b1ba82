/*
 * Base screen built on a shared top-menu layout. onCreate sets the content view (activity_base by
 * default), wires the menu buttons, then calls the subclass's setCustomView, which can inflate its
 * own layout into layout_custom through setCustomView(layoutRes, resTitle). Menu buttons open
 * other screens with clear-top and single-top intents, and the search and status buttons act only
 * for certain subclasses. Spinner helpers bind ComboData lists and read codes back by selected
 * position, so the list given to setSpinner must be the one later passed to the getters. Touch
 * dispatch hides the soft keypad when a tap lands outside every field that should keep it open.
 */
package com.quaretia.gassafe.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.ComboData
import com.quaretia.gassafe.extensions.toEditable
import com.quaretia.gassafe.utils.DateUtil
import com.quaretia.gassafe.utils.UiUtil

import java.util.Calendar

abstract class BaseActivity : AppCompatActivity() {
	/**
	 * The order matters: initMenuTop looks up views that exist only after setContentView, and the
	 * subclass builds its content once the menu is wired.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView()
		initMenuTop()
		setCustomView()
	}

	/**
	 * An override must load a layout that still has every menu button id used in initMenuTop, or
	 * the lookup there returns null and setting the listener throws.
	 */
	open fun setContentView() {
		setContentView(R.layout.activity_base)
	}

	abstract fun setCustomView()

	fun initMenuTop() {
		findViewById<Button>(R.id.btn_home).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
				// finishes the activities above it. NO_USER_ACTION keeps this move from counting
				// as a user-initiated leave of the current screen.
				val intent = Intent(this@BaseActivity, MainActivity::class.java).apply {
					addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				}
				startActivity(intent)
			}
		})

		findViewById<Button>(R.id.btn_search).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// Only SafetyCheckActivity reacts; on any other screen the tap does nothing.
				when (this@BaseActivity) {
					is SafetyCheckActivity -> {
						val intent = Intent(this@BaseActivity, SafetyActivity::class.java).apply {
							addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
							addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						}
						startActivity(intent)
					}
				}
			}
		})

		findViewById<Button>(R.id.btn_back).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				onBackPressed()
			}
		})

		findViewById<Button>(R.id.btn_status).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// MeteringActivity opens MeteringStatusActivity and SafetyActivity opens
				// SafetyStatusActivity; other screens ignore the tap.
				when (this@BaseActivity) {
					is MeteringActivity -> {
						val intent = Intent(this@BaseActivity, MeteringStatusActivity::class.java).apply {
							addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
							addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						}
						startActivity(intent)
					}
					is SafetyActivity -> {
						val intent = Intent(this@BaseActivity, SafetyStatusActivity::class.java).apply {
							addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
							addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						}
						startActivity(intent)
					}
				}
			}
		})

		findViewById<Button>(R.id.btn_info).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example"))
				startActivity(intent)
			}
		})

		findViewById<Button>(R.id.btn_logout).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// Both stored login entries are cleared before the login screen opens.
				GasSafeApp.prefs.clear(Keys.PREF_LOGIN_USER)
				GasSafeApp.prefs.clear(Keys.PREF_SAVED_LOGIN)
				val intent = Intent(this@BaseActivity, LoginActivity::class.java).apply {
					addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				}
				startActivity(intent)
			}
		})
	}

	fun setCustomView(layoutRes: Int, resTitle: Int) {
		// Passing layout_custom as the root attaches the inflated layout inside it.
		layoutInflater.inflate(
				layoutRes
				, findViewById<ConstraintLayout>(R.id.layout_custom)
		)
		findViewById<TextView>(R.id.txt_title).setText(resTitle)
	}

	fun enableMenuTop(enable: Boolean) {
		findViewById<View>(R.id.menu_top).visibility = if (enable) View.VISIBLE else View.GONE
	}

	/**
	 * This and setMenuRight accept any view id and differ only in name.
	 */
	fun setMenuLeft(enable: Boolean, resId: Int) {
		findViewById<View>(resId).visibility = if (enable) View.VISIBLE else View.GONE
	}

	fun setMenuRight(enable: Boolean, resId: Int) {
		findViewById<View>(resId).visibility = if (enable) View.VISIBLE else View.GONE
	}

	fun setFullScreen(fullScreen: Boolean) {
		findViewById<ScrollView>(R.id.scrollview).apply {
			// When true, the scroll view stretches its content to at least its own height.
			isFillViewport = fullScreen
		}
	}

	fun setSpinner(sp: Spinner, resArray: Int) {
		ArrayAdapter.createFromResource(sp.context
				, resArray
				, R.layout.custom_spinner_item).also { adapter ->
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			sp.adapter = adapter
		}
	}

	fun setSpinner(sp: Spinner, lists: MutableList<ComboData>, cd: String?) {
		setSpinner(sp, lists, cd, true)
	}

	/**
	 * With isAll, the "all" entry is inserted into the caller's list itself, so positions read
	 * later by getCode include it, and calling this twice with the same list inserts it twice. An
	 * empty list shows a single blank ComboData, yet lists stays empty, so the getters return "".
	 */
	fun setSpinner(sp: Spinner, lists: MutableList<ComboData>, cd: String?, isAll: Boolean) {
		if (isAll) {
			lists.add(0, ComboData(getString(R.string.search_004)))
		}
		ArrayAdapter(sp.context
				, R.layout.custom_spinner_item
				, if (lists.isNotEmpty()) lists else arrayListOf(ComboData())
		).also { adapter ->
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
			sp.adapter = adapter
			// Example: entries with CD "01" and "02", isAll true, and cd " 02 ". The list becomes
			// [all, 01, 02], the trimmed codes match at i = 2, and position 2 is selected.
			cd?.let { c ->
				var pos = -1
				for (i in lists.indices) {
					// An entry whose CD is null never matches.
					if (c.trim() == (lists[i].CD?.trim())) {
						pos = i
						break
					}
				}
				// If no code matches, the first entry stays selected.
				sp.setSelection(pos.coerceAtLeast(0))
			}
		}
	}

	fun getCode(sp: Spinner, lists: MutableList<ComboData>): String? {
		// Indexes lists by the spinner position, which only lines up if lists is the list that was
		// bound in setSpinner.
		return if (lists.isNotEmpty()) lists[sp.selectedItemPosition].CD else ""
	}

	fun getCodeByName(sp: Spinner, lists: MutableList<ComboData>): String? {
		// A selected item that no list entry equals (a building filter that matches nothing) gives "".
		return if (lists.isNotEmpty()) lists.firstOrNull { it == sp.selectedItem }?.CD ?: "" else ""
	}

	fun getCodeName(sp: Spinner, lists: MutableList<ComboData>): String? {
		return if (lists.isNotEmpty()) lists[sp.selectedItemPosition].cdName else ""
	}

	fun getBigo(sp: Spinner, lists: MutableList<ComboData>): String? {
		return if (lists.isNotEmpty()) lists[sp.selectedItemPosition].BIGO else ""
	}

	/**
	 * A blank field opens on the current date; otherwise its text is parsed with
	 * DateUtil.FORMAT_YYYY_MM_DD.
	 */
	fun showDatePicker(view: EditText) {
		val cal = if (view.text.isBlank()) {
			DateUtil.getCalendar()
		} else {
			DateUtil.getCalendar(view.text.toString(), DateUtil.FORMAT_YYYY_MM_DD)
		}

		DatePickerDialog(view.context
				, object : DatePickerDialog.OnDateSetListener {
			override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
				// The picker's month is zero-based, hence the +1: month 0 and day 5 are written as
				// "-01-05", with zero padding.
				view.text = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth).toEditable()
			}
		}
				, cal.get(Calendar.YEAR)
				, cal.get(Calendar.MONTH)
				, cal.get(Calendar.DAY_OF_MONTH)).show()
	}

	/**
	 * Runs only on ACTION_DOWN while an EditText has focus. The focus is dropped and the keypad
	 * hidden unless the touch is inside that EditText or inside an enabled EditText or Spinner
	 * under layout_custom. super is still called, so the touch is dispatched as usual.
	 */
	override fun dispatchTouchEvent(event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			currentFocus.apply {
				when (this) {
					is EditText -> {
						val imageRect = Rect()
						this.getGlobalVisibleRect(imageRect)
						// The raw touch coordinates are compared with each view's global visible
						// rectangle.
						if (imageRect.contains(event.rawX.toInt(), event.rawY.toInt())
								|| isKeypadHoldView(event.rawX.toInt() , event.rawY.toInt(), this@BaseActivity.findViewById<ConstraintLayout>(R.id.layout_custom))
						) {
							// touch
						} else {
							clearFocus()
							UiUtil.hideSoftKeypad(context)
						}
					}
				}
			}
		}
		return super.dispatchTouchEvent(event)
	}

	/**
	 * Walks the view tree depth first. Spinner is matched before the ViewGroup branch, so a
	 * spinner is judged by its own rectangle rather than by its children, and disabled fields
	 * never keep the keypad open.
	 */
	private fun isKeypadHoldView(x: Int, y: Int, view: View?): Boolean {
		return when (view) {
			null -> {
				false
			}
			// EditText or Spinner 일경우에만
			is EditText -> {
				val imageRect = Rect()
				view.getGlobalVisibleRect(imageRect)
				imageRect.contains(x, y) && view.isEnabled
			}
			is Spinner -> {
				val imageRect = Rect()
				view.getGlobalVisibleRect(imageRect)
				imageRect.contains(x, y) && view.isEnabled
			}
			is ViewGroup -> {
				// any stops at the first child that holds the keypad.
				view.children.any { isKeypadHoldView(x, y, it) }
			}
			else -> {
				false
			}
		}
	}
}
