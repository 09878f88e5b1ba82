/*
 * Fills in SignUpActivity's form and presses sign-up, then checks the toast and the API data in
 * three cases. The cases are mismatched passwords, a new ID that can then log in, and an ID that
 * is already taken.
 */
package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTest {

    /**
     * Types all five fields before clicking, so the tests differ only in ID and passwords. The
     * screen is returned for later lookups.
     */
    private SignUpActivity fill(String id, String password, String confirm) {
        SignUpActivity signUp = launch(SignUpActivity.class, null);
        type(signUp, R.id.et_company, "가스안전(주)");
        type(signUp, R.id.et_username, "최신규");
        type(signUp, R.id.et_id, id);
        type(signUp, R.id.et_password, password);
        type(signUp, R.id.et_password_confirm, confirm);
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    @Test
    public void differentPasswordsShowMsg006AndSendNothing() {
        SignUpActivity signUp = fill("choi", "1111", "2222");
        await(() -> signUp.getString(R.string.msg_006).equals(ShadowToast.getTextOfLatestToast()));
        // The users array must not mention choi, so nothing may be stored when the passwords
        // differ.
        assertFalse(api.data.getAsJsonArray("users").toString().contains("choi"));
    }

    @Test
    public void signUpStoresTheUserWhoCanThenLogIn() {
        SignUpActivity signUp = fill("choi", "1111", "1111");
        assertTrue(((TextView) signUp.findViewById(R.id.txt_uuid)).getText().toString().startsWith("기기 ID"));
        await(() -> "가입되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The result of login gives the started component, and the new account must reach
        // MainActivity.
        assertEquals(MainActivity.class.getName(), login("choi", "1111").getComponent().getClassName());
    }

    @Test
    public void aTakenIdIsRefusedWithTheServersMessage() {
        fill("kim", "1111", "1111");
        // The refusal text is expected to come from the server's reply, not from a message of the
        // app.
        await(() -> "이미 사용 중인 아이디입니다.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
