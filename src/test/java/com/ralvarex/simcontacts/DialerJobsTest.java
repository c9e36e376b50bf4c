/*
 * Tests the dialer against HostTestBase's default contacts. Each test first calls openDialer,
 * which launches the main activity and taps the keypad button. It then presses keys by view id and
 * checks three things: the typed number, the filtered rows of the dialer's list, and the intents
 * the app starts.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.ads.MessageViewModel;
import app.contacts2.DialerFragment;
import app.contacts2.MainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToneGenerator;

/** The keypad: dial a number, find a contact by digits or letters, call or text it. */
public class DialerJobsTest extends HostTestBase {

    /**
     * Set by openDialer; null until that runs, so each test must call it first.
     */
    private DialerFragment dialer;

    private View openDialer() {
        launch();
        click(act.findViewById(R.id.fabKeypadShow));
        dialer = frag(DialerFragment.class);
        return dialer.getView();
    }

    private String number(View v) {
        return ((TextView) v.findViewById(R.id.textViewNumber)).getText().toString();
    }

    @Test
    public void typedDigitsFindTheContactAndCall() {
        View v = openDialer();
        // Two taps on the same key give "44", which is part of Dave Phone's 444 but not of Eve
        // Phone's 555, so only Dave stays in the list.
        click(v.findViewById(R.id.lay04));
        click(v.findViewById(R.id.lay04));
        assertEquals("44", number(v));
        assertTrue(list(dialer).contains("Dave Phone | 444"));
        assertFalse(list(dialer).contains("Eve Phone"));
        // One tone per key press: two presses, two tones. The vibrator's last recorded pulse is 75
        // ms.
        assertEquals(2, ShadowToneGenerator.getPlayedTones().size());
        assertEquals(75, shadowOf(act.getSystemService(Vibrator.class)).getMilliseconds());
        click(v.findViewById(R.id.fabCall));
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL + " tel:44", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void lettersFindTheNameAndTheRowTextsIt() {
        View v = openDialer();
        // Keys 3 then 2 carry D and A on a phone keypad, so "Dave Phone" is found by letters
        // rather than digits.
        click(v.findViewById(R.id.lay03));
        click(v.findViewById(R.id.lay02));
        assertTrue(list(dialer).contains("Dave Phone"));
        // Tapping a contact row copies its number, 444, into the number field.
        click(row(dialer, "Dave Phone").findViewById(R.id.layMain));
        assertEquals("444", number(v));
        click(row(dialer, "Dave Phone").findViewById(R.id.imageViewSMS));
        assertEquals("sms:444", nextIntent().getDataString());
    }

    @Test
    public void longPressZeroGivesPlusAndLongBackspaceClears() {
        View v = openDialer();
        click(v.findViewById(R.id.lay05));
        // Long-pressing this key appends "+" after the typed 5, giving "5+".
        v.findViewById(R.id.lay10).performLongClick();
        settle();
        assertEquals("5+", number(v));
        // A long press on backspace empties the whole field, not just one character.
        v.findViewById(R.id.imageViewBackSpace).performLongClick();
        settle();
        assertEquals("", number(v));
    }

    @Test
    public void addNewContactRowHandsTheNumberToTheContactsApp() {
        View v = openDialer();
        click(v.findViewById(R.id.lay09));
        // The typed "9" is handed to the contacts app as the "phone" extra of an ACTION_INSERT
        // intent.
        click(row(dialer, "Add new contact").findViewById(R.id.layMain));
        Intent add = nextIntent();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals("9", add.getStringExtra("phone"));
    }

    @Test
    public void upReturnsToTheTabs() {
        openDialer();
        // The tabs' views are gone, and what they observed goes with them.
        assertFalse(new ViewModelProvider(act).get(MessageViewModel.class).adStripHeight.hasObservers());
        // The action bar's home item acts as Up and brings back MainFragment with both tab titles.
        shadowOf(act).clickMenuItem(android.R.id.home);
        settle();
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.mainframe) instanceof MainFragment);
        assertTrue(texts(act.getWindow().getDecorView()).contains("SIM contacts | All contacts"));
    }
}
