/*
 * Routes a click by kind to one of four actions on host. The two filter kinds build their dialog
 * in code: newDialog gives an untitled Dialog, layout stacks a title, the choices and a
 * right-aligned Cancel/Apply row, and sizeAndShow sets the width from ContactHelper before showing
 * it. The dialogs only collect a choice; their Apply buttons hand it to DialogButtonListener or
 * CopyToSimListener, which also receive the dialog.
 */
package app.sim;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.Fragment;

import app.contacts.ContactHelper;
import app.contacts2.CopyToSimListener;
import app.contacts2.DialerFragment;
import app.contacts2.DialogButtonListener;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;

import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;

/**
 * One click handler with a kind. 0: Cancel of the Settings theme dialog. 1: the filter button of
 * the all-contacts list, a dialog with one check box per account type. 2: the keypad button of the
 * main screen, which opens the dialer over the tabs (Back returns). 3: the filter button of the SIM
 * list, a dialog with All / SIM 1 / SIM 2.
 */
public final class FilterClickListener implements View.OnClickListener {
    /**
     * 0 is theme Cancel, 1 the account filter, 2 opening the dialer, and any other value the SIM
     * filter.
     */
    public final int kind;
    /**
     * Settings_Activity for kind 0, AllContactsFragment for 1, any Fragment for 2 and
     * SimContactsFragment otherwise; a mismatch throws ClassCastException on click.
     */
    public final Object host;

    public FilterClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Settings_Activity activity = (Settings_Activity) host;
                // Both checks keep the click harmless when the dialog was never created or is
                // already closed.
                if (activity.themeDialog != null && activity.themeDialog.isShowing()) {
                    activity.themeDialog.dismiss();
                }
                break;
            }
            case 1:
                showAccountFilter((AllContactsFragment) host);
                break;
            case 2: {
                Fragment fragment = (Fragment) host;
                // replace puts a new DialerFragment in place of whatever R.id.mainframe holds;
                // addToBackStack lets Back undo the transaction and bring the previous fragment
                // back.
                fragment.requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainframe, new DialerFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            }
            default:
                showSimFilter((SimContactsFragment) host);
                break;
        }
    }

    /**
     * Copies the current filter into a fresh pendingContacts, which the shared
     * accountFilterAdapter reads and edits while the dialog is open; selectedFilters itself is not
     * changed here.
     */
    private static void showAccountFilter(AllContactsFragment fragment) {
        Activity activity = fragment.requireActivity();
        Dialog dialog = newDialog(activity);

        // Nothing chosen yet means every account is shown, so every box starts ticked
        fragment.pendingContacts = new java.util.ArrayList();
        // Example: with no filter and accounts [A, B] both boxes start ticked; with a saved filter
        // [B] only B is ticked.
        if (fragment.selectedFilters.isEmpty()) {
            fragment.pendingContacts.addAll(fragment.filteredContacts);
        } else {
            fragment.pendingContacts.addAll(fragment.selectedFilters);
        }

        ListView listView = new ListView(activity);
        // The adapter belongs to the fragment and is reused by every dialog; the notify makes it
        // read the newly filled pendingContacts.
        listView.setAdapter(fragment.accountFilterAdapter);
        fragment.accountFilterAdapter.notifyDataSetChanged();

        TextView textViewApply = button(activity, activity.getString(R.string.strApply), ContactHelper.getPrimaryColor(activity));
        TextView textViewCancel = button(activity, activity.getString(R.string.strCancel), activity.getColor(R.color.textColorDark));
        // DialogButtonListener gets mode 0 for Apply and 1 for Cancel, with the fragment and the
        // dialog.
        textViewApply.setOnClickListener(new DialogButtonListener(fragment, dialog, 0));
        textViewCancel.setOnClickListener(new DialogButtonListener(fragment, dialog, 1));

        // Cancel is added before Apply, so Apply ends at the right edge.
        dialog.setContentView(layout(activity, activity.getString(R.string.strAccountType), listView, textViewCancel, textViewApply));
        sizeAndShow(activity, dialog);
    }

    private static void showSimFilter(SimContactsFragment fragment) {
        Activity activity = fragment.requireActivity();
        Dialog dialog = newDialog(activity);

        RadioGroup radioGroup = new RadioGroup(activity);
        AppCompatRadioButton rbAll = radio(activity, activity.getString(R.string.strSIMContacts));
        // Each SIM title may carry that SIM's name from simNames in brackets, see simTitle.
        AppCompatRadioButton rbSim1 = radio(activity, simTitle(activity.getString(R.string.strSIM1), fragment.simNames, 0));
        AppCompatRadioButton rbSim2 = radio(activity, simTitle(activity.getString(R.string.strSIM2), fragment.simNames, 1));
        radioGroup.addView(rbAll);
        radioGroup.addView(rbSim1);
        radioGroup.addView(rbSim2);

        // The second SIM is offered only when the phone has one
        if (fragment.simUris == null || fragment.simUris.length < 2 || fragment.simUris[1] == null) {
            rbSim2.setVisibility(View.GONE);
        }

        // filterMode 1 checks SIM 1 and 2 checks SIM 2; any other value checks All.
        if (fragment.filterMode == 1) {
            rbSim1.setChecked(true);
        } else if (fragment.filterMode == 2) {
            rbSim2.setChecked(true);
        } else {
            rbAll.setChecked(true);
        }

        TextView textViewSave = button(activity, activity.getString(R.string.strApply), ContactHelper.getPrimaryColor(activity));
        TextView textViewCancel = button(activity, activity.getString(R.string.strCancel), activity.getColor(R.color.textColorDark));
        // CopyToSimListener receives the dialog and all three buttons.
        textViewSave.setOnClickListener(new CopyToSimListener(fragment, dialog, rbAll, rbSim1, rbSim2));
        // DismissClickListener kind 4 is given only the dialog.
        textViewCancel.setOnClickListener(new DismissClickListener(dialog, 4));

        dialog.setContentView(layout(activity, activity.getString(R.string.strSearchFrom), radioGroup, textViewCancel, textViewSave));
        sizeAndShow(activity, dialog);
    }

    /**
     * Adds the name in brackets when simNames has a non-empty entry at index; a null array, a too
     * short one or a null or empty entry keeps the bare title.
     */
    private static String simTitle(String title, String[] simNames, int index) {
        if (simNames != null && simNames.length > index && simNames[index] != null && !simNames[index].isEmpty()) {
            return title.concat(" (".concat(simNames[index]).concat(")"));
        }
        return title;
    }

    private static Dialog newDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, so it is done here, before the
        // callers add content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private static void sizeAndShow(Activity activity, Dialog dialog) {
        // When getWindow returns null, the dialog keeps its default width.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ContactHelper.getDialogWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    // Title, the choices, then Cancel and Apply at the bottom right
    private static View layout(Context context, String title, View content, TextView cancel, TextView apply) {
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp on top and at the sides, but only 8 dp below, where the buttons add their own 12
        // dp padding.
        root.setPadding(padding, padding, padding, dp(context, 8));

        TextView textViewTitle = new TextView(context);
        textViewTitle.setText(title);
        textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textViewTitle.setPadding(0, 0, 0, dp(context, 8));
        root.addView(textViewTitle);

        // Weight 1 gives the choices whatever height is left in the column.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(apply);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private static TextView button(Context context, String text, int color) {
        TextView textView = new TextView(context);
        int padding = dp(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setAllCaps(true);
        return textView;
    }

    private static AppCompatRadioButton radio(Context context, String text) {
        AppCompatRadioButton radioButton = new AppCompatRadioButton(context);
        // RadioGroup tells its buttons apart by id, so each needs a unique generated id for
        // checking one to uncheck the others.
        radioButton.setId(View.generateViewId());
        radioButton.setText(text);
        int padding = dp(context, 8);
        radioButton.setPadding(padding, padding, padding, padding);
        return radioButton;
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels and truncates: 12 dp at density 1.5 is 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
