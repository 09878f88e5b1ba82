package com.quaretia.gassafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.quaretia.gassafe.dto.AuthLogin;
import com.quaretia.gassafe.dto.ComboData;
import com.quaretia.gassafe.extensions.StringExtKt;
import com.quaretia.gassafe.ui.SettingsActivity;
import com.quaretia.gassafe.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: permissions from APP_Cert, number and date parsing, the spinners' code lookup. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Every other AuthLogin field keeps its default, so each assert depends on APP_Cert alone.
     */
    private static AuthLogin cert(String value) {
        AuthLogin login = new AuthLogin();
        login.setAPP_Cert(value);
        return login;
    }

    @Test
    public void appCertDigitsGrantMenusAndEdits() {
        // The first two strings differ only in their sixth character: "1" is in the allowed set
        // and "2" is not. A five-character value and a null value both grant nothing.
        String[] metering = {"0", "1"};
        assertTrue(cert("0000010").certMenu(metering));
        assertFalse(cert("0000020").certMenu(metering));
        assertFalse(cert("00000").certMenu(metering));
        assertFalse(cert(null).certMenu(metering));
        assertTrue(cert("0100000").certAreaCode());
        assertFalse(cert("0100000").certSW());
        // Six characters are too short for certCustomer even when the set allows "0". With seven
        // characters, the seventh, "2", is found in the set.
        assertFalse(cert("000000").certCustomer(new String[]{"0"}));
        assertTrue(cert("0000002").certCustomer(new String[]{"0", "1", "2"}));
    }

    @Test
    public void readingsAndDatesParseWithDefaults() {
        // parseInt returns the default for null and for any text that is not wholly numeric, such
        // as "4a2", instead of parsing a leading part.
        assertEquals(42, StringExtKt.parseInt("42", 0));
        assertEquals(7, StringExtKt.parseInt("4a2", 7));
        assertEquals(7, StringExtKt.parseInt(null, 7));
        assertEquals(1.5, StringExtKt.parseDouble("x", 1.5), 0);
        // convertFormat rewrites a yyyyMMdd value in yyyy-MM-dd form and turns blank input into an
        // empty string instead of failing. getDiffDay of today's date is 0.
        assertEquals("2024-01-15", DateUtil.Companion.convertFormat("20240115", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("", DateUtil.Companion.convertFormat(" ", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals(0, DateUtil.Companion.getDiffDay(DateUtil.Companion.getToday(), "yyyy-MM-dd"));
    }

    @Test
    public void spinnersInsertAllAndSelectByTrimmedCode() {
        // A real activity is needed because setSpinner, getCode and getCodeName are its instance
        // methods and the Spinner needs a context.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner spinner = new Spinner(screen);
        List<ComboData> list = new ArrayList<>();
        ComboData a = new ComboData("가");
        a.setCD("01");
        ComboData b = new ComboData("나");
        b.setCD(" 02");
        list.add(a);
        list.add(b);
        screen.setSpinner(spinner, list, "02");
        // Two codes plus the inserted first entry give a count of 3. Selecting "02" lands on "
        // 02", so the match ignores the leading space, yet getCode returns the stored code with
        // the space.
        assertEquals(3, spinner.getCount());
        assertEquals("전체", spinner.getItemAtPosition(0).toString());
        assertEquals(" 02", screen.getCode(spinner, list));
        assertEquals("나", screen.getCodeName(spinner, list));
    }
}
