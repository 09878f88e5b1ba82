package com.quaretia.gassafe;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaretia.gassafe.stubs.ApiStandIn;
import com.quaretia.gassafe.ui.LoginActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base of the job tests: the app under Robolectric against the API stand-in, laid anew for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiStandIn api;

    @Before
    public void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /** Runs the main looper until the condition holds; network replies arrive on it. */
    protected static void await(BooleanSupplier condition) {
        // A fixed 15-second budget; a condition still false then fails the test instead of
        // hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling drains work posted to the main looper, so reply callbacks can change the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to deliver their replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another and returns that intent. */
    protected static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in next for the return.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lays a list out in full, so its rows exist as child views. */
    protected static void layOut(RecyclerView list) {
        list.measure(0, 0);
        // Rows that fall outside this 1080 by 4000 box are not created as children.
        list.layout(0, 0, 1080, 4000);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the screen takes input at
        // once.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        // The decor view holds the whole window, so any field on the screen is found.
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Throws if the id is missing or is not an EditText.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen, as the user does, and returns the intent of the screen it opens. */
    protected static Intent login(String id, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.et_id, id);
        type(login, R.id.et_password, password);
        // The click sends a real request; the wait below covers its reply.
        login.findViewById(R.id.btn_login).performClick();
        Intent next = awaitStarted(login);
        assertNotNull(next);
        return next;
    }
}
