package app.contacts2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.ViewModelProvider;

import app.ads.AdLoader;
import app.ads.AppExecutors;
import app.ads.MessageViewModel;
import app.contacts.ContactHelper;
import app.models.AdItem;
import app.models.Contact;
import app.models.ContactHeader;
import app.models.ListItem;
import app.sim.AdDismissListener;
import app.sim.ColorAdapter;
import app.sim.DismissClickListener;
import app.sim.FilterClickListener;
import app.simcontacts.tasks.TaskRunnable;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.ng0;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import e1.f0_2;
import e1.m_2;
import e1.t_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class SimContactsFragment2 extends t_2 implements View.OnClickListener {

    /**
     * This is static, so every instance of the fragment shares one action mode. Selection and
     * lifecycle code finish it through this field.
     */
    public static ActionMode actionMode;
    public final ArrayList listItems = new ArrayList();
    public final ColorAdapter contactsChangeObserver = new ColorAdapter(1, this);
    public final SortChangeListener contactsUpdateObserver = new SortChangeListener(0, this);
    public final m_2 vcfExportLauncher = (m_2) Q(new f0_2(3), new ActivityResultHandler(this, 3));
    public final m_2 excelExportLauncher = (m_2) Q(new f0_2(3), new ActivityResultHandler(this, 4));
    public String searchQuery = "";
    public Uri[] simUris;
    public String[] simNames;
    public FastScrollRecyclerView contactsList;
    public ContactsAdapter adapter;
    public EditText searchEdit;
    public TextView emptyText;
    public ProgressBar progressBar;
    public ArrayList allContacts = new ArrayList();
    public ArrayList selectedContacts = new ArrayList();
    public ArrayList contacts = new ArrayList();
    public ArrayList filteredContacts = new ArrayList();
    public ArrayList pendingContacts = new ArrayList();
    public ArrayList selectedFilters = new ArrayList();
    public String exportFileName = "";
    public boolean awaitingExportResult = false;
    public m_2 pickerLauncher;
    public MessageViewModel viewModel;
    public w3.h_2 bannerAdView;
    public FrameLayout adContainer;
    public br fullScreenAd;
    public int accentColor;
    public LinearLayout bottomMenu;
    public ImageView filterButton;

    /**
     * Bolds and colours the first case-insensitive match of the search text in the given string.
     * With "Anna Smith" and query "smi" the span covers indices 5 to 8. An empty query, no match,
     * or any exception returns an unstyled copy.
     */
    public static SpannableStringBuilder highlightMatch(SimContactsFragment2 fragment, String string) {
        SpannableStringBuilder spannableStringBuilder;
        try {
            if (!fragment.searchEdit.getText().toString().equalsIgnoreCase("")) {
                if (string.toLowerCase().contains(fragment.searchEdit.getText().toString().toLowerCase())) {
                    int startIndex = string.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase());
                    int queryLength = string.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase()) + fragment.searchEdit.getText().toString().toLowerCase().length();
                    spannableStringBuilder = new SpannableStringBuilder(string);
                    if (startIndex >= 0 && queryLength >= 0) {
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndex, queryLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContactHelper.getPrimaryColor(fragment.S())), startIndex, queryLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return spannableStringBuilder;
                }
            }
        } catch (Exception exception) {
            Log.d("Fragment_All_Contacts", exception.toString());
        }
        spannableStringBuilder = new SpannableStringBuilder(string);
        return spannableStringBuilder;
    }

    /**
     * Toggles whether contacts[contactIndex] is selected; contactIndex is a contact index, not a
     * list position. When the selection becomes empty, the action mode is finished and no row is
     * refreshed. Otherwise refreshAll chooses between refreshing every row and only
     * adapterPosition.
     */
    public static void toggleSelection(SimContactsFragment2 fragment, int contactIndex, int adapterPosition, boolean refreshAll) {
        String itemsSelected;
        if (!fragment.selectedContacts.contains(fragment.contacts.get(contactIndex))) {
            fragment.selectedContacts.add((Contact) fragment.contacts.get(contactIndex));
        } else {
            fragment.selectedContacts.remove(fragment.contacts.get(contactIndex));
        }
        if (fragment.selectedContacts.isEmpty()) {
            if (actionMode != null) {
                actionMode.finish();
            }
        } else {
            if (refreshAll) fragment.adapter.e();
            else fragment.adapter.f(adapterPosition);
            int selectedCount = fragment.selectedContacts.size();
            if (actionMode != null) {
                switch (selectedCount) {
                    case 0:
                        itemsSelected = "0 " + fragment.t(R.string.strItemsSelected);
                        actionMode.setSubtitle(itemsSelected);
                        return;
                    case 1:
                        itemsSelected = fragment.t(R.string.str1ItemSelected);
                        actionMode.setSubtitle(itemsSelected);
                        return;
                    default:
                        // Two or more items use the count plus the plural string. One item uses
                        // its own string instead.
                        itemsSelected = selectedCount + " " + fragment.t(R.string.strItemsSelected);
                        actionMode.setSubtitle(itemsSelected);
                        break;
                }
            }
        }
    }

    @Override
    public final View E(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sim_contacts, container, false);
        viewModel = new ViewModelProvider(S()).get(MessageViewModel.class);
        viewModel.messageData.d(u(), new ActivityResultHandler(this, 1));
        searchEdit = rootView.findViewById(R.id.editText1);
        accentColor = ContactHelper.getPrimaryColor(S());

        emptyText = rootView.findViewById(R.id.textView1);
        emptyText.setVisibility(View.GONE);
        // searchEdit is looked up before this call because updateEmptyState reads it. Since
        // contacts is still empty, the empty text becomes visible here until loadContacts hides
        // it.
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

        copyToDeviceButton.setColorFilter(S().getColor(R.color.colorCalls));
        deleteButton.setColorFilter(S().getColor(R.color.colorMessages));
        exportToExcelButton.setColorFilter(S().getColor(R.color.colorCopyToDevice));
        exportToVCFButton.setColorFilter(S().getColor(R.color.colorCopyNumber));

        LinearLayout copyToDeviceLayout = rootView.findViewById(R.id.layCopyToDevice);
        LinearLayout deleteLayout = rootView.findViewById(R.id.layDelete);
        LinearLayout exportToExcelLayout = rootView.findViewById(R.id.layExportToExcel);
        LinearLayout exportToVCFLayout = rootView.findViewById(R.id.layExportToVCF);

        copyToDeviceLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        exportToExcelLayout.setOnClickListener(this);
        exportToVCFLayout.setOnClickListener(this);

        TextView copyToDeviceText = rootView.findViewById(R.id.textViewCopyToDevice);

        copyToDeviceText.setText(t(R.string.strCopyToSIM));

        loadContacts();
        searchEdit.addTextChangedListener(new SearchTextWatcher(0, this));
        LinearLayout filterLayout = rootView.findViewById(R.id.layFilter);
        filterLayout.setVisibility(View.VISIBLE);
        filterButton = rootView.findViewById(R.id.imageViewFilter);
        filterButton.setOnClickListener(new FilterClickListener(1, this));
        updateFilterButton();
        pickerLauncher = (m_2) Q(new f0_2(2), new ActivityResultHandler(this, 0));
        adContainer = rootView.findViewById(R.id.adContainerView);
        SharedPreferences prefs = S().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);

        // An empty purchase preference means the free version, so only then does the fragment
        // observe the counter that drives ads.
        if (prefs.getString("pref_pro_app_purchased", "").isEmpty()) {
            viewModel.counterData.d(S(), new ActivityResultHandler(this, 2));
        }

        return rootView;
    }

    @Override
    public final void F() {
        if (bannerAdView != null) {
            bannerAdView.a();
        }
        L = true;
    }

    @Override
    public final void G() {
        // Clean up native ads
        if (adapter != null) {
            if (adapter.adLoader != null) {
                adapter.adLoader.destroyAds();
            }
            // Clean up native ad objects
            ArrayList ownerItems = ((SimContactsFragment2) adapter.owner).listItems;
            if (ownerItems != null) {
                for (Object item : ownerItems) {
                    ListItem listItem = (ListItem) item;
                    if (listItem instanceof AdItem) {
                        AdItem adItem = (AdItem) listItem;
                        if (adItem.nativeAd != null) {
                            adItem.nativeAd.a();
                        }
                    }
                }
            }
        }
        // Remove ad from container
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        L = true;
    }

    @Override
    public final void J() {
        if (bannerAdView != null) {
            bannerAdView.c();
        }
        // Opening the export file picker sets awaitingExportResult, so the selection's action mode
        // survives this one call. The flag is cleared right after, so the next call ends the
        // action mode as usual.
        if (!awaitingExportResult && actionMode != null) actionMode.finish();
        awaitingExportResult = false;
        L = true;
    }

    @Override
    public final void K() {
        L = true;
        if (bannerAdView != null) {
            bannerAdView.d();
        }
        int targetStorage = MainActivity.targetStorage;
    }

    @Override
    public final void N() {
        L = true;
    }

    /**
     * Builds a file name from the title with spaces turned into underscores, then "_" and a
     * 17-digit ddMMyyyyHHmmssSSS stamp. The underscores in the date pattern are stripped
     * afterwards. Locale.ENGLISH keeps the digits ASCII. The millisecond part keeps names distinct
     * between quick exports.
     */
    public final String buildExportFileName(String fileExtension) {
        return t(R.string.strSIMContacts).replace(" ", "_") + "_" + new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss_SSS", Locale.ENGLISH).format(new Date()).replace("_", "") + fileExtension;
    }

    /**
     * Clears the selection and filter results, shows progress, and loads contacts on the IO
     * executor. Without a context it returns early, so no load starts.
     */
    public final void loadContacts() {
        selectedContacts = new ArrayList();

        filteredContacts = new ArrayList();
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Context context = n();
        if (context == null) return;
        // The background task gets the application context, not the fragment's context.
        Context appContext = context.getApplicationContext();
        ((ExecutorService) AppExecutors.get().ioExecutor).execute(new TaskRunnable(this, 8, appContext));
    }

    /**
     * Rebuilds listItems from contacts. With the free version it mixes in AdItem rows, so list
     * positions differ from contact positions. Each ContactHeader keeps its index into contacts
     * for that reason.
     */
    public final void rebuildListItems() {
        listItems.clear();
        int contactCount = contacts.size();
        int itemIndex = 0;
        boolean isFreeVersion = S().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getString("pref_pro_app_purchased", "").isEmpty();

        // With 2 to 4 contacts, the free version gets exactly one ad, after the last contact.
        if (contactCount >= 2 && contactCount <= 4) {
            // Add all contacts and ONE ad at the end
            for (int i = 0; i < contactCount; i++) {
                listItems.add(new ContactHeader((Contact) contacts.get(i), i));
            }
            // Add single ad at the end only for free version
            if (isFreeVersion) {
                listItems.add(new AdItem());
            }
        } else if (contactCount >= 5) {
            // Ad slot at list position 4, then at every 9th position after that (free version only)
            int slotIndex = 0;
            while (itemIndex < contactCount) {
                if (slotIndex != 4 && (slotIndex <= 4 || (slotIndex - 4) % 9 != 0)) {
                    listItems.add(new ContactHeader((Contact) contacts.get(itemIndex), itemIndex));
                    itemIndex++;
                } else if (isFreeVersion) {
                    listItems.add(new AdItem());
                } else {
                    listItems.add(new ContactHeader((Contact) contacts.get(itemIndex), itemIndex));
                    itemIndex++;
                }
                slotIndex++;
            }
        } else {
            // For counts 1 or 0 - just add contacts, no ads
            for (int i = 0; i < contactCount; i++) {
                listItems.add(new ContactHeader((Contact) contacts.get(i), i));
            }
        }

        // Notify adapter of changes
        adapter.e();
    }

    /**
     * The count is a one-element array so the background runnable can update it in place. The
     * progress maximum is the selection size. The dialog cannot be cancelled, so only the
     * runnable's completion can close it.
     */
    public final void exportToFile(Uri fileUri) {
        final int[] processedCount = {0};
        Dialog dialog = new Dialog(S());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar_vertical);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(S()), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCancelable(false);
        TextView messageText = dialog.findViewById(R.id.textViewMessage);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar1);
        TextView percentageText = dialog.findViewById(R.id.textViewPercentage);
        TextView itemCountText = dialog.findViewById(R.id.textViewNumberOfItems);
        progressBar.setMax(selectedContacts.size());
        messageText.setText(t(R.string.strCopyingContacts));
        dialog.show();
        ((ExecutorService) AppExecutors.get().ioExecutor).execute(new ImportProgressRunnable(this, fileUri, processedCount, progressBar, percentageText, itemCountText, dialog));
    }

    /**
     * The hint shows the contact count only while the search box is empty, so typing keeps the
     * user's text in place.
     */
    public final void updateEmptyState() {
        if (contacts.isEmpty()) emptyText.setVisibility(View.VISIBLE);
        else emptyText.setVisibility(View.GONE);
        if (searchEdit.getText().toString().isEmpty()) {
            searchEdit.setHint(t(R.string.strSearchFrom) + " " + contacts.size() + " " + t(R.string.strContacts));
        }
    }

    /**
     * The filter button is highlighted only when some but not all filters are chosen. No filters,
     * or as many filters as filtered contacts, shows the plain button.
     */
    public final void updateFilterButton() {
        if (!selectedFilters.isEmpty() && selectedFilters.size() != filteredContacts.size()) {
            filterButton.setBackgroundResource(R.drawable.btn_filter_selected);
        } else {
            filterButton.setBackgroundResource(R.drawable.btn_filter);
        }
    }

    public final void loadBannerAd() {
        adContainer.setVisibility(View.VISIBLE);
        bannerAdView = new w3.h_2(S());
        bannerAdView.setAdUnitId(t(R.string.adsIDBanner));

        w3.j adView = bannerAdView;
        i.h_2 activity = S();

        Display display = S().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        // The banner width is the screen width in dp. For example, 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (widthPixels / density);
        w3.g adSize = w3.g.a(activity, adWidth);

        adView.setAdSize(adSize);
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);
        // Load banner ad
        w3.e_2 adRequestBuilder = new w3.e_2(3);
        w3.f_2 adRequest = new w3.f_2(adRequestBuilder);

        bannerAdView.b(adRequest);
        bannerAdView.setAdListener(new ng0(1, this));
    }

    public final void showFullScreenAd() {
            w3.e_2 adRequestBuilder = new w3.e_2(3);
            w3.f_2 adRequest = new w3.f_2(adRequestBuilder);

            i4.a_2.a(S(), t(R.string.adsIDFullScreen), adRequest, new AdDismissListener(1, this));
    }

    @Override
    public final void onClick(View view) {
        String matchString;
        int viewId = view.getId();
        if (viewId == R.id.layCopyToDevice) {
            if (!selectedContacts.isEmpty()) {
                Dialog dialog = new Dialog(S());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_copy_contact_to_sim_card);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(ContactHelper.getDialogWidth(S()), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                TextView titleText = dialog.findViewById(R.id.textViewTitle);
                titleText.setText(t(R.string.strCopyToSIMMemory));
                TextView messageText = dialog.findViewById(R.id.textViewMessage);
                matchString = t(R.string.strAreYouSureYouWantToCopy) + " " + selectedContacts.size() + " " + t(R.string.strContactsQuestion);
                RadioGroup radioGroup = dialog.findViewById(R.id.radioGroupSIM);
                AppCompatRadioButton sim1Button = dialog.findViewById(R.id.radioButtonSIM1);
                AppCompatRadioButton sim2Button = dialog.findViewById(R.id.radioButtonSIM2);
                // A SIM with no name has its button hidden. SIM 2 is then pre-checked so that a
                // choice always exists.
                if (!(simNames[0] == null || simNames[0].isEmpty())) {
                    sim1Button.setText(t(R.string.strSIM1).concat(" (").concat(simNames[0]).concat(")"));
                } else {
                    sim1Button.setVisibility(View.GONE);
                }
                if (!(simNames[1] == null || simNames[1].isEmpty())) {
                    sim2Button.setText(t(R.string.strSIM2).concat(" (").concat(simNames[1]).concat(")"));


                }
                // With no second SIM URI, the SIM 2 option is hidden and the message keeps the
                // contact count. With two SIMs, the message asks the user to pick one instead.
                if (simUris[1] == null) {
                    sim2Button.setVisibility(View.GONE);
                } else {
                    matchString = t(R.string.strPleaseSelectASIMCardBelowToSaveThisContact);
                }
                if (sim1Button.getVisibility() == View.GONE) {
                    sim2Button.setChecked(true);
                }
                messageText.setText(matchString);
                TextView cancelButton = dialog.findViewById(R.id.textViewCancel);
                TextView saveButton = dialog.findViewById(R.id.textViewSave);
                cancelButton.setOnClickListener(new DismissClickListener(dialog, 4));
                saveButton.setOnClickListener(new SimChoiceListener(this, radioGroup, dialog));
                dialog.show();
            } else {
                Toast.makeText(S(), t(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layDelete) {
            if (!selectedContacts.isEmpty()) {
                AlertDialog alertDialog = new AlertDialog.Builder(S()).setTitle(t(R.string.strDelete)).setMessage(t(R.string.strAreYouSureYouWantToDelete).concat(" ").concat(selectedContacts.size() + "").concat(" ").concat(t(R.string.strContactsQuestion))).setPositiveButton(t(R.string.strDelete), new ConfirmClickListener(2, this)).setNegativeButton(t(R.string.strCancel), new NoOpClickListener()).show();
                // Button recolouring is optional; a failure here is logged and the dialog still
                // works.
                try {
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(S().getColor(R.color.colorConfirm));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(S().getColor(R.color.textColorDark));
                } catch (Exception exception) {
                    Log.d("Fragment_All_Contacts", exception.toString());
                }
            } else {
                Toast.makeText(S(), t(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layExportToExcel) {
            if (!selectedContacts.isEmpty()) {
                // This must be set before the picker launches so the lifecycle callback does not
                // end the selection while the picker is open.
                awaitingExportResult = true;
                AdLoader.isDebug = true;
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/vnd.ms-excel");
                exportFileName = buildExportFileName(".xls");
                intent.putExtra("android.intent.extra.TITLE", exportFileName);
                excelExportLauncher.a(intent, null);
            } else {
                Toast.makeText(S(), t(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        } else if (viewId == R.id.layExportToVCF) {
            if (!selectedContacts.isEmpty()) {
                awaitingExportResult = true;
                AdLoader.isDebug = true;
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/x-vcard");
                exportFileName = buildExportFileName(".vcf");
                intent.putExtra("android.intent.extra.TITLE", exportFileName);
                vcfExportLauncher.a(intent, null);
            } else {
                Toast.makeText(S(), t(R.string.strPleaseSelectContacts), Toast.LENGTH_LONG).show();
            }
        }
    }
}
