/*
 * Exercises the All-contacts tab: listing, search, the account filter, the expanded row's actions,
 * single and bulk copy to a SIM, deleting, and adding. Each test launches, opens the tab with
 * allTab(), acts through taps, long presses and dialogs, then checks both the stored rows
 * (phoneRows, simRows) and the redrawn list, so a write without a refresh or a refresh without a
 * write fails. The contacts at start are Dave 444, Eve 555 with a google account and Frank 666.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.contacts2.AllContactsFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

/** The All-contacts tab: every number in the phone's contacts. */
public class PhoneContactsJobsTest extends HostTestBase {

    @Test
    public void browseShowsEveryPhoneContactWithItsAccount() {
        launch();
        AllContactsFragment f = allTab();
        // Each row shows name, number and, where there is one, an account line; Dave and Frank
        // have no account text right after their number.
        assertTrue(list(f).matches("Dave Phone \\| 444 \\| .*Eve Phone \\| 555 \\| Account: google \\| Frank Phone \\| 666.*"));
        // The search hint carries the contact count, 3 here.
        assertEquals("Search from 3 contacts", ((TextView) f.getView().findViewById(R.id.editText1)).getHint().toString());
    }

    @Test
    public void searchMatchesTheNumber() {
        launch();
        AllContactsFragment f = allTab();
        ((EditText) f.getView().findViewById(R.id.editText1)).setText("555");
        // settle() lets the text change reach the list before it is read; the query 555 matches on
        // the number, not the name.
        settle();
        assertEquals("Eve Phone | 555 | Account: google", list(f));
    }

    @Test
    public void filterKeepsTheTickedAccounts() {
        launch();
        AllContactsFragment f = allTab();
        click(f.getView().findViewById(R.id.imageViewFilter));
        Dialog d = dialog();
        // Contacts without an account show up in the filter as "null", next to google.
        assertTrue(texts(d).contains("null | google"));
        // Clicking the null entry changes its tick so that applying keeps only google contacts,
        // leaving Eve alone.
        click(findText(d.getWindow().getDecorView(), "null"));
        click(findText(d.getWindow().getDecorView(), "Apply"));
        assertEquals("Eve Phone | 555 | Account: google", list(f));
    }

    @Test
    public void expandedRowCallsTextsAndCopiesTheNumber() {
        launch();
        AllContactsFragment f = allTab();
        // A tap expands Eve's row, which shows the call, message and copy actions used below.
        tap(f, "Eve Phone");
        click(row(f, "Eve Phone").findViewById(R.id.layCall));
        Intent call = nextIntent();
        // A direct call intent with a tel: URI, not a dial screen.
        assertEquals(Intent.ACTION_CALL + " tel:555", call.getAction() + " " + call.getDataString());
        click(row(f, "Eve Phone").findViewById(R.id.layMessage));
        assertEquals("sms:555", nextIntent().getDataString());
        click(row(f, "Eve Phone").findViewById(R.id.layCopyNumber));
        assertEquals("555", act.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void infoOpensTheContactInTheContactsApp() {
        launch();
        AllContactsFragment f = allTab();
        tap(f, "Eve Phone");
        click(row(f, "Eve Phone").findViewById(R.id.imageViewInfo));
        Intent i = nextIntent();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // The contact is opened by its URI in the system contacts provider.
        assertTrue(i.getDataString(), i.getDataString().startsWith("content://com.android.contacts/contacts/"));
    }

    @Test
    public void copyToTheChosenSim() {
        launch();
        AllContactsFragment f = allTab();
        tap(f, "Dave Phone");
        // On this tab the layCopyToDevice button copies to a SIM.
        click(row(f, "Dave Phone").findViewById(R.id.layCopyToDevice));
        Dialog d = dialog();
        click(d.findViewById(R.id.radioButtonSIM2));
        click(d.findViewById(R.id.textViewSave));
        // Dave is appended after Carol on SIM 2 only because SIM 2 was ticked.
        assertEquals(Arrays.asList("Carol Sim/333", "Dave Phone/444"), simRows(SIM2));
        assertEquals("Contact copied to the SIM memory", ShadowToast.getTextOfLatestToast());
        assertTrue(list(simTab()).contains("Dave Phone"));
    }

    @Test
    public void copyToTheOnlySimWhenItGivesNoOperatorName() {
        // One active SIM in slot 0 whose operator name is empty.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        shadowOf(app.getSystemService(TelephonyManager.class).createForSubscriptionId(1)).setSimOperatorName("");
        launch();
        AllContactsFragment f = allTab();
        tap(f, "Dave Phone");
        click(row(f, "Dave Phone").findViewById(R.id.layCopyToDevice));
        // No radio button is clicked: with one SIM the save goes to it.
        click(dialog().findViewById(R.id.textViewSave));
        longPress(f, "Eve Phone");
        // The bulk path uses the same button id inside the bottom menu.
        click(f.getView().findViewById(R.id.layBottomMenu).findViewById(R.id.layCopyToDevice));
        click(dialog().findViewById(R.id.textViewSave));
        // Both the single and the bulk copy land on SIM 1 after Alice and Bob.
        assertEquals(Arrays.asList("Alice Sim/111", "Bob Sim/222", "Dave Phone/444", "Eve Phone/555"), simRows(SIM1));
    }

    @Test
    public void deleteRemovesThePhoneContact() {
        launch();
        AllContactsFragment f = allTab();
        // The delete icon works without expanding the row.
        click(row(f, "Frank Phone").findViewById(R.id.imageViewDelete));
        assertTrue(texts(dialog()).contains("Are you sure you want to delete Frank Phone?"));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Dave Phone/444", "Eve Phone/555"), phoneRows());
        assertFalse(list(f).contains("Frank Phone"));
    }

    @Test
    public void longPressStartsSelection() {
        launch();
        AllContactsFragment f = allTab();
        longPress(f, "Dave Phone");
        tap(f, "Eve Phone");
        // The action mode subtitle counts the long-pressed and the tapped contact.
        assertEquals("2 items selected", AllContactsFragment.actionMode.getSubtitle().toString());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layBottomMenu).getVisibility());
        assertEquals(View.VISIBLE, row(f, "Dave Phone").findViewById(R.id.checkBox1).getVisibility());
    }

    @Test
    public void bulkCopySelectionToSim() {
        launch();
        AllContactsFragment f = allTab();
        longPress(f, "Dave Phone");
        tap(f, "Frank Phone");
        click(f.getView().findViewById(R.id.layBottomMenu).findViewById(R.id.layCopyToDevice));
        Dialog d = dialog();
        click(d.findViewById(R.id.radioButtonSIM1));
        click(d.findViewById(R.id.textViewSave));
        assertEquals(Arrays.asList("Alice Sim/111", "Bob Sim/222", "Dave Phone/444", "Frank Phone/666"), simRows(SIM1));
        // The toast reports copied over selected, 2/2 for Dave and Frank.
        assertEquals("2/2 contacts copied to the SIM memory", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulkDeleteSelection() {
        launch();
        AllContactsFragment f = allTab();
        longPress(f, "Dave Phone");
        tap(f, "Eve Phone");
        click(f.getView().findViewById(R.id.layDelete));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Frank Phone/666"), phoneRows());
        assertEquals("2/2 contacts deleted from the device memory", ShadowToast.getTextOfLatestToast());
        // The list is redrawn with Frank first once Dave and Eve are gone.
        assertTrue(list(f).startsWith("Frank Phone | 666"));
        assertFalse(list(f).contains("Dave"));
    }

    @Test
    public void addOnThisTabSavesToTheDevice() {
        launch();
        // Switching to this tab makes the add menu save to the device rather than a SIM.
        allTab();
        menu(R.id.action_add_new_sim_contact);
        Dialog d = dialog();
        // The SIM 2 choice is hidden, so the dialog offers no SIM target here.
        assertFalse(d.findViewById(R.id.radioButtonSIM2).isShown());
        ((EditText) d.findViewById(R.id.editText1)).setText("New Device");
        ((EditText) d.findViewById(R.id.EditText01)).setText("7777");
        click(d.findViewById(R.id.TextViewSave));
        assertTrue(phoneRows().contains("New Device/7777"));
        assertEquals("Contact saved to the device memory", ShadowToast.getTextOfLatestToast());
        // The fragment is fetched again because the list is checked after the save has redrawn the
        // tab.
        assertTrue(list(frag(AllContactsFragment.class)).contains("New Device"));
    }
}
