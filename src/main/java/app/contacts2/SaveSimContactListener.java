package app.contacts2;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.SimContact;

import com.ralvarex.simcontacts.R;

/**
 * Save button of the "edit SIM contact" dialog. It checks that name and number are not blank,
 * updates the SIM phonebook row found by its old name and number (the SIM provider keys rows by
 * "tag"/"number" and takes the new values as "newTag"/"newNumber"), then updates the shown
 * contact and its row. The name is cut to 19 characters and spaces are removed from the number,
 * as when a SIM entry is inserted.
 */
public final class SaveSimContactListener implements View.OnClickListener {
    public final SimContactsFragment fragment;
    public final EditText nameEdit;
    public final EditText numberEdit;
    public final Dialog dialog;
    public final String oldName;
    public final String oldNumber;
    public final Uri simUri;
    public final int simIndex;
    public final int adapterPosition;

    public SaveSimContactListener(SimContactsFragment fragment, EditText nameEdit, EditText numberEdit, Dialog dialog,
                                  String oldName, String oldNumber, Uri simUri, int simIndex, int adapterPosition) {
        this.fragment = fragment;
        this.nameEdit = nameEdit;
        this.numberEdit = numberEdit;
        this.dialog = dialog;
        this.oldName = oldName;
        this.oldNumber = oldNumber;
        this.simUri = simUri;
        this.simIndex = simIndex;
        this.adapterPosition = adapterPosition;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String number = numberEdit.getText().toString().trim();
        // A blank field keeps the dialog open so the user can correct it.
        if (name.isEmpty()) {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strNameCanNotBeBlank), Toast.LENGTH_SHORT).show();
            return;
        }
        if (number.isEmpty()) {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strNumberCanNotBeBlank), Toast.LENGTH_SHORT).show();
            return;
        }
        String newName = name.length() > 19 ? name.substring(0, 19) : name;
        String newNumber = number.replace(" ", "");

        int updated = 0;
        try {
            String tagKey = fragment.getString(R.string.tag1);
            String numberKey = fragment.getString(R.string.tag2);
            ContentValues values = new ContentValues();
            values.put(tagKey, oldName);
            values.put(numberKey, oldNumber);
            values.put("newTag", newName);
            values.put("newNumber", newNumber);
            ContentResolver resolver = fragment.requireActivity().getContentResolver();
            updated = resolver.update(simUri, values, null, null);
            resolver.notifyChange(simUri, null);
        } catch (Exception e) {
            Log.e("Fragment_SIM_Contacts", e.toString());
        }

        if (updated > 0) {
            if (simIndex >= 0 && simIndex < fragment.allContacts.size()) {
                SimContact contact = fragment.allContacts.get(simIndex);
                contact.name = newName;
                contact.number = newNumber;
            }
            if (fragment.adapter != null) fragment.adapter.notifyItemChanged(adapterPosition);
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strContactSuccessfullySavedToTheSIMMemory), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strErrorAddingContactToSIM), Toast.LENGTH_SHORT).show();
        }
    }
}
