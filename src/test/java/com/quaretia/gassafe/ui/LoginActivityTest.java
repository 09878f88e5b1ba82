package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.GasSafeApp;
import com.quaretia.gassafe.R;
import com.quaretia.gassafe.dto.AuthLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void loginStoresTheUserWithSafetyStaffAndOpensMain() {
        Intent next = login("kim", "1234");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Besides the login name, the stored user carries a session token and the safety staff
        // name.
        AuthLogin user = GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString("PREF_LOGIN_USER"), AuthLogin.class);
        assertEquals("김검침", user.getLogin_Name());
        assertNotNull(user.getSToken());
        assertEquals("최안전", user.getSafe_SW_NAME());
        // When the save box is left unticked, the flag is stored as "N" rather than left unset.
        assertEquals("N", GasSafeApp.prefs.getString("PREF_SAVED_LOGIN"));
    }

    @Test
    public void wrongPasswordShowsMsg002AndStays() {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_id, "kim");
        type(login, R.id.et_password, "9999");
        login.findViewById(R.id.btn_login).performClick();
        String msg = login.getString(R.string.msg_002);
        // The toast appears only after the network reply is handled on the main looper, so the
        // test waits for it instead of asserting at once.
        await(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(GasSafeApp.prefs.contains("PREF_LOGIN_USER"));
    }

    @Test
    public void savedLoginRefillsTheFieldsOnTheNextStart() {
        LoginActivity first = launch(LoginActivity.class, null);
        type(first, R.id.et_id, "kim");
        type(first, R.id.et_password, "1234");
        ((CheckBox) first.findViewById(R.id.cb_save_password)).setChecked(true);
        first.findViewById(R.id.btn_login).performClick();
        awaitStarted(first);

        // A second launch reads the saved login and fills both fields, the password included.
        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals("kim", ((EditText) again.findViewById(R.id.et_id)).getText().toString());
        assertEquals("1234", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
    }
}
