/*
 * Fills the owning fragment's row list with contact rows and interleaved ad rows, then serves that
 * list to a RecyclerView and its fast scroller. The constructor builds the rows once and starts
 * loading a native ad. After that, every RecyclerView callback reads the fragment's list live
 * instead of keeping its own copy. Binding reads shared state on the fragment: the search box
 * text, the selected contacts and the static action mode. It also reads this adapter's
 * expandedPosition. Ad rows take a loaded ad from nativeAdManager when they are bound. The index
 * helpers map a list position back to the contact's place in the fragment's contact list.
 */
package app.contacts2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.l4digital.fastscroll.FastScroller;
import com.ralvarex.simcontacts.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import app.ads.AvatarDrawable;
import app.ads.NativeAdManager;
import app.ads.ShapeBuilder;
import callbacks.NativeAdLoadedListener;
import app.contacts.ContactHelper;
import app.model.AdItem;
import app.model.Contact;
import app.model.SimContactItem;
import app.model.ContactItem;
import app.model.ListItem;
import app.model.SimContact;
import app.sim.SettingsClickListener;

/**
 * Adapter for the SIM list and the all-contacts list. The constructor used fixes kind, and every
 * override branches on kind to pick the owner fragment, its row list, its row classes and its
 * layouts. The row list stays in the fragment and is read through owner on every call.
 */
public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FastScroller.SectionIndexer {

    /**
     * The fragment whose lists and settings are read. Every override casts it to the class chosen
     * by kind, so the two must stay in step.
     */
    public final Fragment owner;
    // 0 for AllContactsFragment lists, 1 for SimContactsFragment lists
    public final int kind;

    /**
     * The one row drawn expanded; NO_POSITION means none. onBindViewHolder compares each bound
     * position with it, so changing it has no visible effect until the old and new rows are
     * rebound.
     */
    public int expandedPosition = RecyclerView.NO_POSITION;
    /**
     * Created only when ads are shown, otherwise it stays null. Ad binding checks for null before
     * polling it.
     */
    public NativeAdManager nativeAdManager;

    // ═══════════════════════════════════════════════════════════════════════════
    // Constructor — AllContactsFragment list with ContactItem + AdItem rows
    // ═══════════════════════════════════════════════════════════════════════════
    public ContactsAdapter(AllContactsFragment frag) {
        super();
        kind = 0;
        owner = frag;
        // The adapter writes straight into the fragment's own list. Clearing it first means
        // building a new adapter replaces the rows instead of appending to the old ones.
        ArrayList<ListItem> items = frag.listItems;
        items.clear();
        int contactsSize = frag.contacts.size();
        // Ads are shown only while the stored purchase value is empty. A missing key also reads as
        // the empty default, so ads are shown then too.
        boolean showAds = frag.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getString("pref_pro_app_purchased", "").isEmpty();

        // Two to four contacts get one ad row after the last contact. Zero or one contact falls to
        // the final branch and gets no ad.
        if (contactsSize >= 2 && contactsSize <= 4) {
            for (int i = 0; i < contactsSize; i++) {
                items.add(new ContactItem(frag.contacts.get(i), i));
            }
            if (showAds) items.add(new AdItem());
        } else if (contactsSize >= 5) {
            // An ad row goes at row 4 and at every 9th row after it
            int row = 0, contactCount = 0;
            // Walks output rows, not contacts. For example, 10 contacts with ads give rows 0 to 3
            // as contacts 0 to 3, row 4 as an ad, and rows 5 to 10 as contacts 4 to 9: 11 rows in
            // all.
            while (contactCount < contactsSize) {
                // True for rows 4, 13, 22 and so on, since (row - 4) % 9 is zero at each of those
                // rows.
                if (row == 4 || (row > 4 && (row - 4) % 9 == 0)) {
                    // Without ads the slot is filled by the next contact instead, so no contact is
                    // skipped and the list matches the contact order one to one.
                    if (showAds) items.add(new AdItem());
                    else {
                        // Each row keeps the contact's index in frag.contacts, which
                        // getContactIndex hands back later.
                        items.add(new ContactItem(frag.contacts.get(contactCount), contactCount));
                        contactCount++;
                    }
                } else {
                    items.add(new ContactItem(frag.contacts.get(contactCount), contactCount));
                    contactCount++;
                }
                // The row counter advances for ad rows too, while contactCount advances only for
                // contacts. The loop therefore ends right after the last contact, and this branch
                // cannot end on an ad row.
                row++;
            }
        } else {
            for (int i = 0; i < contactsSize; i++) {
                items.add(new ContactItem(frag.contacts.get(i), i));
            }
        }

        // The row list is complete before loading starts. Ad rows bound before an ad arrives find
        // nothing to poll and are hidden.
        if (showAds) {
            nativeAdManager = new NativeAdManager(frag.requireActivity(),
                    frag.getString(R.string.adsIDNative),
                    new NativeAdLoadedListener(1, this));
            // Loading starts as soon as the adapter exists, not when the first ad row scrolls into
            // view.
            nativeAdManager.loadAd();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Constructor — SimContactsFragment list with SimContactItem + AdItem rows
    // ═══════════════════════════════════════════════════════════════════════════
    public ContactsAdapter(SimContactsFragment frag) {
        super();
        // Same row rules as the other constructor, built from allContacts into displayItems with
        // SimContactItem and AdItem rows.
        kind = 1;
        owner = frag;
        // The SIM list's rows live in displayItems, and its contacts are read from allContacts.
        ArrayList<ListItem> items = frag.displayItems;
        items.clear();
        // Each SimContactItem stores the contact's index in allContacts, which getSimIndex
        // returns.
        int contactsSize = frag.allContacts.size();
        boolean showAds = frag.requireActivity().getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
                .getString("pref_pro_app_purchased", "").isEmpty();

        if (contactsSize >= 2 && contactsSize <= 4) {
            for (int i = 0; i < contactsSize; i++) {
                items.add(new SimContactItem(frag.allContacts.get(i), i));
            }
            if (showAds) items.add(new AdItem());
        } else if (contactsSize >= 5) {
            // An ad row goes at row 4 and at every 9th row after it
            int row = 0, contactCount = 0;
            while (contactCount < contactsSize) {
                if (row == 4 || (row > 4 && (row - 4) % 9 == 0)) {
                    if (showAds) items.add(new AdItem());
                    else {
                        items.add(new SimContactItem(frag.allContacts.get(contactCount), contactCount));
                        contactCount++;
                    }
                } else {
                    items.add(new SimContactItem(frag.allContacts.get(contactCount), contactCount));
                    contactCount++;
                }
                row++;
            }
        } else {
            for (int i = 0; i < contactsSize; i++) {
                items.add(new SimContactItem(frag.allContacts.get(i), i));
            }
        }

        if (showAds) {
            nativeAdManager = new NativeAdManager(frag.requireActivity(),
                    frag.getString(R.string.adsIDNative),
                    new NativeAdLoadedListener(2, this));
            nativeAdManager.loadAd();
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Section letter of a position
    // ═══════════════════════════════════════════════════════════════════════════
    @Override
    public final String getSectionText(int pos) {
        // Gives the fast scroller a bubble letter for any position, using the list that kind
        // selects.
        switch (kind) {
            case 0: {
                ArrayList<ListItem> items = ((AllContactsFragment) owner).listItems;
                // Positions outside the list give "#" instead of throwing.
                if (pos < 0 || pos >= items.size()) return "#";
                ListItem item = items.get(pos);
                if (item instanceof ContactItem) {
                    ContactItem h = (ContactItem) item;
                    String name = h.contact.name;
                    // Takes the upper-cased first character, so "bob" gives "B", while an empty
                    // name gives "#".
                    String letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
                    return letter.isEmpty() ? "#" : letter;
                }
                // Ad rows have no name, so they borrow the letter of the nearest contact row
                // above. An ad at row 4 after "Dan" shows "D", so the bubble does not jump while
                // scrolling past it.
                for (int i = pos - 1; i >= 0; i--) {
                    ListItem prev = items.get(i);
                    if (prev instanceof ContactItem) {
                        String name = ((ContactItem) prev).contact.name;
                        String letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
                        return letter.isEmpty() ? "#" : letter;
                    }
                }
                // Reached only when no contact row comes before pos.
                return "#";
            }
            default: {
                // SIM branch: same rules, reading displayItems and SimContactItem rows.
                ArrayList<ListItem> items = ((SimContactsFragment) owner).displayItems;
                if (pos < 0 || pos >= items.size()) return "#";
                ListItem item = items.get(pos);
                if (item instanceof SimContactItem) {
                    SimContactItem d = (SimContactItem) item;
                    String name = d.simContact.name;
                    // A null name is accepted here and maps to "#".
                    String letter = (name != null && !name.isEmpty()) ? name.substring(0, 1).toUpperCase() : "";
                    return letter.isEmpty() ? "#" : letter;
                }
                for (int i = pos - 1; i >= 0; i--) {
                    ListItem prev = items.get(i);
                    if (prev instanceof SimContactItem) {
                        String name = ((SimContactItem) prev).simContact.name;
                        String letter = (name != null && !name.isEmpty()) ? name.substring(0, 1).toUpperCase() : "";
                        return letter.isEmpty() ? "#" : letter;
                    }
                }
                return "#";
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Adapter overrides
    // ═══════════════════════════════════════════════════════════════════════════
    @Override public final int getItemCount() {
        // The count is read from the fragment's list each time. Any change to that list must be
        // followed by a notify call, or the RecyclerView and the list disagree.
        switch (kind) {
            case 0: return ((AllContactsFragment) owner).listItems.size();
            default: return ((SimContactsFragment) owner).displayItems.size();
        }
    }

    @Override public final int getItemViewType(int pos) {
        switch (kind) {
            // The row's own viewType picks the layout in onCreateViewHolder; 1 means a contact row.
            case 0: return ((AllContactsFragment) owner).listItems.get(pos).viewType();
            default: return ((SimContactsFragment) owner).displayItems.get(pos).viewType();
        }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                // Both kinds inflate the same ad row layout and differ only in the contact layout
                // and the accent source.
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Any view type other than TYPE_CONTACT is inflated as an ad row.
                if (viewType == ListItem.TYPE_CONTACT) {
                    // attachToRoot is false because the RecyclerView adds the row view itself.
                    View view = inflater.inflate(R.layout.fragment_all_contacts_group_list_items, parent, false);
                    // The holder is given this adapter along with the inflated row.
                    return new AllContactsViewHolder(this, view);
                } else {
                    View view = inflater.inflate(R.layout.ad_native_row, parent, false);
                    // The ad holder is set up once here. Binding only fills it with content.
                    NativeAdViewHolder vh = new NativeAdViewHolder(view);
                    NativeAdView adView = view.findViewById(R.id.nativeAdView);
                    vh.nativeAdView = adView;
                    // Registers each asset view with the NativeAdView. onBindViewHolder finds
                    // these views through the matching getters and skips any getter that returns
                    // null.
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    // This is the same view registered as the call-to-action. Tinting it here
                    // gives the ad button the fragment's accent colour.
                    Button btn = adView.findViewById(R.id.ad_call_to_action);
                    btn.setBackgroundTintList(ColorStateList.valueOf(((AllContactsFragment) owner).accentColor));
                    return vh;
                }
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // SIM branch, built the same way with the SIM contact layout and the SIM
                // fragment's accent colour.
                if (viewType == ListItem.TYPE_CONTACT) {
                    View view = inflater.inflate(R.layout.fragment_sim_contacts_group_list_items, parent, false);
                    return new SimContactViewHolder(this, view);
                } else {
                    View view = inflater.inflate(R.layout.ad_native_row, parent, false);
                    NativeAdViewHolder vh = new NativeAdViewHolder(view);
                    NativeAdView adView = view.findViewById(R.id.nativeAdView);
                    vh.nativeAdView = adView;
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    Button btn = adView.findViewById(R.id.ad_call_to_action);
                    btn.setBackgroundTintList(ColorStateList.valueOf(((SimContactsFragment) owner).accentColor));
                    return vh;
                }
            }
        }
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        switch (kind) {
            case 0: {
                AllContactsFragment fragment = (AllContactsFragment) owner;
                // The holder's class matches the item's class, because both come from the viewType
                // of this same position.
                ListItem item = fragment.listItems.get(pos);
                if (holder instanceof AllContactsViewHolder) {
                    AllContactsViewHolder vh = (AllContactsViewHolder) holder;
                    View editDeleteLayout = vh.editDeleteLayout;
                    AppCompatCheckBox checkBox = vh.checkBox;
                    View mainHeaderLayout = vh.mainHeaderLayout;
                    CircleImageView iconView = vh.iconView;
                    // Contact rows show the name, number, account type and either a photo or a
                    // letter avatar.
                    Contact contact = ((ContactItem) item).contact;
                    String name = contact.name;
                    String number = contact.number;
                    int contactColor = contact.color;

                    Spannable nameSpan;
                    try {
                        // Highlights the first case-insensitive match of the search text in the
                        // name. An empty search leaves the name plain.
                        if (!fragment.searchEdit.getText().toString().equalsIgnoreCase("") &&
                                name.toLowerCase().contains(fragment.searchEdit.getText().toString().toLowerCase())) {
                            // For example, name "Anna Bell" and query "bel" give start 5 and end
                            // 8, so "Bel" is drawn bold in the primary colour.
                            int start = name.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase());
                            int end = name.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase()) +
                                    fragment.searchEdit.getText().toString().toLowerCase().length();
                            nameSpan = new SpannableStringBuilder(name);
                            // Both span ends must be valid before setSpan is called.
                            if (start >= 0 && end >= 0) {
                                nameSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                nameSpan.setSpan(new ForegroundColorSpan(ContactHelper.getPrimaryColor(fragment.requireActivity())), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            nameSpan = new SpannableStringBuilder(name);
                        }
                    } catch (Exception e) {
                        Log.d("Fragment_All_Contacts", e.toString());
                        nameSpan = new SpannableStringBuilder(name);
                    }
                    // Highlighting of the number is left to the fragment's shared helper.
                    Spannable numberSpan = AllContactsFragment.highlightMatch(fragment, number);

                    String phoneAccountType = contact.accountType;
                    Spannable phoneAccountTypeSpan = AllContactsFragment.highlightMatch(fragment, phoneAccountType);
                    // Builds the label and a space, then appends the highlighted account type, so
                    // that styling is kept in the combined text.
                    Spannable t = new SpannableStringBuilder(fragment.getString(R.string.strAccountType) + " ");
                    t = (Spannable) ((SpannableStringBuilder) t).append(phoneAccountTypeSpan);
                    vh.nameText.setText(nameSpan);
                    vh.numberText.setText(numberSpan);
                    vh.accountTypeText.setText(t);
                    // Uses the name's first character, or "#" for an empty name. buildRound
                    // upper-cases it because uppercase is set.
                    String nameFirst = contact.name.isEmpty() ? "#" : contact.name;
                    String avatarName = nameFirst.substring(0, 1);
                    ShapeBuilder defaultShape = AvatarDrawable.defaultBuilder();
                    defaultShape.width = 120;
                    defaultShape.height = 120;
                    defaultShape.typeface = Typeface.DEFAULT;
                    defaultShape.bold = true;
                    defaultShape.uppercase = true;
                    // A "#" avatar in the primary colour is built first as the fallback for when
                    // the contact-colour build below throws.
                    AvatarDrawable avatar = defaultShape.buildRound("#", fragment.requireActivity().getColor(R.color.colorPrimary));
                    try {
                        ShapeBuilder shape = AvatarDrawable.defaultBuilder();
                        shape.width = 120;
                        shape.height = 120;
                        shape.typeface = Typeface.DEFAULT;
                        shape.bold = true;
                        shape.uppercase = true;
                        // Replaces the fallback with the contact's own letter and colour.
                        avatar = shape.buildRound(avatarName, contactColor);
                    } catch (Exception e) {
                        Log.d("Fragment_All_Contacts", e.toString());
                    }
                    // Holders are recycled, so both the expanded and the collapsed look must be
                    // set on every bind, or a reused view would keep the old row's state.
                    if (pos == expandedPosition) {
                        mainHeaderLayout.setBackgroundResource(R.drawable.list_items_shadow_expanded);
                    } else {
                        mainHeaderLayout.setBackgroundResource(R.drawable.list_items_shadow_collapsed);
                    }
                    // The expandable area's visibility and the activated state follow the same
                    // test as the background.
                    boolean expanded = pos == expandedPosition;
                    vh.expandableLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    vh.itemView.setActivated(expanded);
                    // actionMode is static, so selection mode applies to every bound row.
                    // Checkboxes replace the edit and delete controls while it is active.
                    if (AllContactsFragment.actionMode != null) {
                        checkBox.setVisibility(View.VISIBLE); editDeleteLayout.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.GONE); editDeleteLayout.setVisibility(View.VISIBLE);
                    }
                    // The checkbox reflects the fragment's selection set instead of its own
                    // previous state, which a recycled view could carry over.
                    checkBox.setChecked(fragment.selectedContacts.contains(contact));
                    // A photo is loaded only when the contact has a non-empty photo reference.
                    Bitmap bitmap = null;
                    if (contact.photo != null && !contact.photo.isEmpty()) {
                        bitmap = ContactHelper.getContactPhoto(fragment.requireActivity(), contact.photo);
                    }
                    // If the load returns null, the row falls back to the letter avatar.
                    if (bitmap != null) {
                        iconView.setImageBitmap(bitmap);
                        iconView.setBorderColor(fragment.requireActivity().getColor(R.color.mainActivityChildDividerColor));
                    } else {
                        // The letter avatar sits on the contact colour, used for both the
                        // background and the border.
                        iconView.setImageDrawable(avatar);
                        iconView.setCircleBackgroundColor(contactColor);
                        iconView.setBorderColor(contactColor);
                    }
                    // New listeners are attached on every bind so they refer to this holder and
                    // this adapter.
                    mainHeaderLayout.setOnClickListener(new SettingsClickListener(this, 2, vh));
                    mainHeaderLayout.setOnLongClickListener(new ContactLongClickListener(this, vh, ContactLongClickListener.ALL_CONTACTS_DEFAULT));

                } else if (holder instanceof NativeAdViewHolder) {
                    View itemView = holder.itemView;
                    NativeAdViewHolder adVh = (NativeAdViewHolder) holder;
                    AdItem adItem = (AdItem) item;
                    // Each ad row polls the manager once and keeps the ad it gets. Rebinding the
                    // same AdItem reuses that ad instead of taking another.
                    if (adItem.nativeAd == null && nativeAdManager != null) {
                        NativeAd loaded = nativeAdManager.pollAd();
                        if (loaded != null) adItem.nativeAd = loaded;
                    }
                    NativeAd nativeAd = adItem.nativeAd;
                    // A recycled holder may have been collapsed by an empty ad row, so its full
                    // size and visibility are restored first.
                    if (nativeAd != null) {
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        if (lp != null) {
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            itemView.setLayoutParams(lp);
                        }
                        itemView.setVisibility(View.VISIBLE);
                        NativeAdView adView = adVh.nativeAdView;
                        // Each asset view is shown with its content, or hidden when the ad has no
                        // such asset.
                        if (adView.getHeadlineView() != null) {
                            if (nativeAd.getHeadline() != null) {
                                adView.getHeadlineView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            } else adView.getHeadlineView().setVisibility(View.GONE);
                        }
                        if (adView.getBodyView() != null) {
                            if (nativeAd.getBody() != null) {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            } else adView.getBodyView().setVisibility(View.GONE);
                        }
                        if (adView.getCallToActionView() != null) {
                            if (nativeAd.getCallToAction() != null) {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            } else adView.getCallToActionView().setVisibility(View.GONE);
                        }
                        if (adView.getPriceView() != null) {
                            if (nativeAd.getPrice() != null) {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                            } else adView.getPriceView().setVisibility(View.GONE);
                        }
                        if (adView.getIconView() != null) {
                            if (nativeAd.getIcon() != null) {
                                adView.getIconView().setVisibility(View.VISIBLE);
                                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            } else adView.getIconView().setVisibility(View.GONE);
                        }
                        if (adView.getMediaView() != null) {
                            if (nativeAd.getMediaContent() != null) {
                                adView.getMediaView().setVisibility(View.VISIBLE);
                                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                            } else adView.getMediaView().setVisibility(View.GONE);
                        }
                        // Attaches the ad to the view after its asset views are filled.
                        adView.setNativeAd(nativeAd);
                    } else {
                        // With no ad available, the row is shrunk to zero size and hidden, so the
                        // slot takes no space. A later rebind can still fill it.
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        if (lp != null) { lp.width = 0; lp.height = 0; itemView.setLayoutParams(lp); }
                        itemView.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                SimContactsFragment fragment = (SimContactsFragment) owner;
                // SIM rows: same structure as the other list, with null name and number treated as
                // empty text.
                ListItem item = fragment.displayItems.get(pos);
                if (holder instanceof SimContactViewHolder) {
                    SimContactViewHolder vh = (SimContactViewHolder) holder;
                    View editDeleteLayout = vh.editDeleteLayout;
                    ImageView simIconView = vh.simIconView;
                    AppCompatCheckBox checkBox = vh.checkBox;
                    View headerLayout = vh.headerLayout;
                    SimContact contact = ((SimContactItem) item).simContact;

                    // The null check keeps toLowerCase and the span builder from failing on a
                    // missing name.
                    String name = contact.name != null ? contact.name : "";
                    Spannable nameSpan;
                    try {
                        if (!fragment.searchEdit.getText().toString().equalsIgnoreCase("") &&
                                name.toLowerCase().contains(fragment.searchEdit.getText().toString().toLowerCase())) {
                            int start = name.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase());
                            int end = name.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase()) +
                                    fragment.searchEdit.getText().toString().toLowerCase().length();
                            nameSpan = new SpannableStringBuilder(name);
                            if (start >= 0 && end >= 0) {
                                nameSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                nameSpan.setSpan(new ForegroundColorSpan(ContactHelper.getPrimaryColor(fragment.requireActivity())), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            nameSpan = new SpannableStringBuilder(name);
                        }
                    } catch (Exception e) {
                        Log.d("Fragment_SIM_Contacts", e.toString());
                        nameSpan = new SpannableStringBuilder(name);
                    }

                    // SIM numbers are highlighted inline with the same first-match rule, instead
                    // of through a fragment helper.
                    String number = contact.number != null ? contact.number : "";
                    Spannable numberSpan;
                    try {
                        if (!fragment.searchEdit.getText().toString().equalsIgnoreCase("") &&
                                number.toLowerCase().contains(fragment.searchEdit.getText().toString().toLowerCase())) {
                            int start = number.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase());
                            int end = number.toLowerCase().indexOf(fragment.searchEdit.getText().toString().toLowerCase()) +
                                    fragment.searchEdit.getText().toString().toLowerCase().length();
                            numberSpan = new SpannableStringBuilder(number);
                            if (start >= 0 && end >= 0) {
                                numberSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                numberSpan.setSpan(new ForegroundColorSpan(ContactHelper.getPrimaryColor(fragment.requireActivity())), start, end,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            numberSpan = new SpannableStringBuilder(number);
                        }
                    } catch (Exception e) {
                        // On failure the number is logged and shown unstyled, just like the name.
                        Log.d("Fragment_SIM_Contacts", e.toString());
                        numberSpan = new SpannableStringBuilder(number);
                    }

                    vh.nameView.setText(nameSpan);
                    vh.numberView.setText(numberSpan);

                    // The first SIM icon shows when contact.simUri equals simUris[0]; any other
                    // slot gets the second icon.
                    if (fragment.simUris[0] == contact.simUri) {
                        simIconView.setImageResource(R.drawable.ic_sim1);
                    } else {
                        simIconView.setImageResource(R.drawable.ic_sim2);
                    }

                    // The avatar letter comes from the name, or "#" when the name is null or
                    // empty.
                    String nameFirst = contact.name != null ? contact.name : "";
                    String firstLetter = nameFirst.isEmpty() ? "#" : nameFirst.substring(0, 1);
                    ShapeBuilder defaultShape = AvatarDrawable.defaultBuilder();
                    defaultShape.width = 120;
                    defaultShape.height = 120;
                    defaultShape.typeface = Typeface.DEFAULT;
                    defaultShape.bold = true;
                    defaultShape.uppercase = true;
                    // A fallback "#" avatar in the primary colour, kept if the contact-colour
                    // build throws.
                    AvatarDrawable avatarDrawable = defaultShape.buildRound("#", fragment.requireActivity().getColor(R.color.colorPrimary));
                    try {
                        ShapeBuilder shape = AvatarDrawable.defaultBuilder();
                        shape.width = 120;
                        shape.height = 120;
                        shape.typeface = Typeface.DEFAULT;
                        shape.bold = true;
                        shape.uppercase = true;
                        avatarDrawable = shape.buildRound(firstLetter, contact.color);
                    } catch (Exception e) {
                        Log.d("Fragment_SIM_Contacts", e.toString());
                    }
                    // SIM rows have no photo lookup, so the letter avatar is always shown.
                    vh.iconView.setImageDrawable(avatarDrawable);

                    // Rebinding sets the expanded or collapsed look each time, as in the other
                    // list.
                    if (pos == expandedPosition) {
                        headerLayout.setBackgroundResource(R.drawable.list_items_shadow_expanded);
                    } else {
                        headerLayout.setBackgroundResource(R.drawable.list_items_shadow_collapsed);
                    }
                    boolean expanded = pos == expandedPosition;
                    vh.expandableLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    vh.itemView.setActivated(expanded);

                    // Listeners are rebuilt per bind, just like the contact rows in the other
                    // list.
                    vh.headerLayout.setOnClickListener(new SettingsClickListener(this, 3, vh));
                    vh.headerLayout.setOnLongClickListener(new ContactLongClickListener(this, vh, ContactLongClickListener.SIM_CONTACTS_DEFAULT));

                    // Item selection checkbox
                    if (SimContactsFragment.actionMode != null) {
                        // Selection mode is the SIM fragment's static actionMode, separate from
                        // the other list's.
                        checkBox.setVisibility(View.VISIBLE); editDeleteLayout.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.GONE); editDeleteLayout.setVisibility(View.VISIBLE);
                    }
                    // Checked state follows the SIM fragment's selection set, not the recycled
                    // view.
                    checkBox.setChecked(fragment.selectedContacts.contains(contact));

                } else if (holder instanceof NativeAdViewHolder) {
                    View itemView = holder.itemView;
                    NativeAdViewHolder adVh = (NativeAdViewHolder) holder;
                    AdItem adItem = (AdItem) item;
                    // Same ad handling as the other list: poll once, keep the ad on the AdItem,
                    // and hide the row if none is available.
                    if (adItem.nativeAd == null && nativeAdManager != null) {
                        NativeAd loaded = nativeAdManager.pollAd();
                        if (loaded != null) adItem.nativeAd = loaded;
                    }
                    NativeAd nativeAd = adItem.nativeAd;
                    if (nativeAd != null) {
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        if (lp != null) {
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            itemView.setLayoutParams(lp);
                        }
                        itemView.setVisibility(View.VISIBLE);
                        NativeAdView adView = adVh.nativeAdView;
                        if (adView.getHeadlineView() != null) {
                            if (nativeAd.getHeadline() != null) {
                                adView.getHeadlineView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                            } else adView.getHeadlineView().setVisibility(View.GONE);
                        }
                        if (adView.getBodyView() != null) {
                            if (nativeAd.getBody() != null) {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            } else adView.getBodyView().setVisibility(View.GONE);
                        }
                        if (adView.getCallToActionView() != null) {
                            if (nativeAd.getCallToAction() != null) {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            } else adView.getCallToActionView().setVisibility(View.GONE);
                        }
                        if (adView.getPriceView() != null) {
                            if (nativeAd.getPrice() != null) {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                            } else adView.getPriceView().setVisibility(View.GONE);
                        }
                        if (adView.getIconView() != null) {
                            if (nativeAd.getIcon() != null) {
                                adView.getIconView().setVisibility(View.VISIBLE);
                                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                            } else adView.getIconView().setVisibility(View.GONE);
                        }
                        if (adView.getMediaView() != null) {
                            if (nativeAd.getMediaContent() != null) {
                                adView.getMediaView().setVisibility(View.VISIBLE);
                                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                            } else adView.getMediaView().setVisibility(View.GONE);
                        }
                        // Attaches the ad after its asset views are filled.
                        adView.setNativeAd(nativeAd);
                    } else {
                        // An empty ad row takes no space until a later bind finds an ad.
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        if (lp != null) { lp.width = 0; lp.height = 0; itemView.setLayoutParams(lp); }
                        itemView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // Public helpers
    // ═══════════════════════════════════════════════════════════════════════════

    /** Redraws the row at pos; with expandedPosition no longer pointing at it, it binds collapsed. */
    public void collapseItem(int pos) {
        // The row is rebound and redrawn from expandedPosition. If the caller has not moved
        // expandedPosition away from pos first, the row rebinds expanded.
        notifyItemChanged(pos);
    }

    /** Returns the Contact index from a ContactItem position, or -1 if not a contact. */
    public int getContactIndex(int pos) {
        // owner is cast without checking kind, so call this only on an adapter built for
        // AllContactsFragment. The returned index points into frag.contacts, which differs from
        // the list position once ad rows are inserted.
        AllContactsFragment frag = (AllContactsFragment) owner;
        // Rejects the NO_POSITION value (-1) that RecyclerView reports for an unbound holder, and
        // positions past the end of the list.
        if (pos == RecyclerView.NO_POSITION || pos >= frag.listItems.size()) return -1;
        ListItem item = frag.listItems.get(pos);
        // With ads, position 5 holds contact index 4, because row 4 is an ad.
        if (item instanceof ContactItem) return ((ContactItem) item).index;
        return -1;
    }

    /** Returns the SimContact index from a SimContactItem position, or -1 if not a contact. */
    public int getSimIndex(int pos) {
        // Counterpart of getContactIndex for the SIM list. owner is cast without checking kind, so
        // call this only on an adapter built for SimContactsFragment.
        SimContactsFragment frag = (SimContactsFragment) owner;
        // The same guard against NO_POSITION and positions past the end.
        if (pos == RecyclerView.NO_POSITION || pos >= frag.displayItems.size()) return -1;
        ListItem item = frag.displayItems.get(pos);
        // Returns the index into allContacts stored on the row. Ad rows fall through to -1.
        if (item instanceof SimContactItem) return ((SimContactItem) item).index;
        return -1;
    }
}
