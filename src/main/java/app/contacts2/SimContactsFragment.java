/*
 * Shows the contacts stored on up to two SIMs as a searchable, selectable list with ad rows mixed
 * in, plus a bottom menu that copies, deletes or exports the selected contacts. refreshContacts
 * clears the selection and hands loading to a background task. loadSimContacts reads each SIM URI
 * allowed by filterMode into a name-sorted list. rebuildDisplayList turns allContacts into
 * displayItems for the adapter. Selection lives in selectedContacts and is toggled through the
 * static toggleSelection, which also updates the static action mode; exports go through the system
 * create-document screen and return to ResultHandler.
 */
package app.contacts2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdLoader;
import app.ads.AppExecutors;
import app.ads.BannerAdListener;
import app.ads.IdGenerator;
import app.ads.MessageViewModel;
import app.contacts.ContactHelper;
import app.model.AdItem;
import app.model.CachedContact;
import app.model.SimContactItem;
import app.model.ListItem;
import app.model.SimContact;
import app.sim.FullScreenAdLoadCallback;
import app.sim.FilterClickListener;
import app.simcontacts.tasks.TaskRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The fragment itself is the click listener for the bottom menu and its four action areas.
 */
public class SimContactsFragment extends Fragment implements View.OnClickListener {

    public FrameLayout adContainer;
    public AdView bannerAd;
    public FastScrollRecyclerView recyclerView;
    public String contactNumber = "";
    public ArrayList contacts = new ArrayList();
    /**
     * Contacts picked by the user, matched by equals against allContacts entries; refreshContacts
     * replaces it with a new empty list.
     */
    public ArrayList<SimContact> selectedContacts = new ArrayList<>();
    /**
     * Source list indexed by the position argument of toggleSelection and wrapped, together with
     * its index, into displayItems.
     */
    public ArrayList<SimContact> allContacts = new ArrayList<>();

    public LinearLayout bottomMenu;
    /**
     * Static, so one action mode is shared by every instance of this fragment; toggleSelection and
     * onPause finish it.
     */
    public static ActionMode actionMode;
    public EditText searchEdit;
    public ContactsAdapter adapter;
    public int accentColor;

    public TextView emptyText;
    public ProgressBar progressBar;
    public ActivityResultLauncher callPermissionLauncher;

    /**
     * Rows shown by the adapter: contacts wrapped in SimContactItem, mixed with AdItem slots,
     * so adapter positions differ from allContacts positions.
     */
    public final ArrayList<ListItem> displayItems = new ArrayList<>();

    public MessageViewModel viewModel;

    public InterstitialAd fullScreenAd;

    public LinearLayout filterLayout;
    public ImageView filterButton;
    /**
     * Keyed by contact name followed directly by number, mapping to CachedContact values whose id
     * and account fields are copied onto contacts read from the SIM at index 0;
     * secondaryContactCache serves index 1 the same way.
     */
    public HashMap primaryContactCache = new HashMap();
    public HashMap secondaryContactCache = new HashMap();
    /**
     * Up to two SIM table URIs; loadSimContacts skips null entries, and skips index 0 or 1
     * according to filterMode.
     */
    public android.net.Uri[] simUris;
    public String[] simNames;

    public int filterMode = 0; // 0 : all ,  1 : first,  2: second

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, and field
     * initializers run while the fragment is constructed; ResultHandler codes 3 and 4 tell the
     * vCard and spreadsheet results apart.
     */
    public final ActivityResultLauncher vcfLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ResultHandler(this, 3));

    public final ActivityResultLauncher excelLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ResultHandler(this, 4));
    /**
     * Name proposed in the last export request, kept on the fragment as well as passed to the
     * picker as the document title.
     */
    public String exportFileName = "";

    public final SelectionModeCallback selectionModeCallback = new SelectionModeCallback(1, this);

    /**
     * Set just before an export picker is launched so the onPause it causes does not finish the
     * action mode and drop the selection.
     */
    public boolean exporting = false;


    /**
     * Adds allContacts[position] to the selection if absent, otherwise removes it. An empty
     * selection finishes the action mode. Otherwise the adapter is redrawn, fully when refreshAll
     * is set or else only at adapterPosition. adapterPosition is a display position and differs
     * from position whenever ad rows come earlier in displayItems. The subtitle then shows the
     * count, with a singular text for exactly one item.
     */
    public static void toggleSelection(SimContactsFragment fragment, int position, int adapterPosition,
                                       boolean refreshAll) {
        if (!fragment.selectedContacts.contains(fragment.allContacts.get(position))) {
            fragment.selectedContacts.add((SimContact) fragment.allContacts.get(position));
        } else {
            fragment.selectedContacts.remove(fragment.allContacts.get(position));
        }
        if (fragment.selectedContacts.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (refreshAll) {
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.adapter.notifyItemChanged(adapterPosition);
            }
            int count = fragment.selectedContacts.size();
            if (actionMode != null) {
                if (count == 0) {
                    actionMode.setSubtitle("0 " + fragment.getString(R.string.strItemsSelected));
                } else if (count == 1) {
                    actionMode.setSubtitle(fragment.getString(R.string.str1ItemSelected));
                } else {
                    actionMode.setSubtitle(count + " " + fragment.getString(R.string.strItemsSelected));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sim_contacts, container, false);

        // The view model is scoped to the activity, so fragments of the same activity that obtain
        // MessageViewModel this way share it; refresh requests on simContactsRefresh go to
        // ResultHandler code 0 while this view lives.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);

        viewModel.simContactsRefresh.observe(getViewLifecycleOwner(), new ResultHandler(this, 0));

        searchEdit = view.findViewById(R.id.editText1);

        accentColor = ContactHelper.getPrimaryColor(requireActivity());

        emptyText = view.findViewById(R.id.textView1);
        emptyText.setVisibility(View.GONE);

        // This call must come after emptyText and searchEdit are looked up, since updateEmptyState
        // uses both; allContacts may still be empty here, so the empty message shows until a load
        // updates it.
        updateEmptyState();

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar1);
        progressBar.getIndeterminateDrawable().setTint(accentColor);
        progressBar.setVisibility(View.GONE);
        bottomMenu = view.findViewById(R.id.layBottomMenu);
        bottomMenu.setOnClickListener(this);
        bottomMenu.setVisibility(View.GONE);

        ImageView imgCopy = view.findViewById(R.id.imageViewCopyToDevice);
        ImageView imgDelete = view.findViewById(R.id.imageViewDelete);
        ImageView imgToExcel = view.findViewById(R.id.imageViewExportToExcel);
        ImageView imgToVCF = view.findViewById(R.id.imageViewExportToVCF);

        imgCopy.setColorFilter(requireActivity().getColor(R.color.colorCalls));
        imgDelete.setColorFilter(requireActivity().getColor(R.color.colorMessages));
        imgToExcel.setColorFilter(requireActivity().getColor(R.color.colorCopyToDevice));
        imgToVCF.setColorFilter(requireActivity().getColor(R.color.colorCopyNumber));

        LinearLayout layCopyToDevice = view.findViewById(R.id.layCopyToDevice);
        LinearLayout layDelete = view.findViewById(R.id.layDelete);
        LinearLayout layExportToExcel = view.findViewById(R.id.layExportToExcel);
        LinearLayout layExportToVCF = view.findViewById(R.id.layExportToVCF);

        layCopyToDevice.setOnClickListener(this);
        layDelete.setOnClickListener(this);
        layExportToExcel.setOnClickListener(this);
        layExportToVCF.setOnClickListener(this);

        TextView textViewCopyToDevice = view.findViewById(R.id.textViewCopyToDevice);
        textViewCopyToDevice.setText(getString(R.string.strCopyToDevice));
        filterLayout = view.findViewById(R.id.layFilter);

        filterButton = view.findViewById(R.id.imageViewFilter);
        filterButton.setOnClickListener(new FilterClickListener(3, this));

        // filterMode belongs to the fragment, not the view, so a recreated view gets the button
        // style matching the filter still in effect.
        if(filterMode == 0 ){
            filterButton.setBackgroundResource(R.drawable.btn_filter);
        }else{
            filterButton.setBackgroundResource(R.drawable.btn_filter_selected);
        }

        // This call needs progressBar and emptyText, which are set above; loading runs in the
        // background and fills the list later.
        refreshContacts();

        searchEdit.addTextChangedListener(new SearchTextWatcher(2, this));
        callPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ResultHandler(this, 1));


        adContainer = view.findViewById(R.id.adContainerView);

        SharedPreferences pref = requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String purchasedState = pref.getString("pref_pro_app_purchased", "");
        // Ad strip height is observed only when no purchase string is stored; ResultHandler code 2
        // handles the changes.
        if (purchasedState.isEmpty()) {

            viewModel.adStripHeight.observe(getViewLifecycleOwner(), new ResultHandler(this, 2));
        }

        return view;
    }


    @Override
    public final void onDestroy() {


        // Releases the banner made by setupBannerAd, if one was made.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Native ads are destroyed before the view goes, both through the adapter's ad manager and
        // for each AdItem in displayItems that holds a loaded ad, reached through the adapter's
        // owner.
        if (adapter != null) {

            if (adapter.nativeAdManager != null) {
                adapter.nativeAdManager.destroyAds();
            }

            SimContactsFragment fragment = (SimContactsFragment) adapter.owner;
            ArrayList<ListItem> list = fragment.displayItems;

            if (list != null) {
                for (ListItem itemModel : list) {
                    if (itemModel instanceof AdItem) {
                        AdItem adItem = (AdItem) itemModel;
                        if (adItem.nativeAd != null) {
                            adItem.nativeAd.destroy();
                        }
                    }
                }

            }

        }

        super.onDestroyView();

    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        // Launching an export picker pauses this fragment; the exporting flag lets that one pause
        // keep the action mode and selection, and clearing it makes any later pause finish them.
        if (!exporting) {
            if (actionMode != null) {
                actionMode.finish();
            }
        }
        exporting = false;

        super.onPause();
    }

    @Override
    public final void onResume() {

        super.onResume();

        if (bannerAd != null) {
            bannerAd.resume();
        }

    }

    /**
     * Reads each SIM table allowed by filterMode: mode 1 skips index 1, mode 2 skips index 0, and
     * mode 0 reads both. Rows go into a TreeMap with case-insensitive keys, so the returned list
     * is ordered by name, with ties broken by SIM character and then _id. A row with an equal key
     * overwrites the earlier one. Any exception ends the whole read and is only logged, so the
     * list holds whatever was gathered before it.
     */
    public final ArrayList loadSimContacts(Context context, android.net.Uri[] simUris) {

        TreeMap<String, SimContact> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        Cursor cursor = null;
        try {
            for (int i = 0; i < simUris.length; i++) {
                if (i == 0 && filterMode == 2) continue;
                if (i == 1 && filterMode == 1) continue;

                if (simUris[i] == null)
                    continue;

                String contactName = "";
                String contactId = "";
                String contactPhone = "";

                try {

                    cursor =
                            context.getContentResolver().query(simUris[i], null, null, null, null);
                    if (cursor == null)
                        continue;


                    while (cursor.moveToNext()) {

                        contactName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        contactId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                        contactPhone = cursor.getString(cursor.getColumnIndexOrThrow("number"));
                        String rawContactId = "";
                        String accountName = "";
                        String accountType = "";
                        // Null name or number become empty strings so the cache key and sort key
                        // can always be built.
                        if (contactName == null) {
                            contactName = "";
                        }
                        if (contactPhone == null) {
                            contactPhone = "";
                        }

                        // last character of the SIM uri, part of the sort key
                        String simNo = simUris[i].toString().substring(simUris[i].toString().length() - 1);

                        // Rows with no cache entry, or a null one, keep empty raw id and account
                        // fields.
                        if (i == 0) {
                            String key = contactName.concat(contactPhone);
                            if (primaryContactCache.containsKey(key)) {

                                CachedContact cc = (CachedContact) primaryContactCache.get(key);
                                if (cc != null) {
                                    rawContactId = cc.id;
                                    accountName = cc.accountName;
                                    accountType = cc.accountType;
                                }

                            }

                        } else if (i == 1) {
                            String key = contactName.concat(contactPhone);
                            if (secondaryContactCache.containsKey(key)) {

                                CachedContact cc = (CachedContact) secondaryContactCache.get(key);
                                if (cc != null) {
                                    rawContactId = cc.id;
                                    accountName = cc.accountName;
                                    accountType = cc.accountType;
                                }

                            }

                        }

                        // For example, name "Ann", SIM character "1" and _id "17" give key
                        // "Ann\n117"; the line break keeps it apart from "Ann1" with _id "7".
                        String key = contactName.concat("\n").concat(simNo).concat(contactId);
                        // Each contact keeps the URI of the SIM it was read from.
                        android.net.Uri contactUri = simUris[i];
                        int color = IdGenerator.instance.nextId();

                        SimContact sc = new SimContact();
                        sc.id = contactId;
                        sc.name = contactName;
                        sc.number = contactPhone;
                        sc.simUri = contactUri;
                        sc.rawContactId = rawContactId;
                        sc.accountName = accountName;
                        sc.accountType = accountType;
                        sc.color = color;
                        result.put(key, sc);


                    }
                } finally {

                    // The finally closes each SIM's cursor before the next query, also when the
                    // continue above leaves the body early.
                    if (cursor != null)
                        cursor.close();

                }
            }
        } catch (Exception e) {
            Log.e("Fragment_SIM_Contacts", e.toString());
        }
        Collection<SimContact> values = result.values();
        ArrayList simContacts = new ArrayList(values);
        return simContacts;
    }


    /**
     * Formats the current time as day, month, year, hour, minute, second and millisecond, then
     * strips the underscores, leaving 17 digits. The English locale keeps those digits ASCII. The
     * localized SIM-contacts title, with spaces turned into underscores, is put in front, then an
     * underscore, the digits and the extension.
     */
    public final String buildExportFileName(String extension) {
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS", java.util.Locale.ENGLISH);
        String currentDateandTime = sdf.format(new Date());
        String fileNameDate = currentDateandTime.replace("_", "");
        String fileName =
                getString(R.string.strSIMContacts).replace(" ", "_") + "_" + fileNameDate + extension;
        return fileName;
    }

    /**
     * Clears the selection and shows the spinner, then hands the reload to TaskRunnable task 14 on
     * the background executor. With no context the method returns and the spinner stays visible.
     * The application context is passed so the background work keeps no reference to the activity.
     */
    public final void refreshContacts() {
        selectedContacts = new ArrayList();
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        Context context = getContext();
        if (context == null)
            return;

        context = context.getApplicationContext();
        AppExecutors.getInstance().backgroundExecutor.execute(new TaskRunnable(this, 14, context));
    }

    /**
     * Rebuilds displayItems from allContacts and redraws the whole adapter. With 2 to 4 contacts
     * one ad row goes at the end. With 5 or more, ads are spread through the list, and with 0 or 1
     * contact no ad is shown.
     */
    public final void rebuildDisplayList() {

        displayItems.clear();

        int totalContacts = allContacts.size();

        Context context = requireActivity();
        SharedPreferences pref = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
        String proAppPurchased = pref.getString("pref_pro_app_purchased", "");

        // True when no purchase string is stored, and only then are AdItem rows added below.
        boolean isPurchased = proAppPurchased.isEmpty();

        // Rule 1: If list size is between 2 to 4 → Show all contacts + one Ad at end (unless the pro app is purchased)
        if (totalContacts >= 2 && totalContacts <= 4) {
            for (int i = 0; i < totalContacts; i++) {
                displayItems.add(new SimContactItem(allContacts.get(i), i));
            }
            if (isPurchased) {
                displayItems.add(new AdItem());
            }

        } else if (totalContacts >= 5) {// Rule 2: If list size is greater than or equal to 5 → Show first 4 contacts, then Ad, then an Ad after every further 8 contacts (unless the pro app is purchased)

            int contactIndex = 0;
            int itemIndex = 0;

            while (contactIndex < totalContacts) {

                // itemIndex counts display slots, ads included, so ads land at slots 4, 13, 22 and
                // so on. For example, 10 contacts with ads on give 4 contacts, an ad, then the
                // remaining 6 contacts, 11 rows in all.
                boolean shouldShowAd =
                        itemIndex == 4 || (itemIndex > 4 && (itemIndex - 4) % 9 == 0);

                if (shouldShowAd) {
                    if (isPurchased) {
                        displayItems.add(new AdItem());
                    } else {
                        displayItems.add(new SimContactItem(allContacts.get(contactIndex), contactIndex));
                        contactIndex++;
                    }
                } else {
                    displayItems.add(new SimContactItem(allContacts.get(contactIndex), contactIndex));
                    contactIndex++;
                }
                itemIndex++;
            }
        } else {// Rule 3: If list size is less than 2 → Show contacts without any Ad

            for (int i = 0; i < totalContacts; i++) {
                displayItems.add(new SimContactItem(allContacts.get(i), i));
            }
        }

        adapter.notifyDataSetChanged();

    }


    /**
     * The hint is updated only while the search box is empty; with text entered, the previous hint
     * stays.
     */
    public final void updateEmptyState() {
        if (allContacts.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
        if (searchEdit.getText().toString().isEmpty()) {
            searchEdit.setHint(getString(R.string.strSearchFrom) + " " + allContacts.size() + " " + getString(R.string.strContacts));
        }
    }


    /**
     * Builds an anchored adaptive banner as wide as the screen in dp; for example 1080 pixels at
     * density 2.625 give (int) 411.4 = 411. The banner replaces anything already in adContainer,
     * the request is sent, and BannerAdListener code 2 is attached after loadAd.
     */
    public final void setupBannerAd() {

        adContainer.setVisibility(View.VISIBLE);

        bannerAd = new AdView(requireActivity());
        bannerAd.setAdUnitId(getString(R.string.adsIDBanner));

        FragmentActivity activity = requireActivity();
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        int adWidth = (int) (outMetrics.widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        bannerAd.setAdSize(adSize);

        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        AdRequest request = new AdRequest.Builder().build();

        bannerAd.loadAd(request);

        bannerAd.setAdListener(new BannerAdListener(2, this));
    }


    /**
     * Only starts loading the interstitial; FullScreenAdLoadCallback code 3 receives the loaded ad
     * or the failure.
     */
    public final void showFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(requireActivity(), getString(R.string.adsIDFullScreen), adRequest, new FullScreenAdLoadCallback(3, this));
    }


    /**
     * Handles the four bottom-menu areas, each of which first refuses an empty selection with a
     * toast. Copy and delete ask for confirmation and pass the answer to DeleteConfirmListener
     * with codes 0 and 1. The two exports open the system create-document screen with a
     * timestamped name.
     */
    @Override
    public final void onClick(View view) {

        int id = view.getId();
        if (id == R.id.layCopyToDevice) {

            if (selectedContacts.isEmpty()) {
                Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                builder.setTitle(getString(R.string.strCopyToDeviceMemory));
                builder.setMessage(
                        getString(R.string.strAreYouSureYouWantToCopy).concat(" ").concat(String.valueOf(selectedContacts.size())).concat(" ").concat(getString(R.string.strContactsQuestion)));
                String yesButtonText = getString(R.string.strYes);
                DeleteConfirmListener listener =
                        new DeleteConfirmListener(0, this);
                builder.setPositiveButton(yesButtonText, listener);
                String cancelButtonText = getString(R.string.strCancel);
                NoOpClickListener c = new NoOpClickListener();
                builder.setNegativeButton(cancelButtonText, c);
                AlertDialog dialog = builder.show();
                // The dialog buttons are coloured after show, and any exception there is only
                // logged, so the dialog stays usable.
                try {

                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(requireActivity().getColor(R.color.colorConfirm));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(requireActivity().getColor(R.color.textColorDark));

                } catch (Exception ex) {

                    Log.d("Fragment_SIM_Contacts", ex.toString());
                }
            }
        } else {
            if (id == R.id.layDelete) {

                if (selectedContacts.isEmpty()) {
                    Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(getString(R.string.strDelete));
                    builder.setMessage(
                            getString(R.string.strAreYouSureYouWantToDelete).concat(" ").concat(String.valueOf(selectedContacts.size())).concat(" ").concat(getString(R.string.strContactsQuestion)));
                    String yesButtonText = getString(R.string.strDelete);
                    DeleteConfirmListener listener =
                            new DeleteConfirmListener(1, this);
                    builder.setPositiveButton(yesButtonText, listener);
                    String noButtonText = getString(R.string.strCancel);
                    NoOpClickListener c = new NoOpClickListener();
                    builder.setNegativeButton(noButtonText, c);
                    AlertDialog dialog = builder.show();

                    try {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(requireActivity().getColor(R.color.colorConfirm));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(requireActivity().getColor(R.color.textColorDark));
                    } catch (Exception ex) {
                        Log.d("Fragment_SIM_Contacts", ex.toString());
                    }
                }
            } else if (id == R.id.layExportToExcel) {


                if (selectedContacts.isEmpty()) {

                    Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_SHORT)
                            .show();

                } else {

                    // The flag must be set before launch so the pause caused by the picker keeps
                    // the selection; onPause clears it.
                    exporting = true;
                    AdLoader.isDebug = true;
                    String fileName = buildExportFileName(".xls");

                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/vnd.ms-excel");

                    exportFileName = fileName;
                    intent.putExtra(Intent.EXTRA_TITLE, fileName);

                    excelLauncher.launch(intent, null);

                }

            } else if (id == R.id.layExportToVCF) {

                if (selectedContacts.isEmpty()) {

                    Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_SHORT)
                            .show();

                } else {

                    // Same order as the spreadsheet export: the flag is set before the picker
                    // starts, and only the extension, MIME type and launcher differ.
                    exporting = true;
                    AdLoader.isDebug = true;
                    String fileName = buildExportFileName(".vcf");

                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("text/x-vcard");

                    exportFileName = fileName;
                    intent.putExtra(Intent.EXTRA_TITLE, fileName);

                    vcfLauncher.launch(intent, null);

                }
            }
        }
    }

}
