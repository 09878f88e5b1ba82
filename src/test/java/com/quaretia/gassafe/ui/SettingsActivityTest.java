/*
 * Drives SettingsActivity through the AppTest helpers login, launch and await. Each test logs in,
 * opens the screen and waits until the employee spinner shows a code. It then checks which
 * spinners are filled and enabled, and what saving writes back to the API data and to the stored
 * login.
 */
package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.GasSafeApp;
import com.quaretia.gassafe.R;
import com.quaretia.gassafe.dto.AuthLogin;
import com.quaretia.gassafe.dto.ComboData;

import org.junit.Test;

public class SettingsActivityTest extends AppTest {

    /**
     * Returns the code of the selected ComboData, or null for any other item, so the await
     * conditions can poll before the lists load without a ClassCastException.
     */
    private static String selected(SettingsActivity settings, int id) {
        Object item = ((Spinner) settings.findViewById(id)).getSelectedItem();
        return item instanceof ComboData ? ((ComboData) item).getCD() : null; // "전체" until the lists arrive
    }

    @Test
    public void loadsTheListsFromTheLoginAndSavesTheChoice() {
        login("kim", "1234");
        SettingsActivity settings = launch(SettingsActivity.class, null);
        // A code in the employee spinner is taken as the sign that the login's lists have been
        // applied, so the other spinners are only asserted after it.
        await(() -> "S1".equals(selected(settings, R.id.sp_employee)));
        assertEquals("01", selected(settings, R.id.sp_company));
        assertEquals("F1", selected(settings, R.id.sp_metering_man));
        assertEquals("J1", selected(settings, R.id.sp_area_type));
        assertTrue(settings.findViewById(R.id.sp_employee).isEnabled());

        ((Spinner) settings.findViewById(R.id.sp_metering_man)).setSelection(1);
        ((Spinner) settings.findViewById(R.id.sp_employee)).setSelection(2);
        // Metering man at position 1 and employee at position 2 are expected to save as F2 and S2,
        // and saving moves on to MainActivity.
        settings.findViewById(R.id.btn_save).performClick();
        Intent next = awaitStarted(settings);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The save must reach both places: the first entry of api.data's users array gets the new
        // codes, and the PREF_LOGIN_USER JSON is parsed back into AuthLogin.
        JsonObject kim = api.data.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("S2", kim.get("BA_SW_CODE").getAsString());
        assertEquals("F2", kim.get("Safe_SW_CODE").getAsString());
        AuthLogin stored = GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString("PREF_LOGIN_USER"), AuthLogin.class);
        assertEquals("S2", stored.getBA_SW_CODE());
        // The name is checked as well as the code, so the stored login must carry the name of the
        // chosen metering man, not only its code.
        assertEquals("정점검", stored.getSafe_SW_NAME());
    }

    @Test
    public void anotherAreaReloadsItsLists() {
        login("kim", "1234");
        SettingsActivity settings = launch(SettingsActivity.class, null);
        await(() -> "S1".equals(selected(settings, R.id.sp_employee)));
        ((Spinner) settings.findViewById(R.id.sp_company)).setSelection(1);
        // Choosing the second company reloads the lists. The test waits until the employee spinner
        // holds two entries, with S9 in second place.
        await(() -> ((Spinner) settings.findViewById(R.id.sp_employee)).getCount() == 2);
        assertEquals("S9", ((ComboData) ((Spinner) settings.findViewById(R.id.sp_employee)).getItemAtPosition(1)).getCD());
    }

    @Test
    public void listsAreLockedWhereTheCertForbids() {
        login("lee", "5678");
        SettingsActivity settings = launch(SettingsActivity.class, null);
        await(() -> "S2".equals(selected(settings, R.id.sp_employee)));
        // User lee's login is expected to forbid changing employee and company, so both spinners
        // stay disabled once the lists are in.
        assertFalse(settings.findViewById(R.id.sp_employee).isEnabled());
        assertFalse(settings.findViewById(R.id.sp_company).isEnabled());
    }
}
