/*
 * Implements many unrelated callback interfaces in one class. Most methods cast the shared target
 * field to the type they need and forward to it. The kind code is set together with target by each
 * constructor, and it picks branches in the int constructor and the two billing callbacks. A
 * method must only be called on an instance whose target was built for it, or its cast throws
 * ClassCastException. The roles include a text buffer, a list of rows encoded to text, a font
 * provider client, billing listeners, submenu hover timing, fragment result delivery and JSON
 * logging of a byte body.
 */
package adapter;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import adutil.AdLogger;
import adutil.Hashing;
import adutil.JsonLoggable;
import app.util.BillingClient;
import app.util.BillingResult;
import billing.BillingStateListener;
import app.sim.MainActivityCallbacks;
import app.sim.PurchaseCallback;
import app.contacts.ContactHelper;

import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.iw0;
import com.google.android.gms.internal.ads.mb;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.nb;
import com.google.android.gms.internal.ads.p10;
import com.google.android.gms.internal.ads.t00;
import com.google.android.gms.internal.ads.z80;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;

import deeplink.DeepLinkHandler;
import dynamic.ValueWrapper;
import encoding.ValueEncoder;
import provider.FontQueryWrapper;
import androidx.fragment.app.Fragment;
import fragment.CancelableTask;
import fragment.FragmentRegistry;
import fragment.LaunchedRequest;
import handlers.ActionCallback;
import instant.InstantApps;
import menu.CascadingPopup;
import menu.MenuRecord;
import overlay.AdOverlay;
import pager.PagerController;
import platform.PlatformVersion;

import results.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;

import com.google.android.material.resources.MaterialResources;
import query.ProductDetails;
import com.google.android.material.shape.ShapeAppearanceModel;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentController;
import androidx.lifecycle.Observer;
import tasks.ScheduledTask;
import text.TextViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ActionHandler implements
        iw0, Observer, ActivityResultCallback, FontQueryWrapper, p10, mb, JsonLoggable, BillingStateListener,
        AccessibilityViewCommand, CancellationSignal.OnCancelListener, MenuItemHoverListener, ActionCallback {
    /**
     * Role code. In the billing callbacks, 19 routes to MainActivity and any other value to
     * Settings_Activity. In the int constructor, 14 creates a row list instead of a buffer.
     */
    public final int kind;
    /**
     * The object the methods act on, cast anew in each method. It is public and mutable, so
     * whatever was assigned last is what the next call casts.
     */
    public Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the MaterialCalendarItem attributes of a style: margins at indexes 0 to 3, colors at
     * 4, 9 and 7, stroke width at 8, and shape appearance and overlay ids at 5 and 6. Each reads
     * as 0 or null when absent.
     */
    public static ActionHandler createStyle(Context context, int styleResId) {
        // Fails on a style id of 0 before any attribute is read.
        ContactHelper.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray styledAttributes =
                context.obtainStyledAttributes(
                        styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        int marginStart =
                styledAttributes.getDimensionPixelOffset(0,
                        0);
        int marginEnd =
                styledAttributes.getDimensionPixelOffset(2,
                        0);
        int marginTop =
                styledAttributes.getDimensionPixelOffset(1,
                        0);
        int marginBottom =
                styledAttributes.getDimensionPixelOffset(3,
                        0);
        Rect margins = new Rect(marginStart, marginEnd, marginTop, marginBottom);
        ColorStateList itemFillColor =
                MaterialResources.getColorStateList(context, styledAttributes, 4);
        ColorStateList itemTextColor =
                MaterialResources.getColorStateList(context, styledAttributes, 9);
        ColorStateList itemStrokeColor =
                MaterialResources.getColorStateList(context, styledAttributes, 7);
        int itemStrokeWidth =
                styledAttributes.getDimensionPixelSize(8, 0);
        int itemShapeAppearanceResId = styledAttributes.getResourceId(5, 0);
        int itemShapeAppearanceOverlayResId = styledAttributes.getResourceId(6, 0);
        // Layers the overlay id on top of the base shape appearance id.
        ShapeAppearanceModel itemShapeAppearanceModel =
                ShapeAppearanceModel.builder(context, itemShapeAppearanceResId,
                        itemShapeAppearanceOverlayResId).build();
        // Recycled only after every index, including the two shape ids, has been read; the
        // TypedArray must not be touched afterwards.
        styledAttributes.recycle();
        return new ActionHandler(
                itemFillColor,
                itemTextColor,
                itemStrokeColor,
                itemStrokeWidth,
                itemShapeAppearanceModel,
                margins);
    }
    /**
     * Builds a kind 2 instance whose target is the shape model. Each of the four margin sides must
     * be non-negative before the model is kept.
     */
    public ActionHandler(
            ColorStateList itemFillColor,
            ColorStateList itemTextColor,
            ColorStateList itemStrokeColor,
            int itemStrokeWidth,
            ShapeAppearanceModel itemShapeAppearanceModel,
            Rect itemMargins) {
        this.kind = 2;
        ContactHelper.checkNonNegative(itemMargins.left);
        ContactHelper.checkNonNegative(itemMargins.top);
        ContactHelper.checkNonNegative(itemMargins.right);
        ContactHelper.checkNonNegative(itemMargins.bottom);
        this.target = itemShapeAppearanceModel;
    }
    /**
     * Target must be a Context; throws NameNotFoundException when the package is not installed.
     */
    public ApplicationInfo lookupApplicationInfo(String pck, int flags)
            throws PackageManager.NameNotFoundException {
        return ((Context) target).getPackageManager().getApplicationInfo(pck, flags);
    }
    public PackageInfo lookupPackageInfo(String pck, int flags)
            throws PackageManager.NameNotFoundException {
        return ((Context) this.target).getPackageManager().getPackageInfo(pck, flags);
    }
    /**
     * Calls from this app's own uid check this app's instant status. Other callers are resolved by
     * uid to a package name behind the version check, because PackageManager.isInstantApp(String)
     * exists only from API 26. An older platform or an unresolved uid yields false.
     */
    public boolean isCallerInstantApp() {
        Context context = (Context) this.target;
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp(context);
        }
        if (PlatformVersion.isAtLeastO()) {
            String callingPackageName =
                    context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callingPackageName != null) {
                return context.getPackageManager().isInstantApp(callingPackageName);
            }
        }
        return false;
    }
    /**
     * Target must be a FragmentController; runs the queued fragment transactions now rather than
     * later.
     */
    public void flushPending() {
        ((FragmentController) target).execPendingActions();
    }
    /**
     * Forwards only when the ad view holds a delegate and the scale type is non-null. A
     * RemoteException is logged as a warning and not rethrown.
     */
    public void setMediaViewScaleType(ImageView.ScaleType imageScaleType)  {
        mo delegate;
          delegate = ((NativeAdView)this.target).k;
        if (delegate != null && imageScaleType != null) {
            try {
                delegate.H2(new ValueWrapper(imageScaleType));
            } catch (RemoteException e) {
                AdLogger.logWarning("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }
    /**
     * Sets only the kind; target stays null until assigned through the public field.
     */
    public ActionHandler(int i, boolean b) {
        this.kind = i;
    }
    /**
     * Kind 4, holding the product list of the given details; onSetupFinished builds one of these
     * as the query argument.
     */
    public ActionHandler(ProductDetails pdet){
        this.kind = 4;
        this.target = pdet.productList;
    }
    public ActionHandler(HsdpDeepLinkServiceWrapper s, DeepLinkHandler tun){
        this.kind = 5;
        this.target = tun;
    }
    /**
     * Kind 1, wrapping the TextView in a helper.
     */
    public ActionHandler(TextView txt){
        this.kind = 1;
        this.target = new TextViewHelper(txt);
    }
    /**
     * Kind 14 starts an empty row list for addRow and toEncodedString. Any other kind starts a
     * 1024-char buffer for appendChar and consumeString.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
        switch(kind) {
            case 14:
                this.target = new ArrayList<List<?>>();
                break;
            default:
                this.target = new StringBuilder(1024);
        }
    }
    /**
     * Kind 26. The returned client is null when no provider matches fontUri, which is why query
     * and close both check for null.
     */
    public ActionHandler(Context context, Uri fontUri) {
        this.kind = 26;
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(fontUri);
        this.target = client;
    }
    /**
     * Elapsed time is wall-clock milliseconds since finalNetTime. For example, a start of 1000 and
     * a current time of 1250 reports 250.
     */
    @Override
    public void r(int cookie, long finalNetTime,String result) {
        long totalTime = System.currentTimeMillis()-finalNetTime;
        ((AdNetworkRequest)target).reporter.logResult(cookie, totalTime, null, null, result);
    }
    @Override public void onCancel() {
        ((CancelableTask) target).cancel();
    }
    /**
     * Reports latency as now minus startNetTime, on the same clock as r.
     */
    @Override
    public void M(int cookie, long startNetTime) {
        long totalTime = System.currentTimeMillis()-startNetTime;
        ((AdNetworkRequest)target).reporter.logLatency(cookie,totalTime);
    }
    /**
     * Results are matched to launches oldest-first. The head of the registry's pending queue gives
     * the who identifier and request code. The fragment found by who then receives the request
     * code plus the result code and data.
     */
    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        FragmentRegistry registry = (FragmentRegistry) target;
        // The entry is removed even if the fragment lookup then fails, so the next result pairs
        // with the next launch. An empty queue yields null and the result is logged and dropped.
        LaunchedRequest pendingFragmentResult = (LaunchedRequest) registry.pendingResults.pollFirst();
        if (pendingFragmentResult == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        String who = pendingFragmentResult.who;
        int requestCode = pendingFragmentResult.requestCode;
        Fragment fragment = registry.store.findByWho(who);
        // The fragment may have left the store since launching; the result is then logged and
        // dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment "
                    + who);
            return;
        }
        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data);
    }
    @Override
    public void onChanged(Object data) {
        LifecycleOwner owner = (LifecycleOwner) data;
        DialogFragment dialogHost = (DialogFragment) this.target;
        // Acts only once an owner is present and the fragment shows itself as a dialog.
        if (owner != null && dialogHost.getShowsDialog()) {
            View view = dialogHost.requireView();
            // A view already inside a parent cannot become dialog content, so this throws instead.
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            // Before the dialog exists the view is left as it is.
            if (dialogHost.getDialog() != null) {
                if (FragmentRegistry.isLoggable(3)) {
                    Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogHost.getDialog());
                }
                dialogHost.getDialog().setContentView(view);
            }
        }
    }
    @Override
    public void i(nb item) {
        ((hy) this.target).d(item);
    }
    /**
     * On response code 0 with a ready client, queries details for the single in-app product
     * sim_contacts_pro_upgrade and hands them to a callback on the activity. A client that is not
     * ready is only logged, and a non-zero code shows a failure alert.
     */
    @Override
    public void onSetupFinished(BillingResult result) {
        switch(this.kind) {
            default: {
                Settings_Activity stgActivity = (Settings_Activity) target;
                if (result.responseCode == 0) {
                    BillingClient billexistingyman = stgActivity.billingManager;
                    // When the ready flag is true, checkReady is not called.
                    if (billexistingyman != null && (billexistingyman.ready ? true : billexistingyman.checkReady())) {
                        ProductDetails pdet = new ProductDetails(5);
                        z80 product = new z80();
                        product.j = "sim_contacts_pro_upgrade";
                        product.k = "inapp";
                        pdet.setProductList(Collections.singletonList(product.a()));
                        // A null list stops here with an exception before any query is issued.
                        if (pdet.productList == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        ActionHandler ah = new ActionHandler(pdet);
                        stgActivity.billingManager.queryProductDetails(ah, new PurchaseCallback(stgActivity));
                    } else {
                        Log.w("Billing", stgActivity.getString(R.string.strBillingNotReady));
                    }
                } else {
                    ContactHelper.showAlertDialog(
                            stgActivity,
                            stgActivity.getString(R.string.strFailedToParsePurchaseData));
                }
                break;
            }
            // Same flow against MainActivity's client, with a callback created with code 6.
            case 19: {
                MainActivity modernMain = (MainActivity) target;
                if (result.responseCode == 0) {
                    BillingClient billexistingwoman = modernMain.billingClient;
                    if (billexistingwoman != null && (billexistingwoman.ready ? true : billexistingwoman.checkReady()) ) {
                        ProductDetails pdet = new ProductDetails(5);
                        z80 product = new z80();
                        product.j = "sim_contacts_pro_upgrade";
                        product.k = "inapp";
                        pdet.setProductList(Collections.singletonList(product.a()));
                        if (pdet.productList == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        ActionHandler eth = new ActionHandler(pdet);
                        modernMain.billingClient.queryProductDetails(eth, new MainActivityCallbacks(modernMain, 6));
                    } else {
                        Log.w("Billing", modernMain.getString(R.string.strBillingNotReady));
                    }
                } else {
                    ContactHelper.showAlertDialog(
                            modernMain,
                            modernMain.getString(R.string.strFailedToParsePurchaseData));
                }
                break;
            }
        }
    }
    /**
     * The target index is one before the current item of the passed view, and is -1 on the first
     * page. The change is applied to the controller's pager, and only while user input is enabled
     * on it.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        PagerController controller = (PagerController) target;
        int previousItem = viewPager2.getCurrentItem() - 1;
        ViewPager2 pager = controller.viewPager;
        // With user input disabled nothing moves, yet true is still returned. From item 3 the
        // target is 2, scrolled with animation.
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(previousItem, true);
        }
        return true;
    }
    /**
     * A lost billing connection shows the same alert as a failed setup: on MainActivity for kind
     * 19 and on Settings_Activity otherwise.
     */
    @Override
    public void onServiceDisconnected() {
        switch(this.kind) {
            default:
                Settings_Activity stgActivity = (Settings_Activity) target;
                ContactHelper.showAlertDialog(
                        stgActivity, stgActivity.getString(R.string.strFailedToParsePurchaseData));
                break;
            case 19:
                MainActivity modernMain = (MainActivity) target;
                ContactHelper.showAlertDialog(
                        modernMain, modernMain.getString(R.string.strFailedToParsePurchaseData));
                break;
        }
    }
    /**
     * Only for buffer kinds, meaning any int-constructor kind other than 14.
     */
    public void appendChar(char c) {
        ((StringBuilder) target).append(c);
    }
    /**
     * Empties the builder in place so it and its capacity are reused; a call with nothing appended
     * returns an empty string.
     */
    public String consumeString() {
        StringBuilder builder = (StringBuilder) target;
        String s = builder.toString();
        builder.setLength(0);
        return s;
    }
    /**
     * A null value adds an empty row, not a row holding null.
     */
    public void addSingleValue(String value) {
        List<String> values;
        values = value == null ? Arrays.asList() : Arrays.asList(value);
        addRow(values);
    }

    /**
     * A null row becomes an empty list. The list passed in is stored as is, so later changes to it
     * appear in the encoding.
     */
    @SuppressWarnings("unchecked")
    public void addRow(List row) {
        List _array = (row == null) ? Arrays.asList() : row;
        ArrayList<List> recordsAsListOfList =
                (ArrayList<List>) this.target;
        recordsAsListOfList.add(_array);
    }
    /**
     * Joins rows with ';' and values within a row with ','. A null value is written as the text
     * null; others go through ValueEncoder.appendEscaped. Assuming escaping leaves a and b
     * unchanged, rows [a,b], [] and [] give "a,b;;". With checkForTrailingEmptyValues true it
     * stays as is; with false it becomes "a,b".
     */
    public String toEncodedString(boolean checkForTrailingEmptyValues) {
        ArrayList records = (ArrayList) target;
        String marker = ValueEncoder.marker;
        StringBuilder sb = new StringBuilder();
        int rowIndex = 0;
        for (boolean firstRecord = true; ; ) {
            if (rowIndex >= records.size()) break;
            List row = (List) records.get(rowIndex);
            // The flag keeps a separator from preceding the first row; each later row is preceded
            // by one, even when empty.
            if (!firstRecord) {
                sb.append(';');
            }
            firstRecord = false;
            boolean firstValue = true;
            int i = 0;
            while (i < row.size()) {
                if (!firstValue) {
                    sb.append(',');
                }
                firstValue = false;
                Object value = row.get(i);
                if (value == null) {
                    sb.append("null");
                } else {
                    ValueEncoder.appendEscaped(value.toString(), true, sb);
                }
                i++;
            }
            rowIndex++;
        }
        if (!checkForTrailingEmptyValues) {
            // Trims only trailing ';'. Empty rows between others keep their separators, and rows
            // that are all empty ([] and [] give ";") end as "".
            int lastNonSeparator = sb.length() - 1;
            while (lastNonSeparator >= 0 && sb.charAt(lastNonSeparator) == ';') {
                lastNonSeparator--;
            }
            sb.setLength(lastNonSeparator + 1);
        }
        return sb.toString();
    }
    @Override
    public void onItemHoverExit(MenuBuilder token, MenuItem item) {
        // Cancels only the task posted with this menu as token by onItemHoverEnter.
        final CascadingPopup popup = (CascadingPopup)target;
        popup.handler.removeCallbacksAndMessages(token);
    }
    @Override
    public void j(String s, int n, String s1, boolean b) {
        t00 listener = ((AdOverlay) target).listener;
        // The overlay's listener is notified only when one is set.
        if (listener != null) {
            listener.Q();
        }
    }
    /**
     * Runs the selection "query = ?" with the caller's arguments. A null client or a
     * RemoteException yields null, so callers must handle a null cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }
    /**
     * Releases the client acquired in the constructor; does nothing when none was acquired.
     */
    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.close();
        }
    }
    @Override
    public void onItemHoverEnter(MenuBuilder token, MenuItem menuItem) {
        CascadingPopup popup = (CascadingPopup)target;
        Handler handler = popup.handler;
        // A null token removes every callback and message on this handler, not just those of one
        // menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList menuItems = popup.shownMenus;
        int menuRowIndex = -1;
        int i = 0;
        int size = menuItems.size();
        while (true) {
            if (i >= size) {
                break;
            }
            if (token == ((MenuRecord) menuItems.get(i)).menu) {
                menuRowIndex = i;
                break;
            }
            i++;
        }
        if (menuRowIndex == -1) {
            return;
        }

        MenuRecord nextRecord = menuRowIndex + 1 < menuItems.size() ? (MenuRecord) menuItems.get(menuRowIndex + 1) : null;

        // uptimeMillis is the clock postAtTime uses, so the task runs 200 ms from now unless a
        // hover exit or another enter removes it first.
        long eventTime = SystemClock.uptimeMillis() + 200;

        ScheduledTask runnable = new ScheduledTask(this, nextRecord, menuItem, token, 1, false);
        // Posting with the menu as token is what lets onItemHoverExit cancel it selectively.
        handler.postAtTime(runnable, token, eventTime);
    }
    /**
     * Target must be a byte array. Writes a params object holding either the body as DEFAULT-flag
     * base64 or its MD5 digest, plus the raw length.
     */
    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        writer.name("params").beginObject();
        byte[] body = (byte[]) target;
        int bodyTotalSize = body.length;
        String serializedPb = Base64.encodeToString(body, 0);
        // Small bodies are logged inline, larger ones only as an MD5 digest.
        if (bodyTotalSize < 10000) {
            writer.name("body").value(serializedPb);
        } else {
            String md5 = Hashing.digest(serializedPb, "MD5");
            // With no digest the body is omitted entirely, yet bodylength is still written.
            if (md5 != null) {
                writer.name("bodydigest").value(md5);
            }
        }
        writer.name("bodylength").value(bodyTotalSize);
        writer.endObject();
    }
}
