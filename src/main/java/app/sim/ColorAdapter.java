/*
 * Serves one of two lists by kind: 0 reads colorList and selectedColorNumber of a
 * Settings_Activity, and any other kind reads filteredContacts and pendingContacts of an
 * AllContactsFragment. getCount, getItem and getView all cast owner the same way, so owner must
 * match kind or the casts throw ClassCastException. Rows are built in code, without layout files,
 * and reused through convertView.
 */
package app.sim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.contacts2.AllContactsFragment;

import com.ralvarex.simcontacts.Settings_Activity;

/**
 * Adapter of two lists, chosen by kind. Kind 0: the colour grid of the Settings theme dialog, one
 * round swatch per colour of colorList, the selected one ringed. Kind 1: the account types the
 * all-contacts filter offers (filteredContacts), one check box each; ticking one adds it to the
 * pending choice (pendingContacts), which the dialog's Apply button applies.
 */
public final class ColorAdapter extends BaseAdapter {
    /**
     * 0 picks the colour grid; every other value picks the account list.
     */
    public final int kind;
    /**
     * Read afresh on each call, so the list follows changes to the owner's lists once
     * notifyDataSetChanged is called.
     */
    public final Object owner;

    public ColorAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return ((Settings_Activity) owner).colorList.size();
            default:
                return ((AllContactsFragment) owner).filteredContacts.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (kind) {
            case 0:
                return ((Settings_Activity) owner).colorList.get(position);
            default:
                return ((AllContactsFragment) owner).filteredContacts.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids, so an id only identifies a row within the current data.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0:
                return colorView(position, convertView, parent);
            default:
                return accountView(position, convertView, parent);
        }
    }

    private View colorView(int position, View convertView, ViewGroup parent) {
        Settings_Activity activity = (Settings_Activity) owner;
        Context context = parent.getContext();
        // 48 dp square; at density 3.0 this gives 144 px.
        int size = dp(context, 48);
        View swatch = convertView;
        // A recycled swatch keeps its layout params, but background and foreground are set again
        // below on every call.
        if (swatch == null) {
            swatch = new View(context);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // colorList holds boxed Integer colours; the cast unboxes them.
        int color = (Integer) activity.colorList.get(position);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        // The 4 dp white stroke lies on the swatch edge, and the 2 dp dark ring from ring() is
        // drawn on top of it as foreground.
        if (position == activity.selectedColorNumber) {
            // The selected colour: a white ring inside a dark edge
            circle.setStroke(dp(context, 4), Color.WHITE);
            swatch.setForeground(ring(context));
        } else {
            // Cleared explicitly because a recycled view may still carry the ring of the position
            // that was selected before.
            swatch.setForeground(null);
        }
        swatch.setBackground(circle);
        return swatch;
    }

    private View accountView(int position, View convertView, ViewGroup parent) {
        final AllContactsFragment fragment = (AllContactsFragment) owner;
        AppCompatCheckBox checkBox;
        // instanceof is false for a null convertView, so a new check box is made then.
        if (convertView instanceof AppCompatCheckBox) {
            checkBox = (AppCompatCheckBox) convertView;
            // The old listener goes first; otherwise setChecked below would fire it and change
            // pendingContacts for the account the view showed before.
            checkBox.setOnCheckedChangeListener(null);
        } else {
            checkBox = new AppCompatCheckBox(parent.getContext());
            int padding = dp(parent.getContext(), 8);
            checkBox.setPadding(padding, padding, padding, padding);
        }
        final Object accountType = fragment.filteredContacts.get(position);
        checkBox.setText(String.valueOf(accountType));
        // contains compares with equals, so the box is ticked when an equal value is in
        // pendingContacts.
        checkBox.setChecked(fragment.pendingContacts.contains(accountType));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Remove first, then add, so ticking an already ticked account does not add a
                // second copy; unticking removes it.
                fragment.pendingContacts.remove(accountType);
                if (isChecked) {
                    fragment.pendingContacts.add(accountType);
                }
            }
        });
        return checkBox;
    }

    private static GradientDrawable ring(Context context) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        // Transparent fill, so only the dark grey outline draws over the swatch.
        ring.setStroke(dp(context, 2), Color.DKGRAY);
        return ring;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels and truncates: 8 dp at density 2.625 is 21.0, so 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
