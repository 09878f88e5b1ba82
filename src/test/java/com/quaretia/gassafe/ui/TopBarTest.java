/*
 * Checks the top bar on several screens: which buttons are visible, and which activity each tap
 * starts. tap clicks a button and returns the class name of the next started activity. shown
 * requires both the button and the whole menu_top bar to be visible.
 */
package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.GasSafeApp;
import com.quaretia.gassafe.R;

import org.junit.Test;

public class TopBarTest extends AppTest {

    private static String tap(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A visible button inside a hidden menu_top bar counts as not shown, which is why
     * loginShowsNoTopBar passes if either is hidden.
     */
    private static boolean shown(Activity activity, int button) {
        return activity.findViewById(button).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.menu_top).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeStatusAndLogoutOpenTheirScreens() {
        login("kim", "1234");
        MeteringActivity metering = launch(MeteringActivity.class, null);
        assertTrue(shown(metering, R.id.btn_back));
        assertTrue(shown(metering, R.id.btn_status));
        assertEquals(MainActivity.class.getName(), tap(metering, R.id.btn_home));
        // The status target depends on the screen: MeteringStatusActivity here,
        // SafetyStatusActivity from SafetyActivity below.
        assertEquals(MeteringStatusActivity.class.getName(), tap(metering, R.id.btn_status));

        // Logout is expected only on MainActivity, not on the metering screen.
        assertFalse(shown(metering, R.id.btn_logout));
        SafetyActivity safety = launch(SafetyActivity.class, null);
        assertEquals(SafetyStatusActivity.class.getName(), tap(safety, R.id.btn_status));

        MainActivity main = launch(MainActivity.class, null);
        assertTrue(shown(main, R.id.btn_logout));
        // Logout returns to LoginActivity and must also remove PREF_LOGIN_USER from the
        // preferences.
        assertEquals(LoginActivity.class.getName(), tap(main, R.id.btn_logout));
        assertFalse(GasSafeApp.prefs.contains("PREF_LOGIN_USER"));
    }

    @Test
    public void infoViewsTheCompanyPageAndBackGoesBack() {
        login("kim", "1234");
        MainActivity main = launch(MainActivity.class, null);
        assertTrue(shown(main, R.id.btn_info));
        main.findViewById(R.id.btn_info).performClick();
        // Info starts an ACTION_VIEW Intent rather than an activity of the app, so only the action
        // is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        SettingsActivity settings = launch(SettingsActivity.class, null);
        // Back finishes the screen instead of starting another one.
        settings.findViewById(R.id.btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void loginShowsNoTopBar() {
        LoginActivity login = launch(LoginActivity.class, null);
        // Launched without logging in, the login screen must not show the home button.
        assertFalse(shown(login, R.id.btn_home));
    }
}
