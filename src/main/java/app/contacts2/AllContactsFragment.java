/*
 * Shows the device's contacts as a searchable, selectable list and runs bulk actions on the
 * selection: copy to a SIM, delete, and export to a VCF or Excel file. Loading starts on a
 * background executor through TaskRunnable. rebuildListItems turns contacts into listItems, the
 * adapter's rows, and mixes in native ad rows when the pro preference is empty. Each contact tap
 * goes through toggleSelection, which updates selectedContacts and the shared action mode. Every
 * bottom menu action then reads selectedContacts. Banner ad observation, and native ad slots,
 * depend on that same preference, and the ads are destroyed in the view and fragment teardown
 * callbacks.
 */
package app.contacts2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdLoader;
import app.ads.AppExecutors;
import app.ads.BannerAdListener;
import app.ads.MessageViewModel;
import app.contacts.ContactHelper;
import app.model.AdItem;
import app.model.Contact;
import app.model.ContactItem;
import app.model.ListItem;
import app.sim.FullScreenAdLoadCallback;
import app.sim.ColorAdapter;
import app.sim.DismissClickListener;
import app.sim.FilterClickListener;
import app.simcontacts.tasks.TaskRunnable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AllContactsFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so one action mode is shared by every instance. toggleSelection finishes it when the
     * selection becomes empty, and onPause finishes it unless an export picker is pending.
     */
    public static ActionMode actionMode;
    /**
     * The rows the adapter draws, contact rows and ad rows together. onDestroyView walks this list
     * to destroy any native ads it holds.
     */
    public final ArrayList<ListItem> listItems = new ArrayList<>();
    public final ColorAdapter accountFilterAdapter = new ColorAdapter(1, this);
    public final SelectionModeCallback selectionModeCallback = new SelectionModeCallback(0, this);
    /**
     * Both export launchers are registered in field initializers, so registration happens while
     * the fragment is being constructed, before it is created.
     */
    public final ActivityResultLauncher<Intent> vcfExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 3));
    public final ActivityResultLauncher<Intent> excelExportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
    public String contactNumber = "";
    /**
     * Read as index 0 for SIM 1 and index 1 for SIM 2 by the copy dialog in onClick, so both
     * arrays need at least two entries before that dialog opens.
     */
    public Uri[] simUris;
    public String[] simNames;
    public FastScrollRecyclerView contactsList;
    public ContactsAdapter adapter;
    public EditText searchEdit;
    public TextView emptyText;
    public ProgressBar progressBar;
    public ArrayList<Contact> allContacts = new ArrayList<>();
    public ArrayList<Contact> selectedContacts = new ArrayList<>();
    /**
     * The contacts currently listed. ContactItem indexes and toggleSelection's contactIndex point
     * into this list, not into listItems.
     */
    public ArrayList<Contact> contacts = new ArrayList<>();
    public ArrayList filteredContacts = new ArrayList();
    public ArrayList pendingContacts = new ArrayList();
    public ArrayList selectedFilters = new ArrayList();
    public String exportFileName = "";
    /**
     * Set just before a document picker launches, because onPause fires as the picker covers the
     * fragment and would otherwise finish the action mode and drop the selection. onPause clears
     * it again.
     */
    public boolean awaitingExportResult = false;
    public ActivityResultLauncher<String> callPermissionLauncher;
    public MessageViewModel viewModel;
    public AdView bannerAdView;
    public FrameLayout adContainer;
    public InterstitialAd fullScreenAd;
    public int accentColor;
    public LinearLayout bottomMenu;
    public ImageView filterButton;

    /**
     * Finds the search text case-insensitively and colours its first match. For example, with
     * "Anna Smith" and query "smi", the match runs from index 5 to 8, so "Smi" becomes bold and
     * takes the primary colour. An empty query, no match, or any exception gives a plain builder
     * of the whole string.
     */
    public static SpannableStringBuilder highlightMatch(AllContactsFragment fragment, String string) {
        SpannableStringBuilder spannableStringBuilder;
        try {
            if (!fragment.searchEdit.getText().toString().equalsIgnoreCase("")) {
                if (string.toLowerCase().contains(fragment.searchEdit.getText().toString().toLowerCase())) {
                    int startIndex = string.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase());
                    // Despite its name, this is the end index of the match, its start plus the
                    // query length, which is what setSpan expects.
                    int queryLength = string.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase()) + fragment.searchEdit.getText().toString().toLowerCase().length();
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    if (startIndex >= 0 && queryLength >= 0) {
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, queryLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContactHelper.getPrimaryColor(fragment.requireActivity())), startIndex, queryLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableStringBuilder;
                }
            }
        } catch (Exception exception) {
            // Any failure, such as a detached fragment in requireActivity, is only logged, and the
            // method falls through to return the unstyled text.
            Log.d("Fragment_All_Contacts", exception.toString());
        }
        spannableStringBuilder = new SpannableStringBuilder(string);
        return spannableStringBuilder;
    }

    /**
     * contactIndex selects the contact in contacts, while adapterPosition is its row in listItems.
     * The two differ once ad rows are mixed in. refreshAll redraws every row instead of only that
     * one.
     */
    public static void toggleSelection(AllContactsFragment fragment, int contactIndex, int adapterPosition, boolean refreshAll) {
        String itemsSelected;
        // Membership is decided by the list's equals-based contains, so tapping a selected contact
        // removes it and tapping it again adds it back.
        if (!fragment.selectedContacts.contains(fragment.contacts.get(contactIndex))) {
            fragment.selectedContacts.add((Contact) fragment.contacts.get(contactIndex));
        } else {
            fragment.selectedContacts.remove(fragment.contacts.get(contactIndex));
        }
        if (fragment.selectedContacts.isEmpty()) {
            // With nothing left selected the action mode ends. This branch does not notify the
            // adapter, so any row refresh is left to whatever ending the action mode triggers.
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (refreshAll) fragment.adapter.notifyDataSetChanged();
            else fragment.adapter.notifyItemChanged(adapterPosition);
            int selectedCount = fragment.selectedContacts.size();
            if (actionMode != null) {
                switch (selectedCount) {
                    case 0:
                        itemsSelected = "0 " + fragment.getString(R.string.strItemsSelected);
                        actionMode.setSubtitle(itemsSelected);
                        return;
                    case 1:
                        itemsSelected = fragment.getString(R.string.str1ItemSelected);
                        actionMode.setSubtitle(itemsSelected);
                        return;
                    default:
                        // For example, three selected contacts give "3 " followed by the
                        // items-selected string. Exactly one uses its own singular string.
                        itemsSelected = selectedCount + " " + fragment.getString(R.string.strItemsSelected);
                        actionMode.setSubtitle(itemsSelected);
                        break;
                }
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sim_contacts, container, false);
        // The ViewModel is scoped to the activity, so its refresh and ad-strip LiveData are shared
        // with whatever else in the activity uses MessageViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        viewModel.allContactsRefresh.observe(getViewLifecycleOwner(), new ActivityResultHandler(this, 1));
        searchEdit = rootView.findViewById(R.id.editText1);
        accentColor = ContactHelper.getPrimaryColor(requireActivity());

        emptyText = rootView.findViewById(R.id.textView1);
        emptyText.setVisibility(View.GONE);
        // Must come after searchEdit and emptyText are assigned, since it reads both. contacts is
        // still empty here, so the empty text shows and the hint shows 0 until loading finishes.
        updateEmptyState();
        contactsList = rootView.findViewById(R.id.recyclerView);

        progressBar = rootView.findViewById(R.id.progressBar1);
        progressBar.getIndeterminateDrawable().setTint(accentColor);
        progressBar.setVisibility(View.GONE);

        bottomMenu = rootView.findViewById(R.id.layBottomMenu);
        bottomMenu.setOnClickListener(this);
        bottomMenu.setVisibility(View.GONE);

        ImageView copyToDeviceButton = rootView.findViewById(R.id.imageViewCopyToDevice);
        ImageView deleteButton = rootView.findViewById(R.id.imageViewDelete);
        ImageView exportToExcelButton = rootView.findViewById(R.id.imageViewExportToExcel);
        ImageView exportToVCFButton = rootView.findViewById(R.id.imageViewExportToVCF);

        copyToDeviceButton.setColorFilter(requireActivity().getColor(R.color.colorCalls));
        deleteButton.setColorFilter(requireActivity().getColor(R.color.colorMessages));
        exportToExcelButton.setColorFilter(requireActivity().getColor(R.color.colorCopyToDevice));
        exportToVCFButton.setColorFilter(requireActivity().getColor(R.color.colorCopyNumber));

        LinearLayout copyToDeviceLayout = rootView.findViewById(R.id.layCopyToDevice);
        LinearLayout deleteLayout = rootView.findViewById(R.id.layDelete);
        LinearLayout exportToExcelLayout = rootView.findViewById(R.id.layExportToExcel);
        LinearLayout exportToVCFLayout = rootView.findViewById(R.id.layExportToVCF);

        copyToDeviceLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        exportToExcelLayout.setOnClickListener(this);
        exportToVCFLayout.setOnClickListener(this);

        TextView copyToDeviceText = rootView.findViewById(R.id.textViewCopyToDevice);

        copyToDeviceText.setText(getString(R.string.strCopyToSIM));

        // Needs emptyText and progressBar already bound, because it toggles both before handing
        // work to the background executor.
        loadContacts();
        searchEdit.addTextChangedListener(new SearchTextWatcher(0, this));
        LinearLayout filterLayout = rootView.findViewById(R.id.layFilter);
        filterLayout.setVisibility(View.VISIBLE);
        filterButton = rootView.findViewById(R.id.imageViewFilter);
        filterButton.setOnClickListener(new FilterClickListener(1, this));
        updateFilterButton();
        // The permission launcher is registered here with result mode 0, unlike the export
        // launchers, which are registered as fields.
        callPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 0));
        adContainer = rootView.findViewById(R.id.adContainerView);
        SharedPreferences prefs = requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);

        // An empty pro-purchase preference marks the free version. Only then is the ad-strip
        // height observed, so pro users never get that observer.
        if (prefs.getString("pref_pro_app_purchased", "").isEmpty()) {
            viewModel.adStripHeight.observe(getViewLifecycleOwner(), new ActivityResultHandler(this, 2));
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The banner exists only if loadBannerAd ran, so it is null-checked before being destroyed
        // with the fragment.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Clean up native ads
        if (adapter != null) {
            // Native ads are released when the view goes away, both through the adapter's manager
            // and per AdItem, so none outlive the list that showed them.
            if (adapter.nativeAdManager != null) {
                adapter.nativeAdManager.destroyAds();
            }
            // Clean up native ad objects
            ArrayList ownerItems = ((AllContactsFragment) adapter.owner).listItems;
            if (ownerItems != null) {
                for (Object item : ownerItems) {
                    ListItem listItem = (ListItem) item;
                    if (listItem instanceof AdItem) {
                        AdItem adItem = (AdItem) listItem;
                        if (adItem.nativeAd != null) {
                            adItem.nativeAd.destroy();
                        }
                    }
                }
            }
        }
        // Remove ad from container
        if (adContainer != null) {
            // Detaches the banner view from the container being torn down with this view
            // hierarchy.
            adContainer.removeAllViews();
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        // The flag is reset on every pause, so it protects only the single pause caused by the
        // picker that set it.
        if (!awaitingExportResult && actionMode != null) actionMode.finish();
        awaitingExportResult = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Spaces in the title become underscores, and the underscores in the timestamp are stripped,
     * leaving a 17-digit run of day, month, year, hour, minute, second and milliseconds before the
     * extension. Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
     */
    public final String buildExportFileName(String fileExtension) {
        return getString(R.string.strSIMContacts).replace(" ", "_") + "_" + new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS", Locale.ENGLISH).format(new Date()).replace("_", "") + fileExtension;
    }

    /**
     * Clears the selection and filter lists, then shows the spinner. If the fragment has no
     * context it returns early and the spinner stays visible. The task gets the application
     * context, which outlives the activity while the background work runs.
     */
    public final void loadContacts() {
        selectedContacts = new ArrayList();

        filteredContacts = new ArrayList();
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Context context = getContext();
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        AppExecutors.getInstance().backgroundExecutor.execute(new TaskRunnable(this, 8, appContext));
    }

    /**
     * Rebuilds listItems from contacts. With the free version it mixes in AdItem rows, so list
     * positions differ from contact positions. Each ContactItem keeps its index into contacts
     * for that reason.
     */
    public final void rebuildListItems() {
        listItems.clear();
        int contactCount = contacts.size();
        int itemIndex = 0;
        // The same empty-string preference check used for ads in onCreateView decides whether ad
        // rows are inserted.
        boolean isFreeVersion = requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty();

        // Two to four contacts get every contact followed by one trailing ad row in the free
        // version, so for 3 contacts there are 4 rows.
        if (contactCount >= 2 && contactCount <= 4) {
            // Add all contacts and ONE ad at the end
            for (int i = 0; i < contactCount; i++) {
                listItems.add(new ContactItem(contacts.get(i), i));
            }
            // Add single ad at the end only for free version
            if (isFreeVersion) {
                listItems.add(new AdItem());
            }
        } else if (contactCount >= 5) {
            // Ad slot at list position 4, then at every 9th position after that (free version only)
            int slotIndex = 0;
            // The loop counts rows in slotIndex and consumes contacts in itemIndex, and stops once
            // every contact is placed, so this branch never ends on an ad. For example, with 10
            // free-version contacts, slots 0 to 3 hold contacts 0 to 3, slot 4 is an ad, slots 5
            // to 10 hold contacts 4 to 9, and the list has 11 rows.
            while (itemIndex < contactCount) {
                // True for a contact slot. Slots 4, 13, 22 and so on, where (slotIndex - 4) is a
                // multiple of 9, are ad slots.
                if (slotIndex != 4 && (slotIndex <= 4 || (slotIndex - 4) % 9 != 0)) {
                    listItems.add(new ContactItem(contacts.get(itemIndex), itemIndex));
                    itemIndex++;
                } else if (isFreeVersion) {
                    listItems.add(new AdItem());
                } else {
                    listItems.add(new ContactItem(contacts.get(itemIndex), itemIndex));
                    itemIndex++;
                }
                slotIndex++;
            }
        } else {
            // For counts 1 or 0 - just add contacts, no ads
            for (int i = 0; i < contactCount; i++) {
                listItems.add(new ContactItem(contacts.get(i), i));
            }
        }

        // Notify adapter of changes
        adapter.notifyDataSetChanged();
    }

    public final void exportToFile(Uri fileUri) {
        // A one-element array, so the background runnable can update the shared counter that a
        // final captured local would not allow.
        final int[] processedCount = {0};
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar_vertical);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Not cancelable, so the user cannot dismiss progress while the background write is
        // running.
        dialog.setCancelable(false);
        TextView messageText = dialog.findViewById(R.id.textViewMessage);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar1);
        TextView percentageText = dialog.findViewById(R.id.textViewPercentage);
        TextView itemCountText = dialog.findViewById(R.id.textViewNumberOfItems);
        // The progress bar counts contacts, so its maximum is the number selected.
        progressBar.setMax(selectedContacts.size());
        messageText.setText(getString(R.string.strCopyingContacts));
        dialog.show();
        AppExecutors.getInstance().backgroundExecutor.execute(new ImportProgressRunnable(this, fileUri, processedCount, progressBar, percentageText, itemCountText, dialog));
    }

    public final void updateEmptyState() {
        // Shown only when contacts is empty. A search that filters everything out but leaves
        // contacts non-empty keeps it hidden.
        if (contacts.isEmpty()) emptyText.setVisibility(View.VISIBLE);
        else emptyText.setVisibility(View.GONE);
        // The hint is refreshed only while the field is empty, the only time it is visible. For
        // example, 12 contacts give the search-from string, then 12, then the contacts string.
        if (searchEdit.getText().toString().isEmpty()) {
            searchEdit.setHint(getString(R.string.strSearchFrom) + " " + contacts.size() + " " + getString(R.string.strContacts));
        }
    }

    public final void updateFilterButton() {
        // Highlighted only when some filters are chosen but not all of them. Choosing every entry
        // in filteredContacts looks the same as choosing none.
        if (!selectedFilters.isEmpty() && selectedFilters.size() != filteredContacts.size()) {
            filterButton.setBackgroundResource(R.drawable.btn_filter_selected);
        } else {
            filterButton.setBackgroundResource(R.drawable.btn_filter);
        }
    }

    public final void loadBannerAd() {
        adContainer.setVisibility(View.VISIBLE);
        bannerAdView = new AdView(requireActivity());
        bannerAdView.setAdUnitId(getString(R.string.adsIDBanner));

        AdView adView = bannerAdView;
        FragmentActivity activity = requireActivity();

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // Converts the screen width from pixels to dp for the adaptive banner size. For example,
        // 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

        adView.setAdSize(adSize);
        // Clears the container first, so repeated calls replace the banner instead of stacking
        // views.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        // Load banner ad
        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new BannerAdListener(1, this));
    }

    public final void showFullScreenAd() {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Loading is asynchronous. This method only requests the interstitial, and the loaded
            // ad or the failure is delivered to FullScreenAdLoadCallback.
            InterstitialAd.load(requireActivity(), getString(R.string.adsIDFullScreen), adRequest, new FullScreenAdLoadCallback(1, this));
    }

    @Override
    public final void onClick(View view) {
        String matchString;
        // Dispatches on the clicked layout's id. Each of the four actions first requires a
        // non-empty selection and otherwise shows the same toast.
        int viewId = view.getId();
        if (viewId == R.id.layCopyToDevice) {
            if (!selectedContacts.isEmpty()) {
                Dialog dialog = new Dialog(requireActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_copy_contact_to_sim_card);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(ContactHelper.getDialogWidth(requireActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                TextView titleText = dialog.findViewById(R.id.textViewTitle);
                titleText.setText(getString(R.string.strCopyToSIMMemory));
                TextView messageText = dialog.findViewById(R.id.textViewMessage);
                // Default message asking to confirm copying N contacts. It is replaced below when
                // a second SIM is present.
                matchString = getString(R.string.strAreYouSureYouWantToCopy) + " " + selectedContacts.size() + " " + getString(R.string.strContactsQuestion);
                RadioGroup radioGroup = dialog.findViewById(R.id.radioGroupSIM);
                AppCompatRadioButton sim1Button = dialog.findViewById(R.id.radioButtonSIM1);
                AppCompatRadioButton sim2Button = dialog.findViewById(R.id.radioButtonSIM2);
                // A SIM's name is added to its label when it has one. With no first SIM its button
                // is hidden, and SIM 2 is then pre-checked so that a choice always exists.
                if (!(simNames[0] == null || simNames[0].isEmpty())) {
                    sim1Button.setText(getString(R.string.strSIM1).concat(" (").concat(simNames[0]).concat(")"));
                } else if (simUris[0] == null) {
                    sim1Button.setVisibility(View.GONE);
                }
                if (!(simNames[1] == null || simNames[1].isEmpty())) {
                    sim2Button.setText(getString(R.string.strSIM2).concat(" (").concat(simNames[1]).concat(")"));


                }
                // A second SIM means there is a choice to make, so the message changes to a prompt
                // to pick a SIM.
                if (simUris[1] == null) {
                    sim2Button.setVisibility(View.GONE);
                } else {
                    matchString = getString(R.string.strPleaseSelectASIMCardBelowToSaveThisContact);
                }
                if (sim1Button.getVisibility() == View.GONE) {
                    sim2Button.setChecked(true);
                }
                messageText.setText(matchString);
                TextView cancelButton = dialog.findViewById(R.id.textViewCancel);
                TextView saveButton = dialog.findViewById(R.id.textViewSave);
                cancelButton.setOnClickListener(new DismissClickListener(dialog, 4));
                // The save listener receives the radio group and dialog, so the SIM choice is read
                // when Save is pressed, not when the dialog opens.
                saveButton.setOnClickListener(new SimChoiceListener(this, radioGroup, dialog));
                dialog.show();
            } else {
                Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layDelete) {
            if (!selectedContacts.isEmpty()) {
                // The positive button hands off to DeleteConfirmListener, and Cancel uses a
                // listener that does nothing, which simply closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).setTitle(getString(R.string.strDelete)).setMessage(getString(R.string.strAreYouSureYouWantToDelete).concat(" ").concat(selectedContacts.size() + "").concat(" ").concat(getString(R.string.strContactsQuestion))).setPositiveButton(getString(R.string.strDelete), new DeleteConfirmListener(2, this)).setNegativeButton(getString(R.string.strCancel), new NoOpClickListener()).show();
                // The buttons are recoloured after show(), because AlertDialog.getButton returns
                // null before the dialog is shown. Any failure here is only logged.
                try {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(requireActivity().getColor(R.color.colorConfirm));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(requireActivity().getColor(R.color.textColorDark));
                } catch (Exception exception) {
                    Log.d("Fragment_All_Contacts", exception.toString());
                }
            } else {
                Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layExportToExcel) {
            if (!selectedContacts.isEmpty()) {
                // Set before launching, so the pause caused by the document picker keeps the
                // action mode and selection alive.
                awaitingExportResult = true;
                AdLoader.isDebug = true;
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/vnd.ms-excel");
                // The generated name is stored in exportFileName and also suggested as the
                // picker's title, so the result handler can reuse it.
                exportFileName = buildExportFileName(".xls");
                intent.putExtra(Intent.EXTRA_TITLE, exportFileName);
                excelExportLauncher.launch(intent);
            } else {
                Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layExportToVCF) {
            if (!selectedContacts.isEmpty()) {
                awaitingExportResult = true;
                AdLoader.isDebug = true;
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The VCF branch repeats the Excel flow, with a vCard MIME type, the .vcf
                // extension and the VCF launcher.
                intent.setType("text/x-vcard");
                exportFileName = buildExportFileName(".vcf");
                intent.putExtra(Intent.EXTRA_TITLE, exportFileName);
                vcfExportLauncher.launch(intent);
            } else {
                Toast.makeText(requireActivity(), getString(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        }
    }
}
