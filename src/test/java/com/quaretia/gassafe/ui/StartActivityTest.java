/*
 * Checks StartActivity's launch path under Robolectric. It must request permissions, and once all
 * are granted it opens LoginActivity and finishes. A second test checks that a stored login
 * survives a start only when PREF_SAVED_LOGIN is Y.
 */
package com.quaretia.gassafe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.quaretia.gassafe.AppTest;
import com.quaretia.gassafe.GasSafeApp;
import com.quaretia.gassafe.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartActivityTest extends AppTest {

    @Test
    public void launcherAsksForPermissionsThenOpensLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Reads the request made during setup; null here would mean the screen asked for nothing.
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        assertNotNull(asked);

        // the user grants every permission asked for
        shadowOf(start.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The callback is invoked by hand with the same request code and a result array of equal
        // length, every entry PERMISSION_GRANTED.
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Launching LoginActivity with the captured Intent shows that it opens a working login
        // screen.
        LoginActivity login = launch(LoginActivity.class, next);
        assertNotNull(login.findViewById(R.id.et_id));
    }

    @Test
    public void storedLoginIsClearedUnlessSaveLoginWasOn() {
        // The stored value is only "{}", since what matters is whether the key survives setup.
        // With N it must be removed, and with Y it must be kept.
        GasSafeApp.prefs.setString("PREF_LOGIN_USER", "{}");
        GasSafeApp.prefs.setString("PREF_SAVED_LOGIN", "N");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertFalse(GasSafeApp.prefs.contains("PREF_LOGIN_USER"));

        GasSafeApp.prefs.setString("PREF_LOGIN_USER", "{}");
        GasSafeApp.prefs.setString("PREF_SAVED_LOGIN", "Y");
        Robolectric.buildActivity(StartActivity.class).setup();
        assertTrue(GasSafeApp.prefs.contains("PREF_LOGIN_USER"));
    }
}
