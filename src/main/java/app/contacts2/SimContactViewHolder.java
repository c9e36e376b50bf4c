package app.contacts2;

import static app.contacts2.SimContactClickListener.SIM_CONTACT_CALL;
import static app.contacts2.SimContactClickListener.SIM_CONTACT_COPY_NUMBER;
import static app.contacts2.SimContactClickListener.SIM_CONTACT_COPY_TO_DEVICE;
import static app.contacts2.SimContactClickListener.SIM_CONTACT_DELETE;
import static app.contacts2.SimContactClickListener.SIM_CONTACT_EDIT;
import static app.contacts2.SimContactClickListener.SIM_CONTACT_MESSAGE;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ralvarex.simcontacts.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Defines what each SIM contact looks like.
 */
public final class SimContactViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that created this ViewHolder.
     */
    public final ContactsAdapter adapter;

    /**
     * The contact's name.
     */
    public final TextView nameView;

    /**
     * The contact's number.
     */
    public final TextView numberView;

    /**
     * The contact's icon.
     */
    public final CircleImageView iconView;

    /**
     * The SIM storage icon.
     */
    public final ImageView simIconView;

    /**
     * The header layout.
     */
    public final LinearLayout headerLayout;

    /**
     * Determines whether the contact is selected.
     */
    public final AppCompatCheckBox checkBox;

    /**
     * The expandable layout.
     */
    public final RelativeLayout expandableLayout;

    /**
     * Layout containing the Edit and Delete buttons.
     */
    public final LinearLayout editDeleteLayout;

    /**
     * Constructor.
     *
     * @param adapter the adapter that created this ViewHolder.
     * @param itemView the contact's view.
     */
    public SimContactViewHolder(ContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        //Initialize views
        nameView = itemView.findViewById(R.id.textViewName);
        // Every id looked up here must exist in the inflated item layout. A missing id yields
        // null, and the colour or listener calls below then throw NullPointerException.
        numberView = itemView.findViewById(R.id.textViewNumber);
        iconView = itemView.findViewById(R.id.imageViewIcon);
        ImageView imageViewEdit = itemView.findViewById(R.id.imageViewEdit);
        ImageView imageViewDelete = itemView.findViewById(R.id.imageViewDelete);
        headerLayout = itemView.findViewById(R.id.layMainHeader);
        checkBox = itemView.findViewById(R.id.checkBox1);
        editDeleteLayout = itemView.findViewById(R.id.layEditDelete);

        //Expandable Layout
        expandableLayout = itemView.findViewById(R.id.layExpandable);
        //SIM Memory Layout/button
        LinearLayout laySIMMemory = itemView.findViewById(R.id.laySIMStorage);
        //SIM Icon
        simIconView = itemView.findViewById(R.id.imageViewSIMIcon);

        //The fragment that owns the adapter.
        SimContactsFragment simContactsFragment = (SimContactsFragment) adapter.owner;

        //Set the main icon color.
        simIconView.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.textColorSemiDark));

        //Set the edit & delete layout icon colors.
        imageViewEdit.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorEdit));
        // requireActivity() throws IllegalStateException when the fragment is not attached, so a
        // holder can only be created while it is. The adapter's owner must also be a
        // SimContactsFragment.
        imageViewDelete.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorDelete));

        //Expandable Buttons

        //Icons
        ImageView imageViewCall = itemView.findViewById(R.id.imageViewCall);
        ImageView imageViewMessage = itemView.findViewById(R.id.imageViewMessage);
        ImageView imageViewCopyToDevice = itemView.findViewById(R.id.imageViewCopyToDevice);
        ImageView imageViewCopyNumber = itemView.findViewById(R.id.imageViewCopyNumber);
        //Set the icon colors.
        imageViewCall.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorCalls));
        imageViewMessage.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorMessages));
        imageViewCopyToDevice.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorCopyToDevice));
        imageViewCopyNumber.setColorFilter(simContactsFragment.requireActivity().getColor(R.color.colorCopyNumber));
        //Buttons
        LinearLayout buttonCall = itemView.findViewById(R.id.layCall);
        LinearLayout buttonMessage = itemView.findViewById(R.id.layMessage);
        LinearLayout buttonCopyToDevice = itemView.findViewById(R.id.layCopyToDevice);
        LinearLayout buttonCopyNumber = itemView.findViewById(R.id.layCopyNumber);

        //Set the edit & delete click listener.
        imageViewEdit.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_EDIT));
        // Listeners are created once per holder, not on every bind. They read the adapter position
        // at click time, so rebinding the holder to another contact needs no new listeners.
        imageViewDelete.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_DELETE));

        //Expandable Layout button click listeners.
        buttonCall.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_CALL));
        buttonMessage.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_MESSAGE));
        buttonCopyToDevice.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_COPY_TO_DEVICE));
        // SIM_CONTACT_COPY_NUMBER is handled by the listener's default branch.
        buttonCopyNumber.setOnClickListener(new SimContactClickListener(this, SIM_CONTACT_COPY_NUMBER));
    }
}
