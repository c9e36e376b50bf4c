package app.contacts2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import app.sim.DismissClickListener;
import app.model.Contact;
import app.contacts.ContactHelper;

import com.ralvarex.simcontacts.R;

/**
 * Click listener for the buttons of one row on the all-contacts screen. The action is fixed at
 * construction, and the contact is resolved from the holder's position at click time.
 */
public final class AllContactsClickListener implements View.OnClickListener {

    /**
     * The {@link AllContactsViewHolder} that created this instance.
     */
    public final AllContactsViewHolder holder;

    /**
     * The action to perform when an item is clicked.
     * Can be one of the following constants:<br>
     * {@link #ALL_CONTACT_EDIT}, {@link #ALL_CONTACT_DELETE}, {@link #ALL_CONTACT_CALL},
     * {@link #ALL_CONTACT_MESSAGE}, {@link #ALL_CONTACT_COPY_TO_SIM},
     * {@link #ALL_CONTACT_COPY_NUMBER}.
     */
    public final int action;

    /**
     * Indicates that this click listener is associated with the Edit button.
     */
    public static final int ALL_CONTACT_EDIT = 0;

    /**
     * Indicates that this click listener is associated with the Delete button.
     */
    public static final int ALL_CONTACT_DELETE = 1;

    /**
     * Indicates that this click listener is associated with the Call button.
     */
    public static final int ALL_CONTACT_CALL = 2;

    /**
     * Indicates that this click listener is associated with the Sms button.
     */
    public static final int ALL_CONTACT_MESSAGE = 3;

    /**
     * Indicates that this click listener is associated with the Copy to SIM button.
     */
    public static final int ALL_CONTACT_COPY_TO_SIM = 4;

    /**
     * Indicates that this click listener is associated with the Copy Number button.
     * Copies the number to the clipboard.
     */
    public static final int ALL_CONTACT_COPY_NUMBER = 5;

    /**
     * Constructor.
     *
     * @param holder the {@link AllContactsViewHolder} that created this instance.
     * @param action the action to perform when an item is clicked.
     *               Can be one of the following constants:<br>
     *               {@link #ALL_CONTACT_EDIT}, {@link #ALL_CONTACT_DELETE}, {@link #ALL_CONTACT_CALL},
     *               {@link #ALL_CONTACT_MESSAGE}, {@link #ALL_CONTACT_COPY_TO_SIM},
     *               {@link #ALL_CONTACT_COPY_NUMBER}.
     */
    public AllContactsClickListener(AllContactsViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    /**
     * Performs the action assigned to the clicked view.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Any action other than 0 to 4 reaches the default branch and copies the number.
        switch (action) {
            case ALL_CONTACT_EDIT:
                onEditClicked();
                break;
            case ALL_CONTACT_DELETE:
                onDeleteClicked();
                break;
            case ALL_CONTACT_CALL:
                onCallClicked();
                break;
            case ALL_CONTACT_MESSAGE:
                onSendMessageClicked();
                break;
            case ALL_CONTACT_COPY_TO_SIM:
                onCopyToSimClicked();
                break;
            default:
                onCopyNumberClicked();
                break;
        }
    }

    /**
     * Notifies the event that the Edit button has been clicked.
     * Opens the contact in the system contacts app.
     */
    private void onEditClicked() {
        // The adapter's owner must be a AllContactsFragment; otherwise this cast throws
        // ClassCastException. Every handler below starts with the same cast.
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        // Any exception from building or starting the view intent is logged. The user is then
        // told, in a long toast, that no compatible contacts app was found.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
                    fragment.contacts.get(contactPosition).id));
            fragment.startActivity(intent);
        } catch (Exception e) {
            Log.e("Fragment_All_Contacts", e.toString());
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strNoCompatibleContactAppFound),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Notifies the event that the Delete button has been clicked.
     */
    private void onDeleteClicked() {
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        // The contact object is captured when the dialog opens and handed to the delete listener
        // with 0 as the third argument.
        Contact deleteContact = fragment.contacts.get(contactPosition);

        //Create the confirmation dialog.
        AlertDialog dialogDelete = new AlertDialog.Builder(fragment.requireActivity())
                //Set the dialog title
                .setTitle(fragment.getString(R.string.strDelete))
                //Set the dialog message.
                .setMessage(fragment.getString(R.string.strAreYouSureYouWantToDelete) + " " + deleteContact.name + "?")
                //Set the dialog delete button.
                .setPositiveButton(fragment.getString(R.string.strDelete),
                        new DeleteContactListener(fragment, deleteContact, 0))
                //Set the dialog cancel button.
                .setNegativeButton(fragment.getString(R.string.strCancel), new NoOpClickListener())
                //Show the dialog so that the buttons are created and can be modified.
                .show();

        // The buttons only exist after show(). Any failure here is logged at debug level and
        // leaves the default colours.
        try {
            //Modify the delete button text color.
            dialogDelete.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.requireActivity().getColor(R.color.colorConfirm));

            //Modify the cancel button text color.
            dialogDelete.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.requireActivity().getColor(R.color.textColorDark));
        } catch (Exception e) {
            Log.d("Fragment_All_Contacts", e.toString());
        }
    }

    /**
     * Notifies the event that the Call button has been clicked.
     */
    private void onCallClicked() {
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        // The number replaces the previous contactNumber, and the call intent below reads it from
        // there.
        fragment.contactNumber = fragment.contacts.get(contactPosition).number;

        //Get the CALL_PHONE permission state.
        int callPermission = ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.CALL_PHONE);

        //Check if the permission is granted, and if it is not, ask the user to grant it.
        if (callPermission == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL dials immediately and requires CALL_PHONE, which is why the permission
            // is checked first.
            Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
            phoneCallIntent.setData(Uri.parse("tel:" + fragment.contactNumber));
            fragment.startActivity(phoneCallIntent);
        } else {
            // Without the permission, no call is placed on this click; only the CALL_PHONE request
            // is launched.
            fragment.callPermissionLauncher.launch(Manifest.permission.CALL_PHONE, null);
        }
    }

    /**
     * Notifies the event that the Message button has been clicked.
     */
    private void onSendMessageClicked() {
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        fragment.contactNumber = fragment.contacts.get(contactPosition).number;

        // ACTION_VIEW with an sms: URI opens a messaging app with the number and needs no
        // permission here.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:" + fragment.contactNumber));
        fragment.startActivity(sendIntent);
    }

    /**
     * Copies the contact to the selected SIM memory.
     */
    private void onCopyToSimClicked() {
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        // Name and number are captured before the dialog opens. The copy listener receives these
        // strings, not the list position.
        final String contactName = fragment.contacts.get(contactPosition).name;
        final String contactNumber = fragment.contacts.get(contactPosition).number;

        //Dialog that lets the user choose between SIM 1 and SIM 2.
        final Dialog dialog = new Dialog(fragment.requireActivity());

        //Hide the title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the dialog content view.
        dialog.setContentView(R.layout.dialog_copy_contact_to_sim_card);

        //Set and maintain the width of the dialog in both portrait and landscape mode.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(fragment.requireActivity()),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        //Get the dialog title.
        TextView dialogTitleTV = dialog.findViewById(R.id.textViewTitle);
        //Set the dialog title's text.
        dialogTitleTV.setText(fragment.getString(R.string.strCopyToSIMMemory));

        //Get the SIM selection dialog message.
        TextView messageTV = (TextView) dialog.findViewById(R.id.textViewMessage);

        //Get the source string message.
        String message = fragment.getString(R.string.strAreYouSureYouWantToCopyThisContactToSIMMemory);

        //Get the dialog RadioGroup.
        RadioGroup group = dialog.findViewById(R.id.radioGroupSIM);
        //Get the dialog RadioButtons.
        AppCompatRadioButton buttonSIM1 = dialog.findViewById(R.id.radioButtonSIM1);
        // SIM 1 is shown whenever simUris[0] is non-null, SIM 2 whenever simUris[1] is non-null,
        // and each name is added to its label only when it is non-empty. The select-a-SIM prompt
        // replaces the plain confirmation only when a second SIM URI exists.
        AppCompatRadioButton buttonSIM2 = dialog.findViewById(R.id.radioButtonSIM2);

        //Hide the SIM 1 option if there is no first SIM.
        if (fragment.simUris[0] == null) {
            //Make the radio button invisible
            buttonSIM1.setVisibility(View.GONE);
        } else if (fragment.simNames[0] != null && !fragment.simNames[0].isEmpty()) {
            //Set the title for SIM card 1.
            buttonSIM1.setText(fragment.getString(R.string.strSIM1).concat(" (").concat(fragment.simNames[0]).concat(")"));
        }

        //Label the SIM 2 option if it has a label.
        if (fragment.simNames[1] != null && !fragment.simNames[1].isEmpty()) {
            //Set the title for SIM card 2.
            buttonSIM2.setText(fragment.getString(R.string.strSIM2).concat(" (").concat(fragment.simNames[1]).concat(")"));
        }

        //Check whether there is a second SIM card to be able to set the correct message on the dialog.
        if (fragment.simUris[1] == null) {
            //Make the radio button invisible
            buttonSIM2.setVisibility(View.GONE);
        } else {
            //Set the message to prompt the user to select a SIM card.
            message = fragment.getString(R.string.strPleaseSelectASIMCardBelowToSaveThisContact);
        }

        //If the SIM 1 RadioButton is not visible, then check the SIM 2 RadioButton.
        if (buttonSIM1.getVisibility() == View.GONE) {
            // When SIM 1 is hidden, SIM 2 is preselected; otherwise the checked state comes from
            // the layout.
            buttonSIM2.setChecked(true);
        }

        //Set the dialog message.
        messageTV.setText(message);

        //The TextViews.
        TextView buttonCancel = dialog.findViewById(R.id.textViewCancel);
        // The save listener receives the RadioGroup itself, so the selection is read when Save is
        // pressed, not now.
        TextView buttonSave = dialog.findViewById(R.id.textViewSave);

        //When the user clicks, Cancel, dismiss the dialog.
        buttonCancel.setOnClickListener(new DismissClickListener(dialog, 5));

        //Save the contact to the selected SIM card.
        buttonSave.setOnClickListener(new CopyToSimListener(holder, group, contactName, contactNumber, dialog));

        //Show the dialog.
        dialog.show();
    }

    /**
     * Copies the number to the clipboard.
     */
    private void onCopyNumberClicked() {
        AllContactsFragment fragment = (AllContactsFragment) holder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = holder.getAdapterPosition();

        //Get the translated index in the data source.
        int contactPosition = holder.adapter.getContactIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (contactPosition == -1) return;

        String phoneNumber = fragment.contacts.get(contactPosition).number;

        // Get a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) fragment.requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(null, phoneNumber);

        // If the clipboard service is unavailable, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);

            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strNumberCopiedToTheClipboard),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
