/*
 * Checks the main screen's start-up behaviour: the permission request, the tabs, the Pro purchase
 * and its launch-time check, the rating prompt, recreation, and where the keypad button sits.
 * Purchases are queued with BillingClient.addPurchaseForTest and preferences are committed before
 * launch(), because the launch itself reads them; the tests then inspect views, toasts and the
 * stored preferences.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts2.MainFragment;
import app.contacts2.SimContactsFragment;

import app.util.BillingClient;
import app.util.Purchase;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The start of the app: the permission gate, the tabs, the Pro upgrade and its checks, the rating prompt. */
public class MainScreenJobsTest extends HostTestBase {

    @Test
    public void launchShowsTheTabsUnderTheTitle() {
        launch();
        // The decor view's texts, joined by " | ", run from the title through both tab names and
        // the first row to the app name.
        assertTrue(texts(act.getWindow().getDecorView()).matches("SIM contacts \\| All contacts \\| Alice Sim .* \\| SIM and Phone Contacts"));
        // The upgrade item is visible while no Pro purchase is stored.
        assertTrue(shadowOf(act).getOptionsMenu().findItem(R.id.action_upgrade_to_pro).isVisible());
    }

    @Test
    public void refusedPermissionClosesTheApp() {
        // Denying before launch makes the app ask for the permission at start.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked.requestedPermissions));
        // Denying READ_CONTACTS alone, with the other two granted, is enough to close the app.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(act.isFinishing());
        assertEquals("The app needs the contacts and phone permissions to read SIM contacts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeToProEndsUnpaid() {
        launch();
        menu(R.id.action_upgrade_to_pro);
        click(dialog().findViewById(R.id.buttonUpgrade));
        assertTrue(texts(dialog()).contains("The purchase was cancelled"));
        // The empty default means the Pro flag was neither set to true nor stored with any other
        // value.
        assertEquals("", prefs().getString("pref_pro_app_purchased", ""));
        assertTrue(act.upgradeMenuItem.isVisible());
    }

    @Test
    public void upgradeWithAnOwnedPurchaseRestoresPro() {
        // Differs from the unacknowledged-purchase test only in the last Purchase argument.
        BillingClient.addPurchaseForTest(new Purchase("sim_contacts_pro_upgrade", 1, "token-1", true));
        launch();
        menu(R.id.action_upgrade_to_pro);
        click(dialog().findViewById(R.id.buttonUpgrade));
        assertTrue(texts(dialog()).contains("Your purchase was restored"));
        assertEquals("true", prefs().getString("pref_pro_app_purchased", ""));
        assertFalse(act.upgradeMenuItem.isVisible());
    }

    @Test
    public void proFlagWithoutAPurchaseIsRevokedAtLaunch() {
        // commit() writes synchronously, so the value is in place before launch reads it.
        prefs().edit().putString("pref_pro_app_purchased", "true").commit();
        launch();
        // The flag is removed outright rather than set to another value.
        assertFalse(prefs().contains("pref_pro_app_purchased"));
        // A positive timestamp shows the purchase check ran during launch and recorded its time.
        assertTrue(prefs().getLong("last_purchase_check", 0) > 0);
    }

    @Test
    public void proFlagWithAnUnacknowledgedPurchaseIsAcknowledgedAndKept() {
        BillingClient.addPurchaseForTest(new Purchase("sim_contacts_pro_upgrade", 1, "token-1", false));
        prefs().edit().putString("pref_pro_app_purchased", "true").commit();
        launch();
        assertEquals("true", prefs().getString("pref_pro_app_purchased", ""));
        assertTrue(prefs().getLong("last_purchase_check", 0) > 0);
    }

    @Test
    public void ratePromptOnTheFourthLaunchCanBeRefusedForGood() {
        // Seeding 3 makes this launch the fourth counted one, which the test expects to show the
        // prompt.
        prefs().edit().putInt("rate_app_count", 3).commit();
        launch();
        Dialog d = dialog();
        assertTrue(texts(d).startsWith("Rate SIM and Phone Contacts"));
        click(d.findViewById(R.id.textViewNever));
        assertFalse(d.isShowing());
        assertEquals("NEVER", prefs().getString("rate_app", ""));
        // Refusing for good also resets the launch counter to 0.
        assertEquals(0, prefs().getInt("rate_app_count", -1));
    }

    @Test
    public void recreateKeepsOneMainScreenAndCountsNoLaunch() {
        launch();
        int launches = prefs().getInt("rate_app_count", -1);
        // act is reassigned so the shared helpers work on the new activity instead of the
        // destroyed one.
        act = main.recreate().get();
        settle();
        int mains = 0;
        // Counting MainFragment instances catches a second copy added when the activity is
        // rebuilt.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) mains++;
        assertEquals(1, mains);
        assertEquals("Alice Sim | 111 | Bob Sim | 222 | Carol Sim | 333", list(simTab()));
        // Recreation must not be counted as a launch for the rating prompt.
        assertEquals(launches, prefs().getInt("rate_app_count", -1));
    }

    @Test
    public void keypadButtonStepsAsideWhileSelecting() {
        launch();
        View keypad = act.findViewById(R.id.fabKeypadShow);
        longPress(simTab(), "Alice Sim");
        // Idling one second lets delayed posts and the button's hide animation finish before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(keypad.isShown());
        // actionMode is static on the fragment; finishing it ends the selection as the user would.
        SimContactsFragment.actionMode.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(keypad.isShown());
    }

    @Test
    public void lastRowScrollsClearOfTheKeypadButton() {
        // Adds fourteen rows, Zed 10 to Zed 23 with numbers 910 to 923, so the list is longer than
        // the screen.
        for (int i = 10; i < 24; i++) sim(SIM1, "Zed " + i, "9" + i);
        launch();
        RecyclerView list = (RecyclerView) simTab().getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Zed 23", ((TextView) last.findViewById(R.id.textViewName)).getText().toString());
        Rect delete = new Rect(), keypad = new Rect();
        last.findViewById(R.id.imageViewDelete).getGlobalVisibleRect(delete);
        act.findViewById(R.id.fabKeypadShow).getGlobalVisibleRect(keypad);
        // The last row's delete icon must not lie under the keypad button once scrolled to the
        // end.
        assertFalse(delete + " under " + keypad, Rect.intersects(delete, keypad));
    }
}
