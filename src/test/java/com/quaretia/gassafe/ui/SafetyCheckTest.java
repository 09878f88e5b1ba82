package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.R;
import com.quaretia.gassafe.ui.common.webview.WebBridge;
import com.quaretia.gassafe.ui.common.webview.WebConfig;
import com.quaretia.gassafe.ui.widget.CustomProgress;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SafetyCheckTest extends AppTest {
    private Intent checkScreen;
    private SafetyActivity safety;

    @Before
    public void searchAndOpenACustomer() {
        login("kim", "1234");
        safety = launch(SafetyActivity.class, null);
        // The building spinner filling up marks the search conditions as loaded.
        await(() -> ((Spinner) safety.findViewById(R.id.sp_building)).getCount() > 1);
        type(safety, R.id.et_keyword, "한빛");
        RecyclerView list = safety.findViewById(R.id.view_recycler);
        safety.findViewById(R.id.btn_search_keyword).performClick();
        // A non-null adapter is enough to wait for here, since the list has none before this first
        // search.
        await(() -> list.getAdapter() != null);
        assertEquals("검색 결과: 1건", ((TextView) safety.findViewById(R.id.txt_search_count)).getText().toString());
        layOut(list);
        assertEquals("한빛식당", ((TextView) list.getChildAt(0).findViewById(R.id.txt_customer)).getText().toString());
        list.getChildAt(0).performClick();
        // The intent carries the customer row as JSON, as SafetyRecyclerAdapter's click handler
        // sends it.
        checkScreen = shadowOf(safety).getNextStartedActivity();
        assertEquals(SafetyCheckActivity.class.getName(), checkScreen.getComponent().getClassName());
    }

    private JsonArray checks() {
        return api.data.getAsJsonArray("checks");
    }

    private View page;
    private ActivityController<SafetyCheckActivity> controller;

    /** Opens the check screen on a tab; page is that tab's view. */
    private SafetyCheckActivity open(int tab) {
        // setup runs the activity up to resumed. The controller is kept so a test can later pause,
        // destroy or recreate this same instance.
        controller = Robolectric.buildActivity(SafetyCheckActivity.class, checkScreen).setup();
        SafetyCheckActivity screen = controller.get();
        // The tab is made active, and its fragment is taken from the pager adapter, so page points
        // at that tab's own views.
        screen.setActiveMenu(tab);
        ViewPager pager = screen.findViewById(R.id.vp_safety_check);
        page = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).requireView();
        // Each tab has its own employee spinner; more than one entry marks that tab's staff reply
        // as applied.
        await(() -> ((Spinner) page.findViewById(R.id.sp_employee)).getCount() > 1);
        return screen;
    }

    private void sign(SafetyCheckActivity screen) {
        page.findViewById(R.id.btn_signature).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        // The strokes need the signature view laid out with a width, so the wait comes before
        // touching it.
        await(() -> pad.findViewById(R.id.signature).getWidth() > 0);
        View signature = pad.findViewById(R.id.signature);
        long t = SystemClock.uptimeMillis();
        // A single down, move and up stroke from (10,10) to (80,60) is enough for the page to
        // count as signed, which the common_038 text confirms after the pad is saved.
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.common_038), ((TextView) page.findViewById(R.id.txt_signature_yn)).getText().toString());
    }

    private static Intent awaitSms(SafetyCheckActivity screen) {
        await(() -> {
            // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
            // afterwards returns this same SENDTO intent.
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && Intent.ACTION_SENDTO.equals(next.getAction());
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void awaitReplies() {
        // The wait ends when no progress dialog that was shown is still showing.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CustomProgress && d.isShowing()));
    }

    @Test
    public void equipmentCheckIsSavedListedInTheHistoryReopenedAndDeleted() {
        SafetyCheckActivity screen = open(1);
        // Tab 1 is the equipment check. Its contract date comes from the customer and is shown
        // with dashes.
        assertEquals("2020-03-01", ((EditText) page.findViewById(R.id.et_contract_date)).getText().toString());
        ((Spinner) screen.findViewById(R.id.sp_check_result_3)).setSelection(2);
        ((Spinner) page.findViewById(R.id.sp_employee)).setSelection(1);

        // Tapping the pipe label opens a choice list, and picking item 1 writes its text into the
        // pipe field.
        screen.findViewById(R.id.txt_pipe_1).performClick();
        ShadowAlertDialog.getLatestAlertDialog();
        Dialog pipes = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) pipes).getListView().performItemClick(null, 1, 1);
        assertEquals("동관", ((EditText) screen.findViewById(R.id.et_pipe_1)).getText().toString());

        // The postcode page's bridge fills the check's address line the same way it fills the
        // customer dialog's.
        screen.findViewById(R.id.btn_zip_code).performClick();
        WebView post = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        ((WebBridge) shadowOf(post).getJavascriptInterface(WebConfig.WEB_BRIDGE_NAME)).callback("{\"zonecode\":\"06100\",\"roadAddr\":\"서울 강남구 테헤란로 9\"}");
        assertEquals("서울 강남구 테헤란로 9", ((EditText) screen.findViewById(R.id.et_addr1)).getText().toString());

        sign(screen);
        screen.findViewById(R.id.btn_save).performClick();
        await(() -> checks().size() == 1);
        JsonObject check = checks().get(0).getAsJsonObject();
        // The saved check holds the customer code, the chosen pipe, an overall result of N,
        // today's date in yyyyMMdd form, the staff code of spinner entry 1, and the signature as a
        // PNG data URL.
        assertEquals("P001", check.get("ANZ_Cu_Code").getAsString());
        assertEquals("동관", check.get("ANZ_A_01").getAsString());
        assertEquals("N", check.get("SAFE_RESULT_YN").getAsString());
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), check.get("ANZ_Date").getAsString());
        assertEquals("F2", check.get("ANZ_SW_Code").getAsString());
        assertTrue(check.get("ANZ_Sign").getAsString().startsWith("data:image/png;base64,"));

        // the save returns to the history tab, which lists the check
        RecyclerView history = screen.findViewById(R.id.view_recycler);
        // The history list reaches two items once the new check appears, and row 1 is that check.
        await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        layOut(history);
        // The history tab shows the contract date through the safety_his_004 format.
        assertEquals(screen.getString(R.string.safety_his_004, "2020-03-01"), ((TextView) screen.findViewById(R.id.txt_contract_date)).getText().toString());
        assertEquals("계량기/배관", ((TextView) history.getChildAt(1).findViewById(R.id.txt_check_type)).getText().toString());
        // Tapping the history row reopens the check for editing, which the visible delete button
        // shows.
        history.getChildAt(1).performClick();
        await(() -> screen.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
        // The equipment kind button and the chosen result-3 entry come back from the saved check.
        assertTrue(((CompoundButton) screen.findViewById(R.id.btn_check_equipment)).isChecked());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.sp_check_result_3)).getSelectedItemPosition());
        // the staff list arrives after the check and keeps the check's staff
        awaitReplies();
        // The assert runs only after awaitReplies, so a late staff reply that reset the selection
        // would fail it.
        assertEquals(1, ((Spinner) page.findViewById(R.id.sp_employee)).getSelectedItemPosition());

        screen.findViewById(R.id.btn_delete).performClick();
        await(() -> checks().size() == 0);
    }

    @Test
    public void equipmentSaveWithSmsSendsTheAreaTemplateToTheConfirmer() {
        SafetyCheckActivity screen = open(1);
        type(page, R.id.et_confirm_name, "김고객");
        type(page, R.id.et_confirm_tel, "010-1234-5678");
        page.findViewById(R.id.btn_save_w_sms).performClick();
        Intent sms = awaitSms(screen);
        // The SMS goes to the confirmer's number with the dashes stripped. Its body names the
        // customer, includes common_011 and names the check kind.
        assertEquals("smsto:01012345678", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("한빛식당") && body.contains(screen.getString(R.string.common_011)) && body.contains("계량기/배관 점검"));
        // Saving with SMS also stores the check, once.
        assertEquals(1, checks().size());
    }

    @Test
    public void tankCheckIsSavedAndReportedBySms() {
        // Tab 2 is the tank check; it is saved with kind "tanks" and its own kind text in the SMS.
        SafetyCheckActivity screen = open(2);
        ((Spinner) page.findViewById(R.id.sp_check_result_1)).setSelection(1);
        type(page, R.id.et_confirm_tel, "010-2222-3333");
        sign(screen);
        page.findViewById(R.id.btn_save_w_sms).performClick();
        Intent sms = awaitSms(screen);
        assertTrue(sms.getStringExtra("sms_body").contains("탱크 점검"));
        JsonObject check = checks().get(0).getAsJsonObject();
        assertEquals("tanks", check.get("kind").getAsString());
        // Choosing entry 1 on the first result spinner gives SAFE_RESULT_YN "Y".
        assertEquals("Y", check.get("SAFE_RESULT_YN").getAsString());
    }

    @Test
    public void savingDevicesKeepOneBoxPerGroupAndSave() {
        // On tab 3, checking one box of a group clears the other box, as CheckTrioSecondListener
        // does for its three boxes.
        SafetyCheckActivity screen = open(3);
        CheckBox ok = page.findViewById(R.id.cb_check_item_result_1_1);
        CheckBox ng = page.findViewById(R.id.cb_check_item_result_1_2);
        ok.setChecked(true);
        ng.setChecked(true);
        assertFalse(ok.isChecked());
        page.findViewById(R.id.btn_save).performClick();
        await(() -> checks().size() == 1);
        JsonObject check = checks().get(0).getAsJsonObject();
        assertEquals("saving", check.get("kind").getAsString());
        // With the second box of item 1 checked, ANZ_Item1 is saved as "1" and the overall result
        // as "N".
        assertEquals("1", check.get("ANZ_Item1").getAsString());
        assertEquals("N", check.get("SAFE_RESULT_YN").getAsString());
    }

    @Test
    public void repliesThatArriveAfterTheUserLeftAreDropped() {
        // a reply handler that throws would crash the app; here it reaches the thread's handler
        List<Throwable> crashes = new ArrayList<>();
        // The thread's handler is swapped for one that records only failures raised from
        // safetycheck classes. It is restored in finally, so later tests keep the original.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            if (Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().startsWith("com.quaretia.gassafe.ui.safetycheck."))) crashes.add(e);
        });
        try {
            // the history asked for on opening, then an equipment check saved just before leaving
            synchronized (api) {
                Robolectric.buildActivity(SafetyCheckActivity.class, checkScreen).setup().pause().stop().destroy();
            }
            // Lets the held history reply arrive at the destroyed screen.
            awaitReplies();
            open(1);
            awaitReplies();
            synchronized (api) {
                // The save request goes out, and the screen is destroyed before its reply can be
                // served.
                page.findViewById(R.id.btn_save).performClick();
                controller.pause().stop().destroy();
            }
            awaitReplies();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals("[]", crashes.toString());
        assertEquals(1, checks().size());
    }

    @Test
    public void aRecreatedScreenKeepsItsCustomer() {
        open(1);
        // recreate destroys and rebuilds the screen from the same intent, and the customer name is
        // shown again.
        controller.recreate();
        assertEquals("한빛식당", ((TextView) controller.get().findViewById(R.id.txt_customer)).getText().toString());
    }

    @Test
    public void gpsSearchListsTheNearestCustomerFirst() {
        // All three conditions are set to their first entry and the keyword is emptied, so only
        // the position limits the search.
        for (int id : new int[]{R.id.sp_employee, R.id.sp_manage_type, R.id.sp_area_type}) ((Spinner) safety.findViewById(id)).setSelection(0);
        type(safety, R.id.et_keyword, "");
        Location here = new Location("gps");
        here.setLatitude(37.52);
        here.setLongitude(127.035);
        safety.setLastGpsLocation(here);
        shadowOf(safety.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        RecyclerView list = safety.findViewById(R.id.view_recycler);
        RecyclerView.Adapter<?> before = list.getAdapter();
        safety.findViewById(R.id.btn_search_gps).performClick();
        // The adapter is compared with the one the setup search left, since a non-null check would
        // pass at once.
        await(() -> list.getAdapter() != before);
        layOut(list);
        // Three customers are found, and the first shown is the nearest to 37.52, 127.035.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("동네목욕탕", ((TextView) list.getChildAt(0).findViewById(R.id.txt_customer)).getText().toString());
    }

    @Test
    public void topBarSearchReturnsToSafety() {
        SafetyCheckActivity screen = launch(SafetyCheckActivity.class, checkScreen);
        // The check screen shows the top-bar search button, and clicking it starts SafetyActivity.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_search).getVisibility());
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(SafetyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
