/*
 * Holds the name, number, icon and SMS views of one inflated row. It wires the row's clicks to
 * ItemClickListener: kind 0 on the SMS icon and kind 1 on the layMain layout.
 */
package app.contacts2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.simcontacts.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final
class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ContactAdapter adapter;
    public final TextView nameView;
    public final TextView numberView;
    public final CircleImageView iconView;
    public final ImageView smsButton;
    public ContactViewHolder(ContactAdapter contactAdapter, View view) {
        super(view);
        this.adapter = contactAdapter;
        this.nameView = view.findViewById(R.id.textViewName);
        this.numberView = view.findViewById(R.id.textViewNumber);
        this.iconView = view.findViewById(R.id.imageViewIcon);
        LinearLayout linearLayout = view.findViewById(R.id.layMain);
        ImageView imageView = view.findViewById(R.id.imageViewSMS);
        this.smsButton = imageView;
        // The SMS icon is tinted once here, because binding only changes its visibility.
        // requireContext needs the fragment to be attached when rows are created.
        imageView.setColorFilter(contactAdapter.fragment.requireContext().getColor(R.color.colorMessages));
        imageView.setOnClickListener(new ItemClickListener(this, 0));
        linearLayout.setOnClickListener(new ItemClickListener(this, 1));
    }
}
