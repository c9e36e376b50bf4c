package app.contacts2;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.Contact;
import app.model.ContactEntry;
import app.model.SimContact;

import com.ralvarex.simcontacts.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Live search of a list, chosen by kind: 0 the all-contacts list (AllContactsFragment: name,
 * number or account type), 1 the dialer (DialerFragment: number, or the name typed as keypad
 * digits), 2 the SIM list (SimContactsFragment: name or number). Matching ignores case. The loads
 * set the box's text again when they finish, so the filter is re-run on fresh data.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object fragment;

    public SearchTextWatcher(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String query = editable.toString().toLowerCase(Locale.ROOT);
        switch (kind) {
            case 0: {
                AllContactsFragment f = (AllContactsFragment) fragment;
                // allContacts holds everything loaded; contacts is what the list shows.
                ArrayList<Contact> shown = new ArrayList<>();
                for (Contact contact : f.allContacts) {
                    if (query.isEmpty() || contains(contact.name, query) || contains(contact.number, query)
                            || contains(contact.accountType, query)) {
                        shown.add(contact);
                    }
                }
                f.contacts.clear();
                f.contacts.addAll(shown);
                // Before the first load the adapter does not exist yet; it builds its rows itself.
                if (f.adapter != null) f.rebuildListItems();
                break;
            }
            case 1: {
                DialerFragment f = (DialerFragment) fragment;
                String digits = editable.toString();
                ArrayList shown = new ArrayList();
                for (Object item : f.allContacts) {
                    ContactEntry entry = (ContactEntry) item;
                    if (digits.isEmpty() || contains(entry.number, digits.toLowerCase(Locale.ROOT))
                            || contains(entry.nameKey, digits)) {
                        shown.add(entry);
                    }
                }
                // With a typed number the three action rows follow the matches: new contact,
                // add to a contact, send SMS (ids "-1", "-2", "-3", see ContactAdapter).
                if (!digits.isEmpty()) {
                    shown.add(new ContactEntry("-1", f.getString(R.string.strAddNewContact), "", digits, 0, ""));
                    shown.add(new ContactEntry("-2", f.getString(R.string.strAddToAContact), "", digits, 0, ""));
                    shown.add(new ContactEntry("-3", f.getString(R.string.strMessage), "", digits, 0, ""));
                }
                f.filteredContacts.clear();
                f.filteredContacts.addAll(shown);
                if (f.contactsAdapter != null) f.contactsAdapter.notifyDataSetChanged();
                break;
            }
            default: {
                SimContactsFragment f = (SimContactsFragment) fragment;
                // contacts holds everything loaded; allContacts is what the list shows.
                ArrayList shown = new ArrayList();
                for (Object item : f.contacts) {
                    SimContact contact = (SimContact) item;
                    if (query.isEmpty() || contains(contact.name, query) || contains(contact.number, query)) {
                        shown.add(contact);
                    }
                }
                f.allContacts.clear();
                f.allContacts.addAll(shown);
                if (f.adapter != null) f.rebuildDisplayList();
                break;
            }
        }
    }

    private static boolean contains(String value, String lowerQuery) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(lowerQuery);
    }
}
