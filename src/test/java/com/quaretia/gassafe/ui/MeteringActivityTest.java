package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuItemImpl;
import com.google.gson.JsonObject;
import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.R;
import com.quaretia.gassafe.ui.adapter.MeteringRecyclerAdapter;
import com.quaretia.gassafe.ui.common.webview.WebBridge;
import com.quaretia.gassafe.ui.common.webview.WebConfig;
import com.quaretia.gassafe.ui.widget.CustomProgress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MeteringActivityTest extends AppTest {
    private MeteringActivity metering;

    @Before
    public void openMetering() {
        // The login must come first: the screen preselects the user's staff and search conditions
        // from it.
        login("kim", "1234");
        metering = launch(MeteringActivity.class, null);
        // A count above one is taken as the sign that the building list reply has been applied.
        await(() -> ((Spinner) metering.findViewById(R.id.sp_building)).getCount() > 1);
    }

    private RecyclerView list() {
        return metering.findViewById(R.id.view_recycler);
    }

    private void search(String keyword) {
        type(metering, R.id.et_keyword, keyword);
        // The wait relies on each search setting a new adapter, so the adapter's identity is noted
        // before the click; -1 means there is no adapter yet. Waiting only for a non-null adapter
        // would pass at once on a second search.
        int before = list().getAdapter() == null ? -1 : System.identityHashCode(list().getAdapter());
        metering.findViewById(R.id.btn_search_keyword).performClick();
        await(() -> list().getAdapter() != null && System.identityHashCode(list().getAdapter()) != before);
        // Rows exist as child views only after layout; without it, row would find none.
        layOut(list());
    }

    private String row(int position, int id) {
        // position is a child index, which matches the adapter position only while the list is
        // laid out from the top.
        return ((TextView) list().getChildAt(position).findViewById(id)).getText().toString();
    }

    private JsonObject customer(int index) {
        return api.data.getAsJsonArray("meterCustomers").get(index).getAsJsonObject();
    }

    private Dialog awaitDialog() {
        Dialog before = ShadowDialog.getLatestDialog();
        // The wait skips the progress dialog, any dialog already latest before the call, and a
        // dialog not yet showing. What it returns is the dialog the action opened.
        await(() -> !(ShadowDialog.getLatestDialog() instanceof CustomProgress)
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Widens the search to every staff, manage type and area (the login preselects its own). */
    private void allConditions() {
        // Position 0 of each spinner is the inserted first entry, which covers every code.
        for (int id : new int[]{R.id.sp_employee, R.id.sp_manage_type, R.id.sp_area_type}) ((Spinner) metering.findViewById(id)).setSelection(0);
    }

    private void menu(int itemId) {
        View item = list().getChildAt(0);
        // The menu is built directly and handed to the row holder. Invoking the item then runs the
        // same handler a long-press choice would, without a real popup.
        ContextMenuBuilder menu = new ContextMenuBuilder(metering);
        ((MeteringRecyclerAdapter.ViewHolder<?>) list().getChildViewHolder(item)).onCreateContextMenu(menu, item, null);
        ((MenuItemImpl) menu.findItem(itemId)).invoke();
    }

    @Test
    public void keywordSearchListsTheCustomersWithTheCount() {
        // Before any change, the employee spinner starts on code S1, selected by the screen from
        // the login.
        assertEquals("S1", ((Spinner) metering.findViewById(R.id.sp_employee)).getSelectedItem() == null ? null
                : ((com.quaretia.gassafe.dto.ComboData) ((Spinner) metering.findViewById(R.id.sp_employee)).getSelectedItem()).getCD());
        search("");
        // An empty keyword still searches under the preselected conditions and finds two
        // customers. After a search the detail conditions panel is folded away.
        assertEquals("검색 결과: 2건", ((TextView) metering.findViewById(R.id.txt_search_count)).getText().toString());
        assertEquals(View.GONE, metering.findViewById(R.id.layout_search_condition_detail).getVisibility());
        assertEquals("김철수", row(0, R.id.txt_customer));
        // Row 0 shows its last metering date with dashes, and its editable field shows 1200, the
        // value the check dialog later shows as the previous reading.
        assertEquals("2026-11-15", row(0, R.id.txt_last_metering_date));
        assertEquals("1200", row(0, R.id.et_metering));
        // The ic_g icon shows on the second row only, so it follows each customer's data.
        assertEquals(View.VISIBLE, list().getChildAt(1).findViewById(R.id.ic_g).getVisibility());
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.ic_g).getVisibility());
        // a soft keyboard's unspecified action comes with no key event
        ((EditText) metering.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
    }

    @Test
    public void cycleRoundAndBuildingNarrowTheSearch() {
        // The conditions are widened first, so only the round and building filters narrow the
        // list.
        allConditions();
        ((RadioButton) metering.findViewById(R.id.rb_metering_cycle_round)).setChecked(true);
        // The cycle radio buttons form a group: checking "round" unchecks "all".
        assertFalse(((RadioButton) metering.findViewById(R.id.rb_metering_cycle_all)).isChecked());
        // Round 2 leaves a single customer.
        type(metering, R.id.et_metering_cycle_round, "2");
        search("");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("박상점", row(0, R.id.txt_customer));

        type(metering, R.id.et_building, "푸른");
        // The building spinner is filtered as the building text changes, leaving one entry for
        // this partial name.
        assertEquals(1, ((Spinner) metering.findViewById(R.id.sp_building)).getCount());
        // a building name that no building has searches without a building
        type(metering, R.id.et_building, "없는건물");
        search("");
        // The unknown name gives the same single result as the round filter alone.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void gpsSearchSendsThePositionOrAsksToTurnLocationOn() {
        allConditions();
        Location here = new Location("gps");
        here.setLatitude(37.4901);
        here.setLongitude(127.0101);
        // The last position is set directly, so the search can send it without waiting for a
        // location update.
        metering.setLastGpsLocation(here);
        // With the GPS provider enabled, the button searches at once, and the result's first row
        // is the customer the round filter found.
        shadowOf((LocationManager) metering.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        metering.findViewById(R.id.btn_search_gps).performClick();
        await(() -> list().getAdapter() != null);
        layOut(list());
        assertEquals("박상점", row(0, R.id.txt_customer));

        // With both providers off, the button shows a dialog instead of searching.
        shadowOf((LocationManager) metering.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((LocationManager) metering.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        metering.findViewById(R.id.btn_search_gps).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void meterCheckSavesTheReadingAndDeletesIt() {
        // Tapping the row opens the meter-check dialog for that customer.
        search("김철수");
        list().getChildAt(0).performClick();
        Dialog dialog = awaitDialog();
        // The dialog shows the row's reading, 1200, as the previous reading.
        assertEquals("1200", ((TextView) dialog.findViewById(R.id.txt_prev_gum)).getText().toString());
        // The remark spinner holds entries beyond its first one.
        assertTrue(((Spinner) dialog.findViewById(R.id.sp_meter_check_bigo)).getCount() > 1);

        ((EditText) dialog.findViewById(R.id.et_current_gum)).setText("1100");
        dialog.findViewById(R.id.btn_mc_save).performClick();
        assertEquals(metering.getString(R.string.msg_004), ShadowToast.getTextOfLatestToast());
        assertFalse(customer(0).has("APP_GJ_GUM"));

        ((EditText) dialog.findViewById(R.id.et_current_gum)).setText("1250");
        // Focus is cleared before the click, as it would be when the user leaves the field.
        dialog.findViewById(R.id.et_current_gum).clearFocus();
        dialog.findViewById(R.id.btn_mc_save).performClick();
        await(() -> customer(0).has("APP_GJ_GUM"));
        assertEquals("1250", customer(0).get("APP_GJ_GUM").getAsString());
        // The row can keep its old text until the list is laid out again, so each failed check
        // lays it out anew and keeps waiting.
        await(() -> "1250".equals(row(0, R.id.et_metering)) || relayout());

        list().getChildAt(0).performClick();
        Dialog again = awaitDialog();
        // A customer with a saved reading gets a visible delete button. Deleting removes
        // APP_GJ_GUM from the record.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_mc_delete).getVisibility());
        again.findViewById(R.id.btn_mc_delete).performClick();
        await(() -> !customer(0).has("APP_GJ_GUM"));
    }

    /**
     * Lays the list out again as a side effect of a wait condition and always returns false, so
     * the condition's other part decides when the wait ends.
     */
    private boolean relayout() {
        layOut(list());
        return false;
    }

    @Test
    public void readingTypedInARowIsSavedWhenTheFieldLosesFocus() {
        search("김철수");
        // The row's et_metering field, which DelayedFocusRunnable selects when it gains focus.
        EditText reading = list().getChildAt(0).findViewById(R.id.et_metering);
        reading.requestFocus();
        reading.setText("1100");
        // IME_ACTION_DONE ends the edit. A reading below 1200 is refused with msg_004 and the
        // field goes back to 1200.
        reading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(metering.getString(R.string.msg_004), ShadowToast.getTextOfLatestToast());
        assertEquals("1200", reading.getText().toString());

        reading.requestFocus();
        reading.setText("1300");
        reading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 1300 is at or above the previous reading, so it is saved as APP_GJ_GUM.
        await(() -> customer(0).has("APP_GJ_GUM"));
        assertEquals("1300", customer(0).get("APP_GJ_GUM").getAsString());

        // a second reading replaces the in-app one, from the same previous reading
        reading.requestFocus();
        reading.setText("1250");
        reading.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "1250".equals(customer(0).get("APP_GJ_GUM").getAsString()));
        // The replacing save still takes 1200 as the previous reading rather than the 1300 saved
        // before it, so usage is 1250 - 1200 = 50.
        assertEquals("1200", customer(0).get("APP_GJ_JUNGUM").getAsString());
        assertEquals("50", customer(0).get("APP_GJ_GAGE").getAsString());
    }

    @Test
    public void contextMenuCheckStepsThroughTheListAndTheWatchersFollowTheReading() {
        allConditions();
        search("");
        // The menu item with id 1001 opens the check dialog on the first row, where the Prev
        // button is hidden.
        menu(1001);
        Dialog dialog = awaitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_mc_prev).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_lp_remaining_kg)).setText("7");
        // Next steps to the customer of the second row.
        dialog.findViewById(R.id.btn_mc_next).performClick();
        assertEquals("박상점", ((TextView) dialog.findViewById(R.id.txt_mc_cu_name)).getText().toString());
        // tank 2 holds 900 of 1000: 50 % is 45 kg
        ((EditText) dialog.findViewById(R.id.et_remaining_per_2)).setText("50");
        // The kilograms are written as a whole number, "45", with no decimal part.
        assertEquals("45", ((EditText) dialog.findViewById(R.id.et_remaining_kg_2)).getText().toString());
        dialog.findViewById(R.id.btn_mc_next).performClick();
        assertEquals("이영희", ((TextView) dialog.findViewById(R.id.txt_mc_cu_name)).getText().toString());
        // On the last row Next is hidden and Prev is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_mc_next).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_mc_prev).getVisibility());
        // customers with no saved reading show no remaining amounts of the one before
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_lp_remaining_kg)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_current_gum)).setText("900");
        // txt_usage updates as the reading is typed, before any save.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.txt_usage)).getText().toString());
        dialog.findViewById(R.id.btn_mc_prev).performClick();
        // Going back to the second customer shows an empty percentage field, so the 50 typed there
        // earlier and never saved is not kept.
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_remaining_per_2)).getText().toString());
    }

    @Test
    public void customerInfoIsEditedAndSaved() {
        search("김철수");
        // The menu item with id 1002 opens the customer-info dialog, filled from the first row.
        menu(1002);
        Dialog dialog = awaitDialog();
        assertEquals("김철수", ((EditText) dialog.findViewById(R.id.et_cu_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_cu_tel)).setText("010-9999-0000");

        // the postcode page hands the chosen address to its bridge
        dialog.findViewById(R.id.btn_zip_code).performClick();
        // The postcode picker opens as a dialog of its own over the customer dialog.
        Dialog post = ShadowDialog.getLatestDialog();
        WebView page = post.findViewById(R.id.webview);
        ((WebBridge) shadowOf(page).getJavascriptInterface(WebConfig.WEB_BRIDGE_NAME)).callback("{\"zonecode\":\"06236\",\"roadAddr\":\"서울 강남구 테헤란로 152\"}");
        // The bridge call closes the picker and fills the zip code and the first address line from
        // the JSON's zonecode and roadAddr.
        assertFalse(post.isShowing());
        assertEquals("06236", ((EditText) dialog.findViewById(R.id.et_zip_code)).getText().toString());
        assertEquals("서울 강남구 테헤란로 152", ((EditText) dialog.findViewById(R.id.et_cu_addr1)).getText().toString());

        dialog.findViewById(R.id.btn_save).performClick();
        await(() -> !dialog.isShowing());
        assertEquals("010-9999-0000", customer(0).get("CU_Tel").getAsString());
        assertEquals("06236", customer(0).get("CU_ZIPCODE").getAsString());
    }

    @Test
    public void aTouchOutsideTheInputsHidesTheKeypad() {
        // The loop runs twice, first with the keypad closed and then open. A touch on the title,
        // outside any input, must leave the keypad hidden both times.
        InputMethodManager keypad = metering.getSystemService(InputMethodManager.class);
        EditText keyword = metering.findViewById(R.id.et_keyword);
        int[] title = new int[2];
        metering.findViewById(R.id.txt_title).getLocationOnScreen(title);
        for (boolean open : new boolean[]{false, true}) {
            keyword.requestFocus();
            // The activity's current focus is set explicitly, so the touch handling sees the
            // keyword field as focused.
            shadowOf(metering).setCurrentFocus(keyword);
            if (open) keypad.showSoftInput(keyword, 0);
            // The touch lands one pixel inside the title's top-left corner, in screen coordinates.
            metering.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, title[0] + 1, title[1] + 1, 0));
            assertFalse(shadowOf(keypad).isSoftInputVisible());
        }
    }

    @Test
    public void customerInfoNeedsTheCustomerCert() {
        search("김철수");
        // Logging in again replaces the stored user while the screen stays open. The menu choice
        // is refused with msg_007 because the cert is checked against the user current at that
        // moment.
        login("lee", "5678");
        menu(1002);
        assertEquals(metering.getString(R.string.msg_007), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meteringInfoIsEditedAndSaved() {
        search("김철수");
        menu(1003);
        Dialog dialog = awaitDialog();
        // The menu item with id 1003 opens the metering-info dialog. Its meter side spinner starts
        // at position 1, taken from the customer record.
        assertEquals("MN-C001", ((EditText) dialog.findViewById(R.id.et_meter_no)).getText().toString());
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.sp_meter_lr)).getSelectedItemPosition());
        // The side and term are read before any edit, so the save can be compared with them.
        String side = customer(0).get("CU_Meter_LR").getAsString(), term = customer(0).get("CU_Gum_Turm").getAsString();
        ((EditText) dialog.findViewById(R.id.et_meter_co)).setText("");
        ((Spinner) dialog.findViewById(R.id.sp_meter_co)).setSelection(1);
        // Choosing a maker in the spinner writes its name into the emptied maker field.
        await(() -> "대한계기".equals(((EditText) dialog.findViewById(R.id.et_meter_co)).getText().toString()));
        ((EditText) dialog.findViewById(R.id.et_meter_no)).setText("MN-NEW");
        dialog.findViewById(R.id.btn_save).performClick();
        // Waiting for the new meter number ensures the save was served before the other fields are
        // compared.
        await(() -> "MN-NEW".equals(customer(0).get("CU_Meter_No").getAsString()));
        // the side and the reading term are saved as they were chosen
        assertEquals(side, customer(0).get("CU_Meter_LR").getAsString());
        assertEquals(term, customer(0).get("CU_Gum_Turm").getAsString());
    }
}
