/*
 * Builds the Robolectric host for the app's tests. setUpHost grants the permissions, registers the
 * two content providers and sets up two subscriptions, each with its own TelephonyManager. It then
 * calls fill(), which subclasses override to change the starting contacts. Activities are started
 * through start(), which records each controller so leave() can destroy it. Every action helper
 * calls settle() so that main-looper messages and background-pool jobs have finished before a test
 * asserts.
 */
package com.ralvarex.simcontacts;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppExecutors;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import app.util.BillingClient;
import com.google.android.material.tabs.TabLayout;
import device.ContactsProvider;
import device.SimCardProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

/**
 * The host as the phone would have it: the stand-in SIM card (two SIMs, subscription ids 1 and 2,
 * operators OpOne and OpTwo) and contacts providers, the permissions granted, and helpers that
 * drive the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * The subId path segments 1 and 2 match the subscription ids registered in setUpHost.
     */
    protected static final Uri SIM1 = Uri.parse("content://icc/adn/subId/1");
    protected static final Uri SIM2 = Uri.parse("content://icc/adn/subId/2");
    protected Application app;
    protected MainActivity act;
    protected ActivityController<MainActivity> main;
    /**
     * Every controller returned by start(); leave() tears them down in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Shut down in leave() only after the activities are gone and settle has run.
     */
    private final List<android.content.ContentProvider> providers = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        // Registering each provider under its authority makes content resolver calls on that
        // authority reach it.
        providers.add(Robolectric.setupContentProvider(SimCardProvider.class, SimCardProvider.AUTHORITY));
        providers.add(Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY));
        // Slot indexes 0 and 1 put subscription 1 in the first SIM slot and subscription 2 in the
        // second.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("OpOne").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("OpTwo").buildSubscriptionInfo());
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        // A separate manager per subscription id, so a lookup by id 1 reports OpOne and by id 2
        // reports OpTwo.
        for (int id = 1; id <= 2; id++) {
            TelephonyManager sub = Shadow.newInstanceOf(TelephonyManager.class);
            shadowOf(sub).setSimOperatorName(id == 1 ? "OpOne" : "OpTwo");
            shadowOf(tm).setTelephonyManagerForSubscriptionId(id, sub);
        }
        // Runs last, because fill inserts through the providers registered above.
        fill();
    }

    /** The user leaves: every activity started is paused, stopped and destroyed. */
    @After
    public void leave() {
        for (ActivityController<?> c : started) {
            // Activities already destroyed, such as one the app finished itself, are skipped.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // Lets work posted during teardown run before the providers are shut down.
        settle();
        for (android.content.ContentProvider p : providers) p.shutdown();
        BillingClient.clearPurchasesForTest();
    }

    /** The phone's contacts before the app starts. */
    protected void fill() {
        // Two contacts on SIM 1, one on SIM 2, and three phone contacts; only Eve has an account
        // type.
        sim(SIM1, "Alice Sim", "111");
        sim(SIM1, "Bob Sim", "222");
        sim(SIM2, "Carol Sim", "333");
        phone("Dave Phone", "444", null);
        phone("Eve Phone", "555", "com.google");
        phone("Frank Phone", "666", null);
    }

    protected void sim(Uri sim, String name, String number) {
        ContentValues v = new ContentValues();
        v.put("tag", name);
        v.put("number", number);
        // The SIM provider takes the name in the "tag" column.
        app.getContentResolver().insert(sim, v);
    }

    protected void phone(String name, String number, String accountType) {
        // A non-null account type gets a fixed account name; a null type leaves both name and type
        // null.
        phone(name, number, accountType == null ? null : "me@example.com", accountType);
    }

    protected void phone(String name, String number, String accountName, String accountType) {
        ContentValues v = new ContentValues();
        v.put("account_name", accountName);
        v.put("account_type", accountType);
        // The new raw contact's id is the last path segment of the URI that insert returns.
        long id = Long.parseLong(app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, v).getLastPathSegment());
        String[][] data = {{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number}};
        for (String[] d : data) {
            v = new ContentValues();
            v.put("raw_contact_id", id);
            v.put("mimetype", d[0]);
            v.put("data1", d[1]);
            // An identity check picks the phone row, which alone gets data2 = 2,
            // ContactsContract's TYPE_MOBILE.
            if (d == data[1]) v.put("data2", 2);
            app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
        }
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> c) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> ctl = Robolectric.buildActivity(c).setup();
        started.add(ctl);
        settle();
        return ctl;
    }

    protected MainActivity launch() {
        // Keeps both the controller and the activity, which the other helpers read through main
        // and act.
        main = start(MainActivity.class);
        return act = main.get();
    }

    protected Settings_Activity settings() {
        return start(Settings_Activity.class).get();
    }

    /** Idles the main looper and waits for the app's background pool until both are quiet. */
    protected static void settle() {
        // Throws ClassCastException if the app's background executor is not a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AppExecutors.getInstance().backgroundExecutor;
        // Exits only after three passes in a row, 10 ms apart, find the pool with no running or
        // queued task. A busy pass resets the count, since a finished job may post to the main
        // looper, which may queue more background work. For example, busy, quiet, busy, quiet,
        // quiet, quiet exits after the sixth pass. The loop does not end while the pool stays
        // busy.
        for (int quiet = 0; quiet < 3; ) {
            ShadowLooper.idleMainLooper();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Runs whatever the last background job posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View v) {
        // Fails with a clear message instead of a NullPointerException when a findViewById missed.
        assertNotNull("nothing to click", v);
        v.performClick();
        settle();
    }

    protected void menu(int id) {
        shadowOf(act).clickMenuItem(id);
        settle();
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    protected static void button(Dialog d, int which) {
        // Works for both AndroidX and platform alert dialogs; any other Dialog type throws
        // ClassCastException.
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which));
    }

    /** Taps the entry of a list dialog that reads text. */
    protected static void item(Dialog d, String text) {
        ListView lv = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        // Each entry is compared with String.valueOf of the adapter item, and only the first match
        // is tapped.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The texts of the visible TextViews below v, joined with " | ". */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        find(v, x -> {
            // Returning false keeps the search going, so every visible text below v is collected
            // in depth-first order.
            if (x instanceof TextView && ((TextView) x).getText().length() > 0) out.add(((TextView) x).getText().toString());
            return false;
        });
        return String.join(" | ", out);
    }

    /** The dialog's texts, once it is laid out on a phone-sized screen. */
    protected static String texts(Dialog d) {
        View v = d.getWindow().getDecorView();
        // Width is exactly 1000 px and height at most 1800 px, so the dialog measures and lays out
        // at its natural height.
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
        return texts(v);
    }

    /** The first visible view below v (v included) that the test accepts. */
    protected static View find(View v, Predicate<View> test) {
        // A view that is not VISIBLE hides its whole subtree. Checks run parent before children,
        // so the first match in pre-order wins.
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), test);
            if (r != null) return r;
        }
        return null;
    }

    protected static View findText(View v, String text) {
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().equals(text));
    }

    protected <T extends Fragment> T frag(Class<T> c) {
        // Searches each manager's fragments and then their child managers depth-first, returning
        // the first instance of c.
        T f = find(act.getSupportFragmentManager(), c);
        assertNotNull("no " + c.getSimpleName(), f);
        return f;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T x = find(f.getChildFragmentManager(), c);
            if (x != null) return x;
        }
        return null;
    }

    protected SimContactsFragment simTab() {
        return frag(SimContactsFragment.class);
    }

    /** Switches to the All-contacts tab as a user would: its page is resumed only then. */
    protected AllContactsFragment allTab() {
        ((TabLayout) act.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        // Moves the main looper's clock one second ahead in 100 ms steps, so delayed posts from
        // the tab switch run before settle.
        for (int i = 0; i < 10; i++) shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        return frag(AllContactsFragment.class);
    }

    /** The fragment's list, laid out on a phone-sized screen. */
    protected static RecyclerView rv(Fragment f) {
        // Takes the first visible RecyclerView in the fragment's view and throws
        // NullPointerException if there is none.
        RecyclerView rv = (RecyclerView) find(f.getView(), x -> x instanceof RecyclerView);
        // RecyclerView creates its row views only during layout, so measuring and laying it out at
        // 1080x1920 makes the rows countable.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static String list(Fragment f) {
        return texts(rv(f));
    }

    protected static View row(Fragment f, String name) {
        RecyclerView rv = rv(f);
        // Only rows laid out within 1920 px are searched, so a contact further down the list is
        // reported missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.textViewName);
            if (t != null && t.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name + " in " + texts(rv));
    }

    protected static void tap(Fragment f, String name) {
        // tap and longPress act on a row's header area, while other tests click layMain or row
        // buttons directly.
        click(row(f, name).findViewById(R.id.layMainHeader));
    }

    protected static void longPress(Fragment f, String name) {
        row(f, name).findViewById(R.id.layMainHeader).performLongClick();
        settle();
    }

    protected List<String> simRows(Uri sim) {
        List<String> out = new ArrayList<>();
        // Each SIM entry is read back as "name/number" from the columns the provider returns.
        try (Cursor c = app.getContentResolver().query(sim, null, null, null, null)) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow("name")) + "/" + c.getString(c.getColumnIndexOrThrow("number")));
        }
        return out;
    }

    protected List<String> phoneRows() {
        List<String> out = new ArrayList<>();
        // Ordered by display_name, so the list order does not depend on insertion order.
        try (Cursor c = app.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"display_name", "data1"}, null, null, "display_name")) {
            while (c.moveToNext()) out.add(c.getString(0) + "/" + c.getString(1));
        }
        return out;
    }

    protected SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the app's preferences file.
        return app.getSharedPreferences("sharedpreferences", 0);
    }

    protected Intent nextIntent() {
        // Takes the next started activity off Robolectric's queue; it is null when none is left.
        return shadowOf(act).getNextStartedActivity();
    }

    /** Answers the system picker the app opened for a result with a file, which is returned. */
    protected File answerPicker(String expectType, File file) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull("no picker", r);
        // A null expectType skips the MIME type check.
        if (expectType != null) org.junit.Assert.assertEquals(expectType, r.intent.getType());
        if (file == null) {
            // With no file given, an empty temp file is made and removed when the JVM exits.
            file = File.createTempFile("export", ".out");
            file.deleteOnExit();
        }
        // Answers the picker with RESULT_OK and the file's URI, as a system picker would.
        shadowOf(act).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        return file;
    }

    protected static String read(File f) throws Exception {
        // Reads the whole file as UTF-8 text.
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
