/*
 * Exercises the metering and safety status screens. Before each test it logs in and edits the API
 * data in place. The first meter customer gets a reading dated today, the second gets one dated
 * 20200101, and one failed tank check dated today is added for P001. The search helper waits for
 * the building spinner, resets three filters to their first entry, presses a search button and
 * lays out the result list so its rows can be read.
 */
package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.R;
import com.quaretia.gassafe.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StatusActivitiesTest extends AppTest {
    /**
     * Today with dashes removed, matching the yyyyMMdd dates written into the data below.
     */
    private final String today = DateUtil.Companion.getToday().replace("-", "");

    @Before
    public void storeAReadingAndACheck() {
        login("kim", "1234");
        JsonObject c001 = api.data.getAsJsonArray("meterCustomers").get(0).getAsJsonObject();
        c001.addProperty("APP_GJ_DATE", today);
        c001.addProperty("APP_GJ_GUM", "1250");
        c001.addProperty("APP_GJ_GAGE", "50");
        JsonObject old = api.data.getAsJsonArray("meterCustomers").get(1).getAsJsonObject();
        // This date lies outside the seven-day default range, so only one reading should be
        // counted.
        old.addProperty("APP_GJ_DATE", "20200101");
        JsonObject check = new JsonObject();
        check.addProperty("kind", "tanks");
        check.addProperty("AREA_CODE", "01");
        check.addProperty("ANZ_Cu_Code", "P001");
        check.addProperty("ANZ_Sno", "1");
        check.addProperty("ANZ_Date", today);
        check.addProperty("ANZ_SW_Code", "F1");
        check.addProperty("ANZ_Sign_YN", "Y");
        // N marks this check as failed, and the safety list is expected to show that N in
        // txt_conform_yn.
        check.addProperty("SAFE_RESULT_YN", "N");
        api.data.getAsJsonArray("checks").add(check);
    }

    private static RecyclerView search(Activity screen, int button) {
        // A count above one is taken as the sign that the building list has arrived beyond its
        // first entry.
        await(() -> ((Spinner) screen.findViewById(R.id.sp_building)).getCount() > 1);
        for (int id : new int[]{R.id.sp_employee, R.id.sp_manage_type, R.id.sp_area_type}) ((Spinner) screen.findViewById(id)).setSelection(0);
        RecyclerView list = screen.findViewById(R.id.view_recycler);
        screen.findViewById(button).performClick();
        // The adapter is only present once the search has answered, so its presence marks
        // completion.
        await(() -> list.getAdapter() != null);
        // Child views exist only after layout, so the getChildAt calls in the tests rely on this
        // step.
        layOut(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void meteringStatusListsTheReadingsOfTheLastSevenDays() {
        MeteringStatusActivity status = launch(MeteringStatusActivity.class, null);
        assertEquals(DateUtil.Companion.getBeforeDay(7), ((EditText) status.findViewById(R.id.et_metering_start_date)).getText().toString());
        RecyclerView list = search(status, R.id.btn_search_keyword);
        // The adapter holds one more item than the reported count of 1, and the matched customer's
        // row is read at child 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("검색 결과: 1건", text(status.getWindow().getDecorView(), R.id.txt_search_count));
        assertEquals("김철수", text(list.getChildAt(1), R.id.txt_customer));
        assertEquals("1250", text(list.getChildAt(1), R.id.txt_current_metering));
        assertEquals(View.GONE, status.findViewById(R.id.layout_search_condition_detail).getVisibility());

        // Focusing the keyword field should expand the detail conditions, and tapping the start
        // date should open a date dialog.
        status.findViewById(R.id.et_keyword).requestFocus();
        assertEquals(View.VISIBLE, status.findViewById(R.id.layout_search_condition_detail).getVisibility());
        status.findViewById(R.id.et_metering_start_date).performClick();
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void meteringStatusGpsSearch() {
        MeteringStatusActivity status = launch(MeteringStatusActivity.class, null);
        Location here = new Location("gps");
        here.setLatitude(37.5);
        here.setLongitude(127.03);
        // The last location is set directly and the GPS provider is enabled on the shadow
        // LocationManager, so the GPS search runs without a real fix.
        status.setLastGpsLocation(here);
        shadowOf((LocationManager) status.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(2, search(status, R.id.btn_search_gps).getAdapter().getItemCount());
    }

    @Test
    public void safetyStatusListsTheChecksInTheRange() {
        SafetyStatusActivity status = launch(SafetyStatusActivity.class, null);
        RecyclerView list = search(status, R.id.btn_search_keyword);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("한빛식당", text(list.getChildAt(1), R.id.txt_customer));
        assertEquals("탱크", text(list.getChildAt(1), R.id.txt_safety_type));
        assertEquals("N", text(list.getChildAt(1), R.id.txt_conform_yn));

        // A 2099 range excludes today's check. The test waits for a different adapter instance
        // before counting, because the old one would still give 2. It then expects a single item.
        type(status, R.id.et_safety_start_date, "2099-01-01");
        type(status, R.id.et_safety_end_date, "2099-12-31");
        RecyclerView.Adapter<?> before = list.getAdapter();
        status.findViewById(R.id.btn_search_keyword).performClick();
        await(() -> list.getAdapter() != before);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
