package app.contacts2;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.ralvarex.simcontacts.R;

/*
    SIM slot selection dialog click listener.

    Reads the checked radio button and calls AllContactsFragment.exportToFile with the matching SIM URI, then dismisses the dialog.

    Used with: AllContactsFragment
    When: User confirms the SIM slot selection dialog.
 */
public final class SimChoiceListener implements View.OnClickListener {
    public final AllContactsFragment fragment;
    public final RadioGroup radioGroup;
    public final Dialog dialog;

    public SimChoiceListener(AllContactsFragment f, RadioGroup group, Dialog dialog) {
        this.fragment = f;
        this.radioGroup = group;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AllContactsFragment f = fragment;
        // getCheckedRadioButtonId returns -1 when nothing is checked. In that case no export runs,
        // but the dialog still closes.
        int radioGroupSelectedButton = radioGroup.getCheckedRadioButtonId();
        if (radioGroupSelectedButton == R.id.radioButtonSIM1)
            f.exportToFile(f.simUris[0]); // SIM 1
        else if (radioGroupSelectedButton == R.id.radioButtonSIM2)
            f.exportToFile(f.simUris[1]); // SIM 2
        dialog.dismiss();
    }
}
