/*
 * Carries out one of seventeen kinds of deferred work, chosen by the integer taskId, on a target
 * object with one argument; run() casts both to the types its case expects, so the id, target and
 * argument must be built to match. Several cases come in pairs: a loading step builds a list and
 * posts a new TaskRunnable with the follow-up id to the main-thread executor (8 then 9 for all
 * contacts, 11 then 12 for the dialer, 14 then 13 for SIM contacts). Billing cases chain the same
 * way: 2 posts 1 and 4 posts 5 on the UI thread after a successful purchase result, while 3 and 6
 * start a purchase flow from a product query result.
 */
package app.simcontacts.tasks;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import billing.ProductInfo;
import billing.ProductParams;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.gs0;
import button.MaterialButtonSize;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;

import billing.BillingConfig;

import executor.RequestFocusHelper;

import app.contacts.ContactHelper;

import app.model.Contact;
import app.model.ContactEntry;

import purchase.PurchaseFlowParams;

import results.ProductQueryResult;

import app.contacts2.ContactAdapter;
import app.contacts2.ContactsAdapter;
import app.contacts2.DialerFragment;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import app.contacts2.SelectionModeCallback;

import app.ads.AppExecutors;
import app.util.BillingResult;
import app.ads.IdGenerator;
import app.ads.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// Runs one of several deferred tasks, selected by taskId, on a target with an argument.
public final class TaskRunnable implements Runnable
{
    /**
     * Object the selected case works on. Its runtime type must be the one that case casts to, or
     * run() throws ClassCastException.
     */
    public final Object target;
    /**
     * Single argument for the selected case, such as a message string, a billing result, a
     * Context, a loaded list or a Runnable, depending on taskId.
     */
    public final Object arg;
    /**
     * Selects the case in run(). Ids 0 to 16 have their own cases, and any other value falls to
     * the default case, which expects a MaterialButtonSize target.
     */
    public final int taskId;

    /**
     * Only stores the three values. All casting and work wait until run(), so a mismatched target
     * or argument fails only when the task runs.
     */
    public TaskRunnable(Object target, int taskId, Object arg)
    {
        this.taskId = taskId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        // Cases 9, 12 and 13 compare the fragment's view lifecycle against this state, so a list
        // that arrives after the view is torn down is dropped rather than bound.
        Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
        final Object target = this.target;
        final Object arg = this.arg;

        switch (this.taskId)
        {
            // Forwards a loaded typeface to the font callback. Failed retrievals go through
            // ViewTaskRunnable instead.
            case 0:
            {
                ((FontCallback) target).onFontRetrieved((Typeface) arg);

                break;
            }
            // Posted by case 2. It stores the string "true" under the pro-purchase preference;
            // cases 9 and 13 later read that key and treat any non-empty value as a paid install.
            // It then refreshes the menu and shows the message.
            case 1:
            {
                MainActivity activity = (MainActivity) target;
                String message = (String) arg;

                ContactHelper.putStringPref(activity, "pref_pro_app_purchased", "true");
                activity.updateProMenuItem();
                ContactHelper.showAlertDialog(activity, message);

                break;
            }
            case 2:
            {
                MainActivity activity = (MainActivity) target;
                BillingResult result = (BillingResult) arg;

                // A response code of 0 counts as success and posts case 1 to the UI thread with
                // the success text. Any other code shows the parse-failure message at once
                // instead.
                if (result.responseCode == 0)
                {
                    String message = activity.getString(R.string.strPurchaseSuccessful);
                    activity.runOnUiThread(new TaskRunnable(activity, 1, message));
                }
                else
                {
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                }

                break;
            }
            // Starts a purchase from a product query. An empty list does nothing. Every product
            // whose id matches the upgrade id launches a flow, so two matching entries would
            // launch two flows.
            case 3:
            {
                MainActivity activity = (MainActivity) target;
                ProductQueryResult queryResult = (ProductQueryResult) arg;

                List products = (List) queryResult.productList;
                if (!products.isEmpty())
                {
                    for (ProductInfo product : (List<ProductInfo>) products)
                    {
                        if (product.productId.equals("sim_contacts_pro_upgrade"))
                        {
                            // Holds the product and its offer token for the purchase parameters
                            ProductInfo paramsProduct = product;
                            // The offer token stays null when the product has no offer details or
                            // the details carry no token. The purchase parameters are then built
                            // with a null token.
                            String paramsOfferToken = null;
                            if (product.getOfferDetails() != null)
                            {
                                String offerToken = product.getOfferDetails().offerToken;
                                if (offerToken != null)
                                {
                                    paramsOfferToken = offerToken;
                                }
                            }
                            if (paramsProduct == null)
                            {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            List paramsList = Collections.singletonList(new ProductParams(paramsProduct, paramsOfferToken));
                            gs0 flowBuilder = new gs0(18, false);
                            flowBuilder.l = new BillingConfig(9);
                            flowBuilder.k = new ArrayList<>(paramsList);
                            PurchaseFlowParams flowParams = flowBuilder.v();
                            // The response code from launching the flow goes to the activity's
                            // error handler. Whatever follows a successful purchase arrives
                            // through a separate billing result, such as case 2.
                            activity.handleBillingError(activity.billingClient.launchPurchaseFlow(activity, flowParams).responseCode);
                        }
                    }
                }

                break;
            }
            // Settings counterpart of case 2. Code 0 posts case 5 with the success text, and any
            // other code shows the parse-failure message.
            case 4:
            {
                Settings_Activity activity = (Settings_Activity) target;
                BillingResult result = (BillingResult) arg;

                if (result.responseCode == 0)
                {
                    String message = activity.getString(R.string.strPurchaseSuccessful);
                    activity.runOnUiThread(new TaskRunnable(activity, 5, message));
                }
                else
                {
                    ContactHelper.showAlertDialog(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                }

                break;
            }
            // Besides saving the same "true" preference as case 1, this hides both upgrade views
            // in settings so the upgrade offer disappears without a restart.
            case 5:
            {
                Settings_Activity activity = (Settings_Activity) target;
                String message = (String) arg;

                ContactHelper.putStringPref(activity, "pref_pro_app_purchased", "true");
                activity.upgradeToProLayout.setVisibility(View.GONE);
                activity.viewUpgradeToPro.setVisibility(View.GONE);
                ContactHelper.showAlertDialog(activity, message);

                break;
            }
            // Settings counterpart of case 3. It uses the same matching and offer-token rules, but
            // launches through the settings activity's billing manager and reports the code to its
            // own response handler.
            case 6:
            {
                Settings_Activity activity = (Settings_Activity) target;
                ProductQueryResult queryResult = (ProductQueryResult) arg;

                List products = (List) queryResult.productList;
                if (!products.isEmpty())
                {
                    for (ProductInfo product : (List<ProductInfo>) products)
                    {
                        if (product.productId.equals("sim_contacts_pro_upgrade"))
                        {
                            // Holds the product and its offer token for the purchase parameters
                            ProductInfo paramsProduct = product;
                            String paramsOfferToken = null;
                            if (product.getOfferDetails() != null)
                            {
                                String offerToken = product.getOfferDetails().offerToken;
                                if (offerToken != null)
                                {
                                    paramsOfferToken = offerToken;
                                }
                            }
                            if (paramsProduct == null)
                            {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            List paramsList = Collections.singletonList(new ProductParams(paramsProduct, paramsOfferToken));
                            gs0 flowBuilder = new gs0(18, false);
                            flowBuilder.l = new BillingConfig(9);
                            flowBuilder.k = new ArrayList<>(paramsList);
                            PurchaseFlowParams flowParams = flowBuilder.v();
                            activity.handleBillingResponse(activity.billingManager.launchPurchaseFlow(activity, flowParams).responseCode);
                        }
                    }
                }

                break;
            }
            // The helper is released in the finally block, so the release happens even when the
            // wrapped runnable throws. The exception still propagates to the caller after that.
            case 7:
            {
                RequestFocusHelper helper = (RequestFocusHelper) target;
                Runnable runnable = (Runnable) arg;

                try
                {
                    runnable.run();
                }
                finally
                {
                    helper.release();
                }

                return;
            }
            // Reads every phone-number data row into Contact objects, refreshes the fragment's SIM
            // URIs and names, then posts case 9. Without READ_CONTACTS permission, or when the
            // query throws, the posted list is empty or holds only the rows read so far, so the
            // fragment still leaves its loading state.
            case 8:
            {
                AllContactsFragment fragment = (AllContactsFragment) target;
                Context context = (Context) arg;

                fragment.simUris = ContactHelper.getSimAdnUris(context);
                fragment.simNames = ContactHelper.getSimOperatorNames(context);
                ArrayList contacts = new ArrayList<>();
                ArrayList seenKeys = new ArrayList<>();

                // The query runs only when READ_CONTACTS is granted. Otherwise the query is
                // skipped and an empty list is posted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
                {
                    String[] projection = {"contact_id", "display_name", "data1", "photo_thumb_uri", "account_type",
                            "raw_contact_id", "account_name"};
                    // Restricts rows to phone numbers and sorts them by display name regardless of
                    // case. With several numbers for one contact and account, only the first row
                    // reached in this order is kept.
                    String[] selectionArgs = {"vnd.android.cursor.item/phone_v2"};
                    try
                    {
                        Cursor cursor = context.getContentResolver()
                                .query(ContactsContract.Data.CONTENT_URI, projection, "mimetype=?", selectionArgs,
                                        "display_name COLLATE NOCASE ASC");
                        if (cursor != null)
                        {
                            int idIndex = cursor.getColumnIndex("contact_id");
                            int nameIndex = cursor.getColumnIndex("display_name");
                            int numberIndex = cursor.getColumnIndex("data1");
                            int photoIndex = cursor.getColumnIndex("photo_thumb_uri");
                            int accountTypeIndex = cursor.getColumnIndex("account_type");
                            // The raw contact id and account name columns use the throwing lookup,
                            // so a missing column aborts the whole query into the outer catch,
                            // which logs it.
                            int rawContactIdIndex = cursor.getColumnIndexOrThrow("raw_contact_id");
                            int accountNameIndex = cursor.getColumnIndexOrThrow("account_name");
                            String accountType = "";
                            String photoUri = "";
                            String rawContactId = "";

                            while (cursor.moveToNext())
                            {
                                long contactId = cursor.getLong(idIndex);
                                Log.d("ID", String.valueOf(contactId));
                                String name = cursor.getString(nameIndex);
                                if (name == null)
                                {
                                    name = "";
                                }
                                String number = cursor.getString(numberIndex);
                                if (number == null)
                                {
                                    number = "";
                                }

                                // Shortens the account type by deleting every "com." and then
                                // every "android." substring. For example, "com.example.sync"
                                // becomes "example.sync".
                                try
                                {
                                    cursor.getString(accountTypeIndex);
                                    accountType = cursor.getString(accountTypeIndex);
                                    accountType = accountType.replace("com.", "");
                                    accountType = accountType.replace("android.", "");
                                }
                                catch (Exception exception)
                                {
                                    Log.d("Fragment_All_Contacts", exception.toString());
                                }
                                // The account name is read only to check that it can be read. Its
                                // value is not kept in the Contact.
                                try
                                {
                                    cursor.getString(accountNameIndex);
                                }
                                catch (Exception exception)
                                {
                                    Log.d("Fragment_All_Contacts", exception.toString());
                                }
                                try
                                {
                                    rawContactId = cursor.getString(rawContactIdIndex);
                                }
                                catch (Exception exception)
                                {
                                    Log.d("Fragment_All_Contacts", exception.toString());
                                }
                                try
                                {
                                    photoUri = cursor.getString(photoIndex);
                                }
                                catch (Exception exception)
                                {
                                    Log.d("Fragment_All_Contacts", exception.toString());
                                }

                                // After these steps accountType and accountLabel hold the same
                                // value. A null or empty account type both end up as the literal
                                // text "null", so those contacts share that label for grouping and
                                // filtering.
                                String accountLabel = "null";
                                if (accountType == null)
                                {
                                    accountType = "null";
                                }
                                if (!accountType.isEmpty())
                                {
                                    accountLabel = accountType;
                                }
                                accountType = accountLabel;

                                // One entry per contact and account
                                String key = String.valueOf(contactId).concat(accountLabel);
                                // The key joins the contact id and the label, so contact 42 under
                                // "example.sync" gives "42example.sync". With no filters selected
                                // every new key is kept; otherwise a row is kept only when its
                                // label is one of the selected filters.
                                if (fragment.selectedFilters.isEmpty())
                                {
                                    if (!seenKeys.contains(key))
                                    {
                                        seenKeys.add(key);
                                        int generatedId = IdGenerator.instance.nextId();
                                        contacts.add(new Contact(String.valueOf(contactId), name, number, generatedId, photoUri, accountLabel, rawContactId));
                                    }
                                }
                                else if (fragment.selectedFilters.contains(accountLabel) && !seenKeys.contains(key))
                                {
                                    seenKeys.add(key);
                                    int generatedId = IdGenerator.instance.nextId();
                                    contacts.add(new Contact(String.valueOf(contactId), name, number, generatedId, photoUri, accountLabel, rawContactId));
                                }

                                // Every label seen is recorded here even when the active filter
                                // excludes it, so the list of accounts covers all accounts and not
                                // only the filtered ones.
                                if (!fragment.filteredContacts.contains(accountType))
                                {
                                    fragment.filteredContacts.add(accountType);
                                }
                            }
                            cursor.close();
                        }
                    }
                    catch (Exception exception)
                    {
                        Log.d("Fragment_All_Contacts", exception.toString());
                    }
                }

                // Always posts case 9, including after a caught failure, so the results are bound
                // on the main thread.
                AppExecutors.getInstance().mainThreadExecutor.execute(new TaskRunnable(fragment, 9, contacts));

                break;
            }
            // Binds the list built by case 8. The fragment must still be added, have a view, and
            // have a view lifecycle that is not destroyed; otherwise the list is discarded
            // silently.
            case 9:
            {
                AllContactsFragment fragment = (AllContactsFragment) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.getView() != null)
                    {
                        LifecycleOwner lifecycleHolder = fragment.getViewLifecycleOwner();

                        if (lifecycleHolder.getLifecycle().getCurrentState() != destroyed)
                        {
                            // Both allContacts and contacts are cleared or created and then filled
                            // with the same loaded items. They are separate lists, so later
                            // filtering of one leaves the other intact.
                            ArrayList arr = fragment.allContacts;
                            if (arr == null)
                            {
                                fragment.allContacts = new ArrayList();
                            }
                            else
                            {
                                arr.clear();
                            }

                            fragment.allContacts.addAll(loaded);
                            ArrayList contacts = fragment.contacts;
                            if (contacts == null)
                            {
                                fragment.contacts = new ArrayList();
                            }
                            else
                            {
                                contacts.clear();
                            }

                            fragment.contacts.addAll(loaded);
                            fragment.updateEmptyState();

                            // Setting the search box to its own text fires any attached text
                            // watchers again with the current query. The selection call then puts
                            // the cursor after the last character.
                            EditText editText = fragment.searchEdit;
                            editText.setText(editText.getText().toString());
                            editText.setSelection(editText.getText().toString().length());

                            fragment.progressBar.setVisibility(View.GONE);

                            // When an adapter is already attached, the rows are rebuilt in place.
                            // The adapter and layout manager are created only on the first load.
                            if (fragment.contactsList.getAdapter() != null && fragment.adapter != null)
                            {
                                fragment.rebuildListItems();
                            }
                            else
                            {
                                fragment.adapter = new ContactsAdapter(fragment);
                                fragment.requireContext();

                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.requireContext());
                                fragment.contactsList.setLayoutManager(linearLayoutManager);
                                fragment.contactsList.setAdapter(fragment.adapter);
                            }

                            // A banner ad loads only when fewer than two contacts were found, the
                            // ad container exists and the pro preference is empty. For example, 0
                            // or 1 contacts on a free install load the ad, while 2 or more never
                            // do.
                            if (fragment.allContacts.size() < 2)
                            {
                                if (fragment.adContainer != null)
                                {
                                    boolean isFreeVersion =
                                            fragment.requireContext().getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty();

                                    if (isFreeVersion)
                                    {
                                        fragment.loadBannerAd();
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception exception)
                {
                    Log.d("Fragment_All_Contacts", exception.toString());
                }

                break;
            }
            // Paints the parent of the selection-mode close button with the status bar color for
            // the all-contacts screen. Case 15 does the same for the SIM screen.
            case 10:
            {
                SelectionModeCallback selectionModeCallback = (SelectionModeCallback) target;
                View root = (ViewGroup) arg;

                Fragment fragment = (AllContactsFragment) selectionModeCallback.fragment;
                try
                {
                    View closeButton;
                    // Looks up the close button by the platform id first and then by the app's own
                    // id. When neither finds a view, the labeled break skips the coloring without
                    // throwing.
                    colorClose:
                    {
                        closeButton =
                                root.findViewById(fragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));

                        View fallback = closeButton;

                        if (closeButton == null)
                        {
                            fallback = root.findViewById(R.id.action_mode_close_button);
                            closeButton = fallback;

                            if (fallback == null)
                            {
                                break colorClose;
                            }
                        }

                        ViewParent parent = closeButton.getParent();
                        ((View) parent).setBackgroundColor(ContactHelper.getStatusBarColor(fragment.requireContext()));
                    }
                }
                catch (Exception exception)
                {
                    Log.d("Fragment_All_Contacts", exception.toString());
                }

                break;
            }
            // Reads phone rows with every column and builds dialer entries, then posts case 12.
            // There is no permission check here: a denied query lands in the catch and an empty or
            // partial list is still posted.
            case 11:
            {
                DialerFragment fragment = (DialerFragment) target;
                Context context = (Context) arg;

                ArrayList entries = new ArrayList<>();
                ArrayList seenNumbers = new ArrayList<>();
                IdGenerator idGenerator = IdGenerator.instance;
                try
                {
                    Cursor cursor = context.getContentResolver()
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                                    "display_name COLLATE NOCASE ASC");
                    if (cursor != null)
                    {
                        int idIndex = cursor.getColumnIndex("contact_id");
                        int nameIndex = cursor.getColumnIndex("display_name");
                        int numberIndex = cursor.getColumnIndex("data1");
                        int photoIndex = cursor.getColumnIndex("photo_thumb_uri");
                        String photoUri = "";

                        while (cursor.moveToNext())
                        {
                            long contactId = cursor.getLong(idIndex);
                            Log.d("ID", String.valueOf(contactId));
                            String name = cursor.getString(nameIndex);
                            if (name == null)
                            {
                                name = "";
                            }
                            String number = cursor.getString(numberIndex);
                            if (number == null)
                            {
                                number = "";
                            }
                            // Numbers are compared with spaces removed, so "555 0100" and
                            // "5550100" give one entry. The first one in name order wins.
                            String compactNumber = number.replace(" ", "");
                            try
                            {
                                photoUri = cursor.getString(photoIndex);
                            }
                            catch (Exception exception)
                            {
                                Log.d("Fragment_Dialer", exception.toString());
                            }
                            // One entry per phone number
                            if (!seenNumbers.contains(compactNumber))
                            {
                                // The name is also stored as a digit key, so the dialer can match
                                // typed digits against names.
                                String nameKey = DialerFragment.lettersToDigits(name);
                                seenNumbers.add(compactNumber);
                                entries.add(new ContactEntry(String.valueOf(contactId), name, nameKey, compactNumber, idGenerator.nextId(), photoUri));
                            }
                        }
                        cursor.close();
                    }
                }
                catch (Exception exception)
                {
                    Log.d("Fragment_Dialer", exception.toString());
                }

                // Always hands the entries to case 12 on the main thread, even after a caught
                // failure.
                AppExecutors.getInstance().mainThreadExecutor.execute(new TaskRunnable(fragment, 12, entries));

                break;
            }
            // Binds the dialer list under the same added, view and not-destroyed checks as case 9.
            // Both allContacts and filteredContacts are cleared or created and then filled with
            // the same entries.
            case 12:
            {
                DialerFragment fragment = (DialerFragment) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.getView() != null)
                    {
                        LifecycleOwner lifecycleHolder = fragment.getViewLifecycleOwner();

                        if (lifecycleHolder.getLifecycle().getCurrentState() != destroyed)
                        {
                            ArrayList arr = fragment.allContacts;
                            if (arr == null)
                            {
                                fragment.allContacts = new ArrayList();
                            }
                            else
                            {
                                arr.clear();
                            }

                            fragment.allContacts.addAll(loaded);

                            ArrayList filteredContacts = fragment.filteredContacts;
                            if (filteredContacts == null)
                            {
                                fragment.filteredContacts = new ArrayList();
                            }
                            else
                            {
                                filteredContacts.clear();
                            }

                            fragment.filteredContacts.addAll(loaded);

                            ContactAdapter contactsAdapter;
                            // An existing adapter is only told that its data changed. A new
                            // adapter and layout manager are created only when none is attached
                            // yet.
                            if (fragment.contactsList.getAdapter() != null && (contactsAdapter = fragment.contactsAdapter) != null)
                            {
                                contactsAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                fragment.contactsAdapter = new ContactAdapter(fragment);
                                fragment.requireContext();

                                fragment.contactsList.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                                fragment.contactsList.setAdapter(fragment.contactsAdapter);
                            }

                            // Resetting the number field to its own text fires its text watchers
                            // again, so the entered digits are applied to the fresh list before
                            // the progress bar hides.
                            fragment.numberText.setText(fragment.numberText.getText().toString());
                            fragment.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception exception)
                {
                    Log.d("Fragment_Dialer", exception.toString());
                }

                break;
            }
            // Binds the SIM list built by case 14 under the same lifecycle checks as case 9,
            // replacing both allContacts and contacts with the loaded items.
            case 13:
            {
                SimContactsFragment fragment = (SimContactsFragment) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.getView() != null)
                    {
                        LifecycleOwner lifecycleHolder = fragment.getViewLifecycleOwner();

                        if (lifecycleHolder.getLifecycle().getCurrentState() != destroyed)
                        {
                            ArrayList arr = fragment.allContacts;
                            if (arr == null)
                            {
                                fragment.allContacts = new ArrayList();
                            }
                            else
                            {
                                arr.clear();
                            }

                            fragment.allContacts.addAll(loaded);
                            ArrayList contacts = fragment.contacts;
                            if (contacts == null)
                            {
                                fragment.contacts = new ArrayList();
                            }
                            else
                            {
                                contacts.clear();
                            }

                            fragment.contacts.addAll(loaded);

                            // The filter row shows only when a second SIM URI exists. This index
                            // needs simUris to hold at least two elements, or the catch logs the
                            // exception and the rest of the binding is skipped.
                            if (fragment.simUris[1] != null)
                            {
                                fragment.filterLayout.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                fragment.filterLayout.setVisibility(View.GONE);
                            }
                            fragment.updateEmptyState();

                            EditText editText = fragment.searchEdit;
                            editText.setText(editText.getText().toString());
                            editText.setSelection(editText.getText().toString().length());

                            fragment.progressBar.setVisibility(View.GONE);

                            if (fragment.recyclerView.getAdapter() != null && fragment.adapter != null)
                            {
                                fragment.rebuildDisplayList();
                            }
                            else
                            {
                                fragment.adapter = new ContactsAdapter(fragment);
                                fragment.requireContext();

                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.requireContext());
                                fragment.recyclerView.setLayoutManager(linearLayoutManager);
                                fragment.recyclerView.setAdapter(fragment.adapter);
                            }

                            // Uses the same ad rule as case 9: fewer than two contacts, an ad
                            // container, and an empty pro preference.
                            if (fragment.allContacts.size() < 2)
                            {
                                if (fragment.adContainer != null)
                                {
                                    boolean isFreeVersion =
                                            fragment.requireContext().getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty();

                                    if (isFreeVersion)
                                    {
                                        fragment.setupBannerAd();
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception exception)
                {
                    Log.d("Fragment_SIM_Contacts", exception.toString());
                }

                break;
            }
            // Fills the per-SIM contact caches, refreshes the SIM URIs and names, loads the SIM
            // contacts, then posts case 13. Any exception becomes an empty list, so case 13 still
            // runs.
            case 14:
            {
                SimContactsFragment fragment = (SimContactsFragment) target;
                Context context = (Context) arg;

                ArrayList contacts;
                try
                {
                    String[] accountNames = ContactHelper.getSimAccounts(context);

                    // Both caches are reset to empty maps before loading. A SIM whose account name
                    // is null or empty then leaves an empty map rather than a map from an earlier
                    // load.
                    HashMap primaryCache = new HashMap();
                    fragment.primaryContactCache = primaryCache;
                    HashMap secondaryCache = new HashMap();
                    fragment.secondaryContactCache = secondaryCache;

                    // Entries 0 and 1 of the account array describe the first SIM, and entries 2
                    // and 3 the second. Each non-empty name is passed to the lookup together with
                    // the entry that follows it.
                    if (accountNames[0] != null && !accountNames[0].isEmpty())
                    {
                        HashMap contactsByName = ContactHelper.getContactsByAccount(context, accountNames[0], accountNames[1]);
                        fragment.primaryContactCache = contactsByName;
                    }

                    if (accountNames[2] != null && !accountNames[2].isEmpty())
                    {
                        fragment.secondaryContactCache =
                                ContactHelper.getContactsByAccount(context, accountNames[2], accountNames[3]);
                    }

                    fragment.simUris = ContactHelper.getSimAdnUris(context);
                    fragment.simNames = ContactHelper.getSimOperatorNames(context);
                    // The SIM URIs are assigned to the fragment first because the load reads them,
                    // and case 13 reads them again to decide whether the filter row shows.
                    contacts = fragment.loadSimContacts(context, fragment.simUris);
                }
                catch (Exception e)
                {
                    Log.e("Fragment_SIM_Contacts", e.toString());
                    contacts = new ArrayList();
                }

                MainThreadExecutor mainThreadExecutor = AppExecutors.getInstance().mainThreadExecutor;
                mainThreadExecutor.execute(new TaskRunnable(fragment, 13, contacts));

                break;
            }
            case 15:
            {
                this.applyActionModeColor();

                break;
            }
            // Tells the job service that the job is done. Passing false means the scheduler does
            // not reschedule it.
            case 16:
            {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters parameters = (JobParameters) arg;
                service.jobFinished(parameters, false);

                break;
            }
            default:
            {
                MaterialButtonSize button = (MaterialButtonSize) target;
                ((Runnable) arg).run();

                if ((LinearLayout.LayoutParams) button.L != null)
                {
                    button.setLayoutParams((LinearLayout.LayoutParams) button.L);
                    button.L = null;
                    button.I = -2.14748365E9F;
                }

                button.requestLayout();
            }
        }
    }

    /**
     * Case 15 body. It matches case 10 but casts the callback's fragment to SimContactsFragment
     * and logs under the SIM tag. The target must be a SelectionModeCallback and the argument the
     * root ViewGroup of the action mode.
     */
    private final void applyActionModeColor() {
        SelectionModeCallback listener = (SelectionModeCallback) this.target;
        View root = (ViewGroup) this.arg;
        Fragment fragment = (SimContactsFragment) listener.fragment;
        try {
            View closeButton = root.findViewById(fragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (closeButton == null) {
                closeButton = root.findViewById(R.id.action_mode_close_button);
            }
            // When neither the platform id nor the app id finds the close button, nothing is
            // colored. Any other failure, such as a fragment with no context, is caught and
            // logged.
            if (closeButton != null) {
                ((View) closeButton.getParent()).setBackgroundColor(ContactHelper.getStatusBarColor(fragment.requireContext()));
            }
        } catch (Exception e) {
            Log.d("Fragment_SIM_Contacts", e.toString());
        }
    }
}
