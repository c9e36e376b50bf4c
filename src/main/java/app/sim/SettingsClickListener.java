/*
 * One click handler shared by several views, where kind chooses the action and first and second
 * are cast to that action's objects. The constructor takes (first, kind, second). Kind 0 saves the
 * chosen theme colour and the dark-mode checkbox, then recreates the settings activity. Kind 1
 * retries a failed price load by rebuilding and reconnecting the billing client when a network is
 * up. Kind 2 toggles expansion or selection of a row in the all-contacts list, and any higher kind
 * does the same for the SIM-contacts list.
 */
package app.sim;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ActionHandler;
import app.util.BillingClientBuilder;
import app.contacts2.ContactsAdapter;
import app.contacts2.AllContactsViewHolder;
import app.contacts2.SimContactsFragment;
import app.contacts2.AllContactsFragment;
import app.contacts2.SimContactViewHolder;
import app.contacts.ContactHelper;
import com.ralvarex.simcontacts.R;
import com.ralvarex.simcontacts.Settings_Activity;
import app.model.SimContactItem;
import app.model.ContactItem;
import billing.BillingConfig;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;


    public SettingsClickListener(Object first,int kind,  Object second ) {
        this.kind=kind;
        this.first=first;
        this.second=second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
           case 0:
               Settings_Activity settingsActivity = (Settings_Activity) first;
               AppCompatCheckBox applyThemeCheckBox = (AppCompatCheckBox) second;

               // selectedColorNumber is the list position stored by ThemeItemClickListener when a
               // colour row was tapped.
               ContactHelper.putIntPref(settingsActivity.selectedColorNumber, settingsActivity, "pref_selected_app_color_number");
                   boolean checked = applyThemeCheckBox.isChecked();
                   SharedPreferences.Editor sharePrefEditor = settingsActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).edit();
                   sharePrefEditor.putBoolean("pref_apply_this_theme_to_dark_mode", checked);
                   // apply() updates the in-memory preferences at once and writes to disk in the
                   // background, so the values are already visible when the activity is recreated
                   // just below.
                   sharePrefEditor.apply();


               if (settingsActivity.themeDialog.isShowing()) {
                   settingsActivity.themeDialog.dismiss();
               }
               // The theme dialog is dismissed first, then recreate() tears down and rebuilds the
               // settings activity.
               settingsActivity.recreate();
               break;

           case 1:
               Settings_Activity settingsActivity2 = (Settings_Activity) first;
               Dialog priceFailedDialog = (Dialog) second;
               int i1 = Settings_Activity.defaultThemeNumber;

                       // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null
                       // manager or an inactive network falls through to the offline alert and
                       // leaves the price dialog open.
                       ConnectivityManager connectivityManager = (ConnectivityManager) settingsActivity2.getSystemService("connectivity");
                       if (connectivityManager != null) {
                           NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                           boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
                           if (isConnected) {
                               priceFailedDialog.dismiss();
                               try {
                                   // The previous client is ended and cleared before a new one is
                                   // built; any exception from ending it is ignored, so the
                                   // rebuild still goes ahead.
                                   if (settingsActivity2.billingManager != null) {
                                       settingsActivity2.billingManager.endConnection();
                                       settingsActivity2.billingManager = null;
                                   }
                               } catch (Exception ignored) {
                               }
                               // The new client reports purchases to the activity's existing
                               // purchaseCallback and has pending purchases enabled; it replaces
                               // billingManager before startConnection is called on it.
                               BillingClientBuilder builder = new BillingClientBuilder(settingsActivity2);
                               builder.listener= settingsActivity2.purchaseCallback;
                               builder.config=new BillingConfig(10);
                               builder.pendingPurchases=true;
                               settingsActivity2.billingManager = builder.build();
                               settingsActivity2.billingManager.startConnection(new ActionHandler(20, settingsActivity2));

                               return;
                           }
                       }
                       ContactHelper.showAlertDialog(settingsActivity2, settingsActivity2.getString(R.string.strInternetAppearsToBeOffline));
               break;

           case 2:
               ContactsAdapter adapter= (ContactsAdapter) first;
               AllContactsViewHolder holder2 = (AllContactsViewHolder) second;
               AllContactsFragment fragment=(AllContactsFragment) adapter.owner;

               // The position is NO_POSITION while the row is not bound to a current layout, and
               // such clicks are ignored; the list lookup also requires the row to hold a
               // ContactItem.
               int position = holder2.getAdapterPosition();
               if (position != RecyclerView.NO_POSITION && fragment.listItems.get(position) instanceof ContactItem) {
                   if (AllContactsFragment.actionMode == null) {
                       int previous = adapter.expandedPosition;
                       // Trace: expanded 3, tap 3 collapses to NO_POSITION and rebinds row 3
                       // twice; expanded 3, tap 5 rebinds rows 3 and 5; nothing expanded, tap 5
                       // rebinds only row 5.
                       adapter.expandedPosition = previous == position ? RecyclerView.NO_POSITION : position;
                       if (previous != RecyclerView.NO_POSITION) {
                           adapter.notifyItemChanged(previous);
                       }
                       adapter.notifyItemChanged(position);
                   } else {
                       // While an action mode is active, a tap toggles selection instead;
                       // getContactIndex maps the adapter position to the contact's index in the
                       // fragment's data.
                       AllContactsFragment.toggleSelection(fragment, adapter.getContactIndex(position), position, false);
                   }
               }
               break;

           // Every kind other than 0, 1 and 2 reaches this SIM-list branch, which mirrors kind 2
           // using displayItems, SimContactItem and getSimIndex.
           default:
               ContactsAdapter simAdapter= (ContactsAdapter) first;
               SimContactViewHolder viewHolder1 = (SimContactViewHolder) second;
               SimContactsFragment simFragment=(SimContactsFragment) simAdapter.owner;

               int adapterPosition = viewHolder1.getAdapterPosition();
               if (adapterPosition != RecyclerView.NO_POSITION && simFragment.displayItems.get(adapterPosition) instanceof SimContactItem) {
                   if (SimContactsFragment.actionMode == null) {
                           int previousExpanded = simAdapter.expandedPosition;
                           simAdapter.expandedPosition = previousExpanded == adapterPosition ? RecyclerView.NO_POSITION : adapterPosition;
                           if (previousExpanded != RecyclerView.NO_POSITION) {
                               simAdapter.notifyItemChanged(previousExpanded);
                           }
                           simAdapter.notifyItemChanged(adapterPosition);
                   } else {
                       SimContactsFragment.toggleSelection(simFragment, simAdapter.getSimIndex(adapterPosition), adapterPosition, false);
                   }
               }
               break;
       }
    }
}
