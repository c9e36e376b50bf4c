package app.simcontacts.tasks;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import billing.ProductInfo;
import billing.ProductParams;
import billing.PurchaseResult;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.gs0;
import com.google.android.material.button.MaterialButton;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;

import config.BillingConfig;

import executor.RequestFocusHelper;

import fragment.BaseFragment;
import fragment.LifecycleHolder;

import app.contacts.ContactHelper;

import list.RecyclerAdapter;

import model.Contact;
import model.ContactEntry;

import purchase.PurchaseFlowParams;

import results.ProductQueryResult;

import app.contacts2.ContactAdapter;
import ui.ContactsAdapter;
import app.contacts2.DialerFragment;
import ui.SimContactsFragment;
import app.contacts2.SimContactsFragment2;
import app.contacts2.SortChangeListener;

import app.ads.AppExecutors;
import app.ads.IdGenerator;
import app.ads.MainThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// Runs one of several deferred tasks, selected by taskId, on a target with an argument.
public final class TaskRunnable implements Runnable
{
    public final Object target;
    public final Object arg;
    public final int taskId;

    public TaskRunnable(Object target, int taskId, Object arg)
    {
        this.taskId = taskId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run()
    {
        Lifecycle.State destroyed = Lifecycle.State.DESTROYED;
        final Object target = this.target;
        final Object arg = this.arg;

        switch (this.taskId)
        {
            case 0:
            {
                ((FontCallback) target).onFontRetrieved((Typeface) arg);

                break;
            }
            case 1:
            {
                MainActivity activity = (MainActivity) target;
                String message = (String) arg;

                ContactHelper.savePreference(activity, "pref_pro_app_purchased", "true");
                activity.applyProVersion();
                ContactHelper.showMessage(activity, message);

                break;
            }
            case 2:
            {
                MainActivity activity = (MainActivity) target;
                PurchaseResult result = (PurchaseResult) arg;

                if (result.responseCode == 0)
                {
                    String message = activity.getString(R.string.strPurchaseSuccessful);
                    activity.runOnUiThread(new TaskRunnable(activity, 1, message));
                }
                else
                {
                    ContactHelper.showMessage(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                }

                break;
            }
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
                            AppExecutors paramsBuilder = new AppExecutors(19);
                            paramsBuilder.productDetails = product;
                            if (product.getOfferDetails() != null)
                            {
                                String offerToken = product.getOfferDetails().offerToken;
                                if (offerToken != null)
                                {
                                    paramsBuilder.mainThreadExecutor = offerToken;
                                }
                            }
                            if (paramsBuilder.productDetails == null)
                            {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            List paramsList = Collections.singletonList(new ProductParams(paramsBuilder));
                            gs0 flowBuilder = new gs0(18, false);
                            flowBuilder.l = new BillingConfig(9);
                            flowBuilder.k = new ArrayList<>(paramsList);
                            PurchaseFlowParams flowParams = flowBuilder.v();
                            activity.handleBillingResponse(activity.billingClient.launchPurchaseFlow(activity, flowParams).responseCode);
                        }
                    }
                }

                break;
            }
            case 4:
            {
                Settings_Activity activity = (Settings_Activity) target;
                PurchaseResult result = (PurchaseResult) arg;

                if (result.responseCode == 0)
                {
                    String message = activity.getString(R.string.strPurchaseSuccessful);
                    activity.runOnUiThread(new TaskRunnable(activity, 5, message));
                }
                else
                {
                    ContactHelper.showMessage(activity, activity.getString(R.string.strFailedToParsePurchaseData));
                }

                break;
            }
            case 5:
            {
                Settings_Activity activity = (Settings_Activity) target;
                String message = (String) arg;

                ContactHelper.savePreference(activity, "pref_pro_app_purchased", "true");
                activity.proUpgradeView.setVisibility(View.GONE);
                activity.proUpgradeInfoView.setVisibility(View.GONE);
                ContactHelper.showMessage(activity, message);

                break;
            }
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
                            AppExecutors paramsBuilder = new AppExecutors(19);
                            paramsBuilder.productDetails = product;
                            if (product.getOfferDetails() != null)
                            {
                                String offerToken = product.getOfferDetails().offerToken;
                                if (offerToken != null)
                                {
                                    paramsBuilder.mainThreadExecutor = offerToken;
                                }
                            }
                            if (paramsBuilder.productDetails == null)
                            {
                                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                            }
                            List paramsList = Collections.singletonList(new ProductParams(paramsBuilder));
                            gs0 flowBuilder = new gs0(18, false);
                            flowBuilder.l = new BillingConfig(9);
                            flowBuilder.k = new ArrayList<>(paramsList);
                            PurchaseFlowParams flowParams = flowBuilder.v();
                            activity.handleBillingResponse(activity.billingClient.launchPurchaseFlow(activity, flowParams).responseCode);
                        }
                    }
                }

                break;
            }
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
            case 8:
            {
                SimContactsFragment2 fragment = (SimContactsFragment2) target;
                Context context = (Context) arg;

                fragment.contactUris = ContactHelper.getSimAdnUris(context);
                fragment.simUris = ContactHelper.getSimOperatorNames(context);
                ArrayList contacts = new ArrayList<>();
                ArrayList seenKeys = new ArrayList<>();

                if (android.support.v4.media.session.a_2.e(context, "android.permission.READ_CONTACTS") == 0)
                {
                    String[] projection = {"contact_id", "display_name", "data1", "photo_thumb_uri", "account_type",
                            "raw_contact_id", "account_name"};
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
                                if (fragment.accountFilter.isEmpty())
                                {
                                    if (!seenKeys.contains(key))
                                    {
                                        seenKeys.add(key);
                                        int generatedId = IdGenerator.instance.nextId();
                                        contacts.add(new Contact(String.valueOf(contactId), name, number, generatedId, photoUri, accountLabel, rawContactId));
                                    }
                                }
                                else if (fragment.accountFilter.contains(accountLabel) && !seenKeys.contains(key))
                                {
                                    seenKeys.add(key);
                                    int generatedId = IdGenerator.instance.nextId();
                                    contacts.add(new Contact(String.valueOf(contactId), name, number, generatedId, photoUri, accountLabel, rawContactId));
                                }

                                if (!fragment.accountTypes.contains(accountType))
                                {
                                    fragment.accountTypes.add(accountType);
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

                ((MainThreadExecutor) AppExecutors.getInstance().mainThreadExecutor).execute(new TaskRunnable(fragment, 9, contacts));

                break;
            }
            case 9:
            {
                SimContactsFragment2 fragment = (SimContactsFragment2) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.rootView != null)
                    {
                        LifecycleHolder lifecycleHolder = fragment.getLifecycleOwner();
                        lifecycleHolder.initialize();

                        if (lifecycleHolder.lifecycleRegistry.state != destroyed)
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
                            fragment.UpdateEmptyState();

                            EditText editText = fragment.searchEdit;
                            editText.setText(editText.getText().toString());
                            editText.setSelection(editText.getText().toString().length());

                            fragment.progressBar.setVisibility(View.GONE);

                            if (fragment.contactsList.getAdapter() != null && fragment.adapter != null)
                            {
                                fragment.RebuildListItems();
                            }
                            else
                            {
                                fragment.adapter = new ContactsAdapter(fragment);
                                fragment.requireContext();

                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                                fragment.contactsList.setLayoutManager(linearLayoutManager);
                                fragment.contactsList.setAdapter(fragment.adapter);
                            }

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
            case 10:
            {
                SortChangeListener sortChangeListener = (SortChangeListener) target;
                View root = (ViewGroup) arg;

                BaseFragment fragment = (SimContactsFragment2) sortChangeListener.fragment;
                try
                {
                    View closeButton;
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
                                String nameKey = DialerFragment.getNameKey(name);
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

                ((MainThreadExecutor) AppExecutors.getInstance().mainThreadExecutor).execute(new TaskRunnable(fragment, 12, entries));

                break;
            }
            case 12:
            {
                DialerFragment fragment = (DialerFragment) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.rootView != null)
                    {
                        LifecycleHolder lifecycleHolder = fragment.getLifecycleOwner();
                        lifecycleHolder.initialize();

                        if (lifecycleHolder.lifecycleRegistry.state != destroyed)
                        {
                            ArrayList arr = fragment.recentCalls;
                            if (arr == null)
                            {
                                fragment.recentCalls = new ArrayList();
                            }
                            else
                            {
                                arr.clear();
                            }

                            fragment.recentCalls.addAll(loaded);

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

                            RecyclerAdapter contactsAdapter;
                            if (fragment.contactsList.getAdapter() != null && (contactsAdapter = fragment.contactsAdapter) != null)
                            {
                                contactsAdapter.refresh();
                            }
                            else
                            {
                                fragment.contactsAdapter = new ContactAdapter(fragment);
                                fragment.requireContext();

                                fragment.contactsList.setLayoutManager(new LinearLayoutManager(1));
                                fragment.contactsList.setAdapter(fragment.contactsAdapter);
                            }

                            fragment.dialedNumber.setText(fragment.dialedText);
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
            case 13:
            {
                SimContactsFragment fragment = (SimContactsFragment) target;
                ArrayList loaded = (ArrayList) arg;

                try
                {
                    if (fragment.isAdded() && fragment.rootView != null)
                    {
                        LifecycleHolder lifecycleHolder = fragment.getLifecycleOwner();
                        lifecycleHolder.initialize();

                        if (lifecycleHolder.lifecycleRegistry.state != destroyed)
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

                            if (fragment.contactUris[1] != null)
                            {
                                fragment.secondSimView.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                fragment.secondSimView.setVisibility(View.GONE);
                            }
                            fragment.UpdateEmptyState();

                            EditText editText = fragment.searchEdit;
                            editText.setText(editText.getText().toString());
                            editText.setSelection(editText.getText().toString().length());

                            fragment.progressBar.setVisibility(View.GONE);

                            if (fragment.contactsList.getAdapter() != null && fragment.adapter != null)
                            {
                                fragment.RebuildListItems();
                            }
                            else
                            {
                                fragment.adapter = new ContactsAdapter(fragment);
                                fragment.requireContext();

                                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                                fragment.contactsList.setLayoutManager(linearLayoutManager);
                                fragment.contactsList.setAdapter(fragment.adapter);
                            }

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
                    Log.d("Fragment_SIM_Contacts", exception.toString());
                }

                break;
            }
            case 14:
            {
                SimContactsFragment fragment = (SimContactsFragment) target;
                Context context = (Context) arg;

                ArrayList contacts;
                try
                {
                    String[] accountNames = ContactHelper.getSimAccountNames(context);

                    HashMap primaryCache = new HashMap();
                    fragment.primaryContactCache = primaryCache;
                    HashMap secondaryCache = new HashMap();
                    fragment.secondaryContactCache = secondaryCache;

                    if (accountNames[0] != null && !accountNames[0].isEmpty())
                    {
                        HashMap contactsByName = ContactHelper.getContactsByName(context, accountNames[0], accountNames[1]);
                        fragment.primaryContactCache = contactsByName;
                    }

                    if (accountNames[2] != null && !accountNames[2].isEmpty())
                    {
                        fragment.secondaryContactCache =
                                ContactHelper.getContactsByName(context, accountNames[2], accountNames[3]);
                    }

                    fragment.contactUris = ContactHelper.getSimAdnUris(context);
                    fragment.simUris = ContactHelper.getSimOperatorNames(context);
                    contacts = fragment.loadSimContacts(context, fragment.contactUris);
                }
                catch (Exception e)
                {
                    Log.e("Fragment_SIM_Contacts", e.toString());
                    contacts = new ArrayList();
                }

                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor) AppExecutors.getInstance().mainThreadExecutor;
                mainThreadExecutor.execute(new TaskRunnable(fragment, 13, contacts));

                break;
            }
            case 15:
            {
                this.applyActionModeColor();

                break;
            }
            case 16:
            {
                JobService service = (JobInfoSchedulerService) target;
                JobParameters parameters = (JobParameters) arg;
                service.jobFinished(parameters, false);

                break;
            }
            default:
            {
                MaterialButton button = (MaterialButton) target;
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

    private final void applyActionModeColor() {
        SortChangeListener listener = (SortChangeListener) this.target;
        View root = (ViewGroup) this.arg;
        BaseFragment fragment = (SimContactsFragment) listener.fragment;
        try {
            View closeButton = root.findViewById(fragment.getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (closeButton == null) {
                closeButton = root.findViewById(R.id.action_mode_close_button);
            }
            if (closeButton != null) {
                ((View) closeButton.getParent()).setBackgroundColor(ContactHelper.getStatusBarColor(fragment.requireContext()));
            }
        } catch (Exception e) {
            Log.d("Fragment_SIM_Contacts", e.toString());
        }
    }
}
