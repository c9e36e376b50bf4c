/*
 * Sets up one row of the all-contacts list. It finds the row's text, icon, checkbox and layout
 * views, tints each action icon with a color from the owning fragment's activity, and attaches an
 * AllContactsClickListener to every action control. Each listener holds this holder and an action
 * constant, so a click can reach the row's views and, through the adapter, the fragment.
 */
package app.contacts2;

import static app.contacts2.AllContactsClickListener.ALL_CONTACT_CALL;
import static app.contacts2.AllContactsClickListener.ALL_CONTACT_COPY_NUMBER;
import static app.contacts2.AllContactsClickListener.ALL_CONTACT_COPY_TO_SIM;
import static app.contacts2.AllContactsClickListener.ALL_CONTACT_DELETE;
import static app.contacts2.AllContactsClickListener.ALL_CONTACT_EDIT;
import static app.contacts2.AllContactsClickListener.ALL_CONTACT_MESSAGE;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvarex.simcontacts.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holder for one row of the all-contacts list. Its constructor casts adapter.owner to
 * AllContactsFragment, so this adapter must be owned by that fragment or construction fails with
 * ClassCastException.
 */
public final class AllContactsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The views are looked up once when the holder is built, so a recycled row is rebound without
     * searching the view tree again.
     */
    public final TextView nameText;
    public final TextView numberText;
    public final TextView accountTypeText;
    public final CircleImageView iconView;
    public final LinearLayout mainHeaderLayout;
    public final AppCompatCheckBox checkBox;
    public final LinearLayout editDeleteLayout;
    public final RelativeLayout expandableLayout;
    /**
     * Listeners created with this holder reach the adapter through this field, and the owning
     * fragment through the adapter's owner.
     */
    public final ContactsAdapter adapter;

    public AllContactsViewHolder(ContactsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameText = itemView.findViewById(R.id.textViewName);
        numberText = itemView.findViewById(R.id.textViewNumber);
        accountTypeText = itemView.findViewById(R.id.textViewAccountType);
        iconView = itemView.findViewById(R.id.imageViewIcon);
        ImageView infoButton = itemView.findViewById(R.id.imageViewInfo);
        ImageView deleteButton = itemView.findViewById(R.id.imageViewDelete);
        mainHeaderLayout = itemView.findViewById(R.id.layMainHeader);
        checkBox = itemView.findViewById(R.id.checkBox1);
        editDeleteLayout = itemView.findViewById(R.id.layEditDelete);
        expandableLayout = itemView.findViewById(R.id.layExpandable);

        // requireActivity() in the lines below throws IllegalStateException if the fragment has no
        // activity when the holder is built.
        AllContactsFragment fragment = (AllContactsFragment) adapter.owner;

        // setColorFilter(int) uses SRC_ATOP, so each icon is drawn in a single flat color from its
        // color resource.
        infoButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorInfo));
        deleteButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorDelete));
        ImageView callButton = itemView.findViewById(R.id.imageViewCall);
        ImageView messageButton = itemView.findViewById(R.id.imageViewMessage);
        ImageView copyToDeviceButton = itemView.findViewById(R.id.imageViewCopyToDevice);
        ImageView copyNumberButton = itemView.findViewById(R.id.imageViewCopyNumber);
        callButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorCalls));
        messageButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorMessages));
        copyToDeviceButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorCopyToDevice));
        copyNumberButton.setColorFilter(fragment.requireActivity().getColor(R.color.colorCopyNumber));
        // Call, message, copy and copy-number listeners attach to these whole layouts, so the icon
        // and its label both react to a tap. Info and delete listeners attach to the icons only.
        LinearLayout callLayout = itemView.findViewById(R.id.layCall);
        LinearLayout messageLayout = itemView.findViewById(R.id.layMessage);
        LinearLayout copyToDeviceLayout = itemView.findViewById(R.id.layCopyToDevice);
        LinearLayout copyNumberLayout = itemView.findViewById(R.id.layCopyNumber);

        // The copy-to-device slot is reused here: it gets the copy-to-SIM icon and label, so it
        // keeps its copy-to-device ids.
        TextView copyToDeviceText = itemView.findViewById(R.id.textViewCopyToDevice);
        copyToDeviceButton.setImageResource(R.drawable.ic_copy_to_sim);
        copyToDeviceText.setText(fragment.getString(R.string.strCopyToSIM2));

        // Each control gets its own listener, and the constant it carries selects the action, so
        // one listener class serves all six controls.
        infoButton.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_EDIT));
        deleteButton.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_DELETE));
        callLayout.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_CALL));
        messageLayout.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_MESSAGE));
        // The relabelled slot sends ALL_CONTACT_COPY_TO_SIM, so the action matches the copy-to-SIM
        // icon and label set above.
        copyToDeviceLayout.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_COPY_TO_SIM));
        copyNumberLayout.setOnClickListener(new AllContactsClickListener(this, ALL_CONTACT_COPY_NUMBER));
    }
}
