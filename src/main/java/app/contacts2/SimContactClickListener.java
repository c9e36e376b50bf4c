package app.contacts2;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sim.DismissClickListener;
import app.model.SimContact;
import app.contacts.ContactHelper;
import app.util.CommonHelpers;

import com.ralvarex.simcontacts.R;

/**
 * Click listener shared by the buttons of one SIM contact row. Each instance is tied to a single
 * action when it is constructed. The row's position is resolved only when the button is clicked,
 * so a recycled ViewHolder acts on whichever contact it currently shows.
 */
public final class SimContactClickListener implements View.OnClickListener {

    /**
     * The SIM contact ViewHolder that created this click listener.
     */
    public final SimContactViewHolder simContactViewHolder;

    /**
     * Defines what action will be performed when the view is clicked.<br>
     * Can be one of the following values.<br>
     * {@link #SIM_CONTACT_EDIT}, {@link #SIM_CONTACT_DELETE}, {@link #SIM_CONTACT_CALL},
     * {@link #SIM_CONTACT_MESSAGE}, {@link #SIM_CONTACT_COPY_TO_DEVICE} or {@link #SIM_CONTACT_COPY_NUMBER}.
     */
    public final int action;

    /**
     * Indicates that this click listener is associated with the Edit button.
     */
    public static final int SIM_CONTACT_EDIT = 0;

    /**
     * Indicates that this click listener is associated with the Delete button.
     */
    public static final int SIM_CONTACT_DELETE = 1;

    /**
     * Indicates that this click listener is associated with the Call button.
     */
    public static final int SIM_CONTACT_CALL = 2;

    /**
     * Indicates that this click listener is associated with the Sms button.
     */
    public static final int SIM_CONTACT_MESSAGE = 3;

    /**
     * Indicates that this click listener is associated with the Copy to device button.
     */
    public static final int SIM_CONTACT_COPY_TO_DEVICE = 4;

    /**
     * Indicates that this click listener is associated with the Copy Number button.
     */
    public static final int SIM_CONTACT_COPY_NUMBER = 5;

    /**
     * Constructor.
     *
     * @param simContactViewHolder the ViewHolder whose view was clicked.
     * @param action defines what action will be performed when the view is clicked.<br>
     *               Can be one of the following values.<br>
     *               {@link #SIM_CONTACT_EDIT}, {@link #SIM_CONTACT_DELETE}, {@link #SIM_CONTACT_CALL},
     *               {@link #SIM_CONTACT_MESSAGE}, {@link #SIM_CONTACT_COPY_TO_DEVICE},
     *               {@link #SIM_CONTACT_COPY_NUMBER}.
     */
    public SimContactClickListener(SimContactViewHolder simContactViewHolder, int action) {
        this.action = action;
        this.simContactViewHolder = simContactViewHolder;
    }

    /**
     * Notifies the clicked view has been clicked.
     *
     * @param v the clicked view.
     */
    @Override
    public void onClick(View v) {
        // Any action other than 0 to 4 falls through to the default branch. Both
        // SIM_CONTACT_COPY_NUMBER and any unexpected value therefore copy the number.
        switch (action) {
            case SIM_CONTACT_EDIT:
                onEditClicked();
                break;
            case SIM_CONTACT_DELETE:
                onDeleteClicked();
                break;
            case SIM_CONTACT_CALL:
                onCallClicked();
                break;
            case SIM_CONTACT_MESSAGE:
                onMessageClicked();
                break;
            case SIM_CONTACT_COPY_TO_DEVICE:
                onCopyToDeviceClicked();
                break;
            default:
                onCopyNumberClicked();
                break;
        }
    }

    /**
     * Notifies the event that the Edit button has been clicked.
     */
    private void onEditClicked() {
        // The adapter's owner must be a SimContactsFragment; any other owner makes this cast throw
        // ClassCastException. The same cast opens every handler below.
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();
        //Return if the ViewHolder has been removed from the RecyclerView.
        if (adapterPosition == RecyclerView.NO_POSITION) return;

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        // The name, number and URI are read once, when the dialog opens. They go to the save
        // listener as the original values, along with both indexes.
        String currentName = fragment.allContacts.get(simIndex).name;
        String currentNumber = fragment.allContacts.get(simIndex).number;
        Uri currentUri = fragment.allContacts.get(simIndex).simUri;

        //Create the add new contacts dialog.
        Dialog dialog = new Dialog(fragment.requireActivity());

        //Hide the window title bar.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the dialog content view.
        dialog.setContentView(R.layout.dialog_add_new_contact);

        //Set and maintain the width of the dialog in both portrait and landscape mode.
        if (dialog.getWindow() != null) {
            // The width is taken from ContactHelper for the current orientation, and the height
            // follows the content.
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(fragment.requireActivity()),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        //Hide the SIM options group when editing.
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radioGroup1);
        radioGroup.setVisibility(View.GONE);

        //The dialogs title text view.
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText(fragment.getString(R.string.strEditContact));

        //The save button.
        TextView buttonSave = (TextView) dialog.findViewById(R.id.TextViewSave);

        //The cancel button.
        TextView buttonCancel = (TextView) dialog.findViewById(R.id.TextViewCancel);

        //The contact name edittext.
        EditText editTextName = (EditText) dialog.findViewById(R.id.editText1);

        //The contact number edittext.
        EditText editTextNumber = (EditText) dialog.findViewById(R.id.EditText01);

        // Save uses the confirm colour and Cancel the dark text colour, the same pair the delete
        // confirmation buttons get.
        buttonSave.setTextColor(fragment.requireActivity().getColor(R.color.colorConfirm));
        buttonCancel.setTextColor(fragment.requireActivity().getColor(R.color.textColorDark));

        //Load the name and number in the corresponding EditText views.
        editTextName.setText(currentName);
        // Each cursor is placed after the loaded text, so typing continues the current value
        // instead of starting before it.
        editTextName.setSelection(editTextName.getText().toString().length());
        editTextNumber.setText(currentNumber);
        editTextNumber.setSelection(editTextNumber.getText().toString().length());

        //Set the save listener
        buttonSave.setOnClickListener(new SaveSimContactListener(fragment, editTextName,
                editTextNumber, dialog, currentName, currentNumber, currentUri, simIndex,
                adapterPosition));

        //Set the cancel listener
        buttonCancel.setOnClickListener(new DismissClickListener(dialog, 7));

        //Resize the dialog when the keyboard is shown.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //Show the dialog.
        dialog.show();
    }

    /**
     * Notifies the event that the Delete button has been clicked.
     */
    private void onDeleteClicked() {
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        // The contact object is captured now, and the delete listener receives this object rather
        // than an index. This screen passes 1 as the third argument; the all-contacts screen
        // passes 0.
        SimContact deleteContact = fragment.allContacts.get(simIndex);

        //Create the confirmation dialog.
        AlertDialog dialogDelete = new AlertDialog.Builder(fragment.requireActivity()).create();

        //Set the dialog title
        dialogDelete.setTitle(fragment.getString(R.string.strDelete));

        //Set the dialog message.
        StringBuilder messageBuilder = new StringBuilder()
                .append(fragment.getString(R.string.strAreYouSureYouWantToDelete)).append(" ");
        // The confirmation text is the prefix string, a space, the contact name and a question
        // mark, e.g. "<prefix> Alex?".
        String message = CommonHelpers.appendAndBuild(deleteContact.name, "?", messageBuilder);
        dialogDelete.setMessage(message);

        //Set the dialog delete button.
        dialogDelete.setButton(DialogInterface.BUTTON_POSITIVE, fragment.getString(R.string.strDelete),
                new DeleteContactListener(fragment, deleteContact, 1));

        //Set the dialog cancel button.
        dialogDelete.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.getString(R.string.strCancel),
                new NoOpClickListener());

        //Show the dialog so that the buttons are created and can be modified.
        dialogDelete.show();

        // The buttons are looked up after show(). Any failure here, including a null button, is
        // only logged at debug level and leaves the default colours; the dialog still works.
        try {
            //Modify the delete button text color.
            dialogDelete.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(fragment.requireActivity().getColor(R.color.colorConfirm));

            //Modify the cancel button text color.
            dialogDelete.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(fragment.requireActivity().getColor(R.color.textColorDark));
        } catch (Exception e) {
            Log.d("Fragment_SIM_Contacts", e.toString());
        }
    }

    /**
     * Notifies the event that the Call button has been clicked.
     */
    private void onCallClicked() {
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        // The number replaces the previous value of fragment.contactNumber, and the intent below
        // reads it back from there.
        fragment.contactNumber = fragment.allContacts.get(simIndex).number;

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
    private void onMessageClicked() {
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        fragment.contactNumber = fragment.allContacts.get(simIndex).number;

        // ACTION_VIEW with an sms: URI hands the number to a messaging app and needs no permission
        // here.
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:" + fragment.contactNumber));
        fragment.startActivity(sendIntent);
    }

    /**
     * Copies the contact to the device memory.
     */
    private void onCopyToDeviceClicked() {
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        final String contactName = fragment.allContacts.get(simIndex).name;
        final String contactNumber = fragment.allContacts.get(simIndex).number;

        // Result codes are 0 for failure, 1 for copied to the device and 2 for copied to cloud
        // memory. Any other value shows no toast.
        int copyResult = ContactHelper.insertContactAuto(fragment.requireActivity(), contactName, contactNumber);
        if (copyResult == 0) {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strErrorCopyingContact),
                    Toast.LENGTH_SHORT).show();
        } else if (copyResult == 1) {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strContactSuccessfullyCopiedToTheDevice),
                    Toast.LENGTH_SHORT).show();
        } else if (copyResult == 2) {
            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strContactSuccessfullyCopiedToTheCloudMemory),
                    Toast.LENGTH_SHORT).show();
        }

        // The refresh is requested whatever the result, including after a failed copy.
        fragment.viewModel.setRefreshAllContacts("RefreshAllContacts");
    }

    /**
     * Copies the number to the clipboard.
     */
    private void onCopyNumberClicked() {
        SimContactsFragment fragment = (SimContactsFragment) simContactViewHolder.adapter.owner;

        //Get the adapter position of the ViewHolder or -1 if not bound.
        int adapterPosition = simContactViewHolder.getAdapterPosition();

        //Get the translated index in the data source.
        int simIndex = simContactViewHolder.adapter.getSimIndex(adapterPosition);
        //Return if the clicked item is not a contact.
        if (simIndex == -1) return;

        String phoneNumber = fragment.allContacts.get(simIndex).number;

        // Get a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) fragment.requireActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText(null, phoneNumber);

        // If the clipboard service is unavailable, nothing is copied and no toast is shown. The
        // clip carries no label, only the number.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);

            Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.strNumberCopiedToTheClipboard),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
