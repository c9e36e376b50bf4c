/*
 * Drives the SIM contacts tab through its hosting activity under Robolectric and checks both what
 * the tab shows and what it writes back. The assertions expect the launched fixture to hold Alice
 * Sim/111 and Bob Sim/222 on SIM 1 and Carol Sim/333 on SIM 2. Each test acts through row views,
 * dialogs and the options menu. It then reads the outcome from the rendered list as "name |
 * number" pairs, from the SIM and phone stores as "name/number" rows, from the latest toast and
 * from the intents the activity started. FullSim replaces the SIM provider with one that refuses
 * inserts, to exercise the fallback path when a card is full.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.contacts2.SimContactsFragment;
import device.SimCardProvider;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The SIM tab: both SIMs' phonebooks, one list. */
public class SimContactsJobsTest extends HostTestBase {

    @Test
    public void browseShowsBothSimsSortedWithCount() {
        launch();
        // Rows from both cards merge into one list ordered by name, so Carol from SIM 2 comes
        // after SIM 1's Alice and Bob.
        assertEquals("Alice Sim | 111 | Bob Sim | 222 | Carol Sim | 333", list(simTab()));
        // The search hint counts the entries on both cards: 2 + 1 = 3.
        assertEquals("Search from 3 contacts", ((TextView) simTab().getView().findViewById(R.id.editText1)).getHint().toString());
    }

    @Test
    public void searchNarrowsTheList() {
        launch();
        ((EditText) simTab().getView().findViewById(R.id.editText1)).setText("bob");
        settle();
        // The lower-case query "bob" still matches "Bob Sim", so matching is expected to ignore
        // case.
        assertEquals("Bob Sim | 222", list(simTab()));
    }

    @Test
    public void filterShowsOneSim() {
        launch();
        click(simTab().getView().findViewById(R.id.imageViewFilter));
        View d = dialog().getWindow().getDecorView();
        // Choosing the second card in the filter dialog and applying it leaves only Carol, the
        // single SIM 2 entry.
        click(findText(d, "SIM 2 (OpTwo)"));
        click(findText(d, "Apply"));
        assertEquals("Carol Sim | 333", list(simTab()));
    }

    @Test
    public void expandedRowCallsTextsAndCopiesTheNumber() {
        launch();
        SimContactsFragment f = simTab();
        tap(f, "Bob Sim");
        assertEquals(View.VISIBLE, row(f, "Bob Sim").findViewById(R.id.layExpandable).getVisibility());
        click(row(f, "Bob Sim").findViewById(R.id.layCall));
        Intent call = nextIntent();
        // The call is expected to dial directly with ACTION_CALL rather than open a dialer.
        assertEquals(Intent.ACTION_CALL + " tel:222", call.getAction() + " " + call.getDataString());
        click(row(f, "Bob Sim").findViewById(R.id.layMessage));
        assertEquals("sms:222", nextIntent().getDataString());
        click(row(f, "Bob Sim").findViewById(R.id.layCopyNumber));
        assertEquals("222", act.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Number copied to the clipboard", ShadowToast.getTextOfLatestToast());
        // Expanding Alice's row collapses Bob's, which was open.
        tap(f, "Alice Sim");
        assertEquals(View.GONE, row(f, "Bob Sim").findViewById(R.id.layExpandable).getVisibility());
    }

    @Test
    public void callWithoutPermissionAsksFirstAndCallsOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        launch();
        tap(simTab(), "Bob Sim");
        click(row(simTab(), "Bob Sim").findViewById(R.id.layCall));
        // With CALL_PHONE denied, the only intent started is the permission request, and the null
        // next intent shows that no call went out before the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        assertNull(nextIntent());
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals("[" + Manifest.permission.CALL_PHONE + "]", Arrays.toString(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The granted result is passed back through the activity, which is then expected to place
        // the pending call to Bob's number.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertEquals("tel:222", nextIntent().getDataString());
    }

    @Test
    public void copyToDeviceAddsAPhoneContact() {
        launch();
        tap(simTab(), "Alice Sim");
        click(row(simTab(), "Alice Sim").findViewById(R.id.layCopyToDevice));
        assertTrue(phoneRows().contains("Alice Sim/111"));
        assertEquals("Contact copied to the device", ShadowToast.getTextOfLatestToast());
        // The copied contact must also appear in the all-contacts tab, not only in the phone
        // store.
        assertTrue(list(allTab()).contains("Alice Sim"));
    }

    @Test
    public void editUpdatesTheSimEntry() {
        launch();
        click(row(simTab(), "Bob Sim").findViewById(R.id.imageViewEdit));
        Dialog d = dialog();
        EditText name = d.findViewById(R.id.editText1);
        assertEquals("Bob Sim", name.getText().toString());
        name.setText("Bobby");
        ((EditText) d.findViewById(R.id.EditText01)).setText("22 22");
        click(d.findViewById(R.id.TextViewSave));
        // "22 22" is saved as 2222 because spaces are dropped before the entry is updated, and
        // Alice's row is left unchanged.
        assertEquals(Arrays.asList("Alice Sim/111", "Bobby/2222"), simRows(SIM1));
        assertTrue(list(simTab()).contains("Bobby | 2222"));
    }

    @Test
    public void editWithBlankNumberIsRefused() {
        launch();
        click(row(simTab(), "Bob Sim").findViewById(R.id.imageViewEdit));
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.EditText01)).setText("  ");
        click(d.findViewById(R.id.TextViewSave));
        // A number made only of spaces counts as blank, so the dialog stays open and SIM 1 keeps
        // both original rows.
        assertEquals("The number can not be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(Arrays.asList("Alice Sim/111", "Bob Sim/222"), simRows(SIM1));
    }

    @Test
    public void deleteRemovesTheEntryAfterConfirming() {
        launch();
        click(row(simTab(), "Bob Sim").findViewById(R.id.imageViewDelete));
        assertTrue(texts(dialog()).contains("Are you sure you want to delete Bob Sim?"));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Alice Sim/111"), simRows(SIM1));
        assertFalse(list(simTab()).contains("Bob Sim"));
    }

    @Test
    public void deletingACopyKeepsItsOriginalInAnAccountNamedLikeASim() {
        // The phone copy sits in an account whose name contains the letters sim but whose type is
        // com.google, and it is expected to survive the deletion of its SIM twin.
        phone("Zoe Google", "777", "anna.simmons@gmail.com", "com.google");
        sim(SIM1, "Zoe Google", "777");
        launch();
        click(row(simTab(), "Zoe Google").findViewById(R.id.imageViewDelete));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Alice Sim/111", "Bob Sim/222"), simRows(SIM1));
        assertTrue(phoneRows().contains("Zoe Google/777"));
    }

    @Test
    public void longPressSelectsAndDeselectingTheLastEndsSelection() {
        launch();
        SimContactsFragment f = simTab();
        longPress(f, "Alice Sim");
        // The count is read from the static action mode, which is expected to become null once
        // nothing is selected.
        assertEquals("1 item selected", SimContactsFragment.actionMode.getSubtitle().toString());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layBottomMenu).getVisibility());
        tap(f, "Bob Sim");
        assertEquals("2 items selected", SimContactsFragment.actionMode.getSubtitle().toString());
        // While a selection is active, a tap toggles selection instead of expanding the row, and
        // removing Bob and then Alice brings the count to zero.
        tap(f, "Bob Sim");
        tap(f, "Alice Sim");
        assertNull(SimContactsFragment.actionMode);
        assertFalse(f.getView().findViewById(R.id.layBottomMenu).isShown());
    }

    @Test
    public void bulkCopySelectionToDevice() {
        launch();
        longPress(simTab(), "Alice Sim");
        tap(simTab(), "Carol Sim");
        click(simTab().getView().findViewById(R.id.layBottomMenu).findViewById(R.id.layCopyToDevice));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(phoneRows().containsAll(Arrays.asList("Alice Sim/111", "Carol Sim/333")));
        // The toast reports contacts saved over contacts selected, 2 of 2 here.
        assertEquals("2/2 contacts saved to the device memory.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bulkDeleteSelectionFromBothSims() {
        launch();
        longPress(simTab(), "Alice Sim");
        tap(simTab(), "Carol Sim");
        click(simTab().getView().findViewById(R.id.layDelete));
        assertTrue(texts(dialog()).contains("Are you sure you want to delete 2 contacts?"));
        button(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The selection spans both cards, so each entry is removed from its own card and SIM 2
        // ends up empty.
        assertEquals(Arrays.asList("Bob Sim/222"), simRows(SIM1));
        assertEquals(Arrays.asList(), simRows(SIM2));
        assertEquals("Bob Sim | 222", list(simTab()));
    }

    @Test
    public void addToSecondSimCutsTheNameAndDropsSpaces() {
        launch();
        menu(R.id.action_add_new_sim_contact);
        Dialog d = dialog();
        click(d.findViewById(R.id.radioButtonSIM2));
        ((EditText) d.findViewById(R.id.editText1)).setText("Maximilian Longname-Smith");
        ((EditText) d.findViewById(R.id.EditText01)).setText("12 34");
        click(d.findViewById(R.id.TextViewSave));
        // The name is stored without "-Smith", keeping 19 characters, and "12 34" becomes 1234.
        assertEquals(Arrays.asList("Carol Sim/333", "Maximilian Longname/1234"), simRows(SIM2));
        assertEquals("Contact saved to the SIM memory", ShadowToast.getTextOfLatestToast());
        assertTrue(list(simTab()).contains("Maximilian Longname"));
    }

    /** A SIM card with no free entry left: it takes no insert. */
    public static class FullSim extends SimCardProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }
    }

    @Test
    public void addToAFullSimGoesToTheSimAccount() {
        // This phone contact's account, of type org.example.sim, is where the entry is expected to
        // go when the card refuses it.
        phone("Sim Owner", "100", "card.sim", "org.example.sim");
        launch();
        // FullSim is registered under the SIM authority after launch, so later inserts on that
        // authority return null, as a full card would.
        Robolectric.setupContentProvider(FullSim.class, SimCardProvider.AUTHORITY);
        menu(R.id.action_add_new_sim_contact);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.editText1)).setText("Via Account");
        ((EditText) d.findViewById(R.id.EditText01)).setText("4242");
        click(d.findViewById(R.id.TextViewSave));
        // Although the card was full, the entry lands in the phone store, the user still sees the
        // SIM-saved toast and the dialog closes.
        assertTrue(phoneRows().contains("Via Account/4242"));
        assertEquals("Contact saved to the SIM memory", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
    }

    @Test
    public void aNameEndingInADigitKeepsItsOwnRow() {
        // Adds 15 entries to SIM 1 for ids 3 to 17: id 7 gives Ann1/77, id 17 gives Ann/717 and
        // every other id gives Gap with its number, for example Gap/73.
        for (int id = 3; id <= 17; id++) sim(SIM1, id == 7 ? "Ann1" : id == 17 ? "Ann" : "Gap", "7" + id);
        launch();
        // Ann and Ann1 each keep their own row and number, with Ann sorted before Ann1 and both
        // before Bob, while the Gap rows fall after Bob.
        assertTrue(list(simTab()).startsWith("Alice Sim | 111 | Ann | 717 | Ann1 | 77 | Bob Sim"));
    }

    @Test
    public void addWithBlankNameIsRefused() {
        launch();
        menu(R.id.action_add_new_sim_contact);
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.EditText01)).setText("999");
        click(d.findViewById(R.id.TextViewSave));
        assertEquals("The name can not be blank", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // With the name left empty the save is refused before anything is written, so SIM 1 still
        // has its 2 rows.
        assertEquals(2, simRows(SIM1).size());
    }
}
