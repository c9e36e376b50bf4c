/*
 * Handles clicks on a contact row and on its SMS icon, chosen by kind. Kind 0 opens a messaging
 * app for the row's number, and any other kind acts on the row itself. The position is read from
 * the holder at click time and looked up in the fragment's filteredContacts. Row clicks recognise
 * the same ids '-1', '-2' and '-3' as ContactAdapter: they create a contact, add to an existing
 * one, or text the typed number. Tapping an ordinary contact copies its number into numberText and
 * opens the keypad. A failed launch on an action row ends in a toast.
 */
package app.contacts2;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralvarex.simcontacts.R;

import app.model.ContactEntry;

import androidx.recyclerview.widget.RecyclerView;

public final
class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactViewHolder holder;

    public ItemClickListener(ContactViewHolder contactViewHolder, int i) {
        this.kind = i;
        this.holder = contactViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        ContactViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                ContactAdapter contactAdapter = viewHolder.adapter;
                // Reading the position at click time keeps the action on the entry now shown.
                // NO_POSITION means the holder is no longer bound, and the click then does
                // nothing.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    DialerFragment dialerFragment = contactAdapter.fragment;
                    // The number is stored in dialedNumber first, and the sms: URI is built from
                    // that field.
                    dialerFragment.dialedNumber = dialerFragment.filteredContacts.get(adapterPosition).number;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("sms:" + dialerFragment.dialedNumber));
                    dialerFragment.startActivity(intent);
                    break;
                }
                break;
            default:
                ContactAdapter contactAdapter2 = viewHolder.adapter;
                int adapterPosition2 = viewHolder.getAdapterPosition();
                if (adapterPosition2 != RecyclerView.NO_POSITION) {
                    DialerFragment dialerFragment2 = contactAdapter2.fragment;
                    ContactEntry contactEntry = dialerFragment2.filteredContacts.get(adapterPosition2);
                    String str = contactEntry.id;
                    int i2 = -1;
                    // Same id mapping as in ContactAdapter, so the action taken matches the icon
                    // shown on the row.
                    switch (str) {
                        case "-1":
                            i2 = 0;
                            break;
                        case "-2":
                            i2 = 1;
                            break;
                        case "-3":
                            i2 = 2;
                            break;
                    }
                    switch (i2) {
                        case 0:
                            try {
                                // Opens the contact editor for a new raw contact, with the typed
                                // number filled in as a work phone. startActivity throws when no
                                // app handles the intent, and the catch turns that into a toast.
                                Intent intent2 = new Intent(Intent.ACTION_INSERT);
                                intent2.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                                intent2.putExtra(ContactsContract.Intents.Insert.PHONE, dialerFragment2.numberText.getText().toString());
                                intent2.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                                dialerFragment2.startActivity(intent2);
                                break;
                            } catch (Exception e) {
                                Log.e("Fragment_Dialer", e.toString());
                                Toast.makeText(dialerFragment2.requireContext(), dialerFragment2.getString(R.string.strNoCompatibleContactAppFound), Toast.LENGTH_LONG).show();
                                break;
                            }
                        case 1:
                            try {
                                // First tries insert-or-edit with the typed number as a custom
                                // phone type. If that throws, a plain insert without a phone type
                                // is tried, and only a second failure shows the toast.
                                Intent intent3 = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                                intent3.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                                intent3.putExtra(ContactsContract.Intents.Insert.PHONE, dialerFragment2.numberText.getText().toString());
                                intent3.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);
                                dialerFragment2.startActivity(intent3);
                                break;
                            } catch (Exception e) {
                                try {
                                    Intent intent4 = new Intent(Intent.ACTION_INSERT);
                                    intent4.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                    intent4.putExtra(ContactsContract.Intents.Insert.PHONE, dialerFragment2.numberText.getText().toString());
                                    dialerFragment2.startActivity(intent4);
                                    break;
                                } catch (Exception e2) {
                                    Log.e("Fragment_Dialer", e2.toString());
                                    Toast.makeText(dialerFragment2.requireContext(), dialerFragment2.getString(R.string.strNoCompatibleContactAppFound), Toast.LENGTH_LONG).show();
                                    break;
                                }
                            }
                        case 2:
                            try {
                                // Texts whatever is typed in numberText, recording it in
                                // dialedNumber before the URI is built.
                                dialerFragment2.dialedNumber = dialerFragment2.numberText.getText().toString();
                                Intent intent5 = new Intent(Intent.ACTION_VIEW);
                                intent5.setData(Uri.parse("sms:" + dialerFragment2.dialedNumber));
                                dialerFragment2.startActivity(intent5);
                                break;
                            } catch (Exception e3) {
                                Log.e("Fragment_Dialer", e3.toString());
                                Toast.makeText(dialerFragment2.requireContext(), dialerFragment2.getString(R.string.strNoCompatibleContactAppFound), Toast.LENGTH_LONG).show();
                                break;
                            }
                        default:
                            // An ordinary contact copies its number into the input field.
                            // setKeypadShown(true) is called only when keypadShown is false.
                            dialerFragment2.dialedNumber = dialerFragment2.filteredContacts.get(adapterPosition2).number;
                            dialerFragment2.numberText.setText(dialerFragment2.dialedNumber);
                            if (dialerFragment2.keypadShown) {
                                break;
                            } else {
                                dialerFragment2.setKeypadShown(true);
                            }
                    }
                }
                break;
        }
    }
}
