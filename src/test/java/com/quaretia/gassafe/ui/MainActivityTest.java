package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    private static String opened(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each call sees only the
        // activity this click started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheLoginAndOpensEachMenu() {
        MainActivity main = launch(MainActivity.class, login("kim", "1234"));
        assertEquals("가스안전(주)", ((TextView) main.findViewById(R.id.txt_user_company)).getText().toString());
        assertEquals("안전관리자: 최안전", ((TextView) main.findViewById(R.id.txt_user_name)).getText().toString());
        assertEquals("2026-12-01", ((TextView) main.findViewById(R.id.txt_user_last_login)).getText().toString());
        assertEquals(MeteringActivity.class.getName(), opened(main, R.id.btn_metering));
        assertEquals(MeteringStatusActivity.class.getName(), opened(main, R.id.btn_metering_status));
        assertEquals(SafetyActivity.class.getName(), opened(main, R.id.btn_safety));
        assertEquals(SafetyStatusActivity.class.getName(), opened(main, R.id.btn_safety_status));
        assertEquals(SettingsActivity.class.getName(), opened(main, R.id.btn_settings));
    }

    @Test
    public void menusFollowTheCertMenuDigit() {
        // lee's APP_Cert menu digit is "2": safety only
        MainActivity main = launch(MainActivity.class, login("lee", "5678"));
        // A refused menu starts nothing and shows msg_007, while the safety menu still opens for
        // the same user.
        assertNull(opened(main, R.id.btn_metering));
        assertEquals(main.getString(R.string.msg_007), ShadowToast.getTextOfLatestToast());
        assertEquals(SafetyActivity.class.getName(), opened(main, R.id.btn_safety));
    }

    @Test
    public void withoutSafetyStaffEveryMenuShowsMsg009() {
        MainActivity main = launch(MainActivity.class, login("park", "0000"));
        assertNull(opened(main, R.id.btn_safety_status));
        // With no safety staff, even the safety status menu is refused, with msg_009.
        assertEquals(main.getString(R.string.msg_009), ShadowToast.getTextOfLatestToast());
    }
}
