/*
 * Runs after an export finishes to close the progress dialog and report the result on the main
 * activity. Mode 0 announces a spreadsheet file through showExcelSavedDialog, and any other mode
 * announces a vCard file through showVcfSavedDialog; apart from that the branches match. For users
 * without the pro flag it flips a stored counter so that a full-screen ad appears on every second
 * completion. Nothing is shown once the activity is finishing or destroyed, and exceptions inside
 * the try are logged, not rethrown.
 */
package app.sim;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.contacts.ContactHelper;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import java.io.File;

public final class ImportExportFinisher implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;
    /**
     * Only element 0 is read; a null there means no file was written, so no saved-file dialog
     * appears.
     */
    public final File[] files;

    public ImportExportFinisher(MainActivity activity, Dialog dialog, File[] files, int mode ) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
        this.files = files;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity mainActivity = activity;
                mainActivity.getClass();
                try {
                    // Showing or dismissing dialogs on a finishing or destroyed activity would
                    // fail, so the whole report is skipped in that state.
                    if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // An empty export list shows the no-contacts alert, but a non-null file is
                        // still announced afterwards.
                        if (mainActivity.exportRows.isEmpty()) {
                            ContactHelper.showAlertDialog(mainActivity, mainActivity.getString(R.string.strNoContactsFound));
                        }
                        File file = files[0];
                        if (file != null) {
                            ContactHelper.showExcelSavedDialog(mainActivity, file);
                        }
                        // A missing or empty pro flag string means the user has not bought the
                        // upgrade; only then is the ad counter touched.
                        if (mainActivity.getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
                            // The counter defaults to 1 when absent. Trace: stored 1 becomes 2
                            // with no ad; next time 2 is not 1, so it resets to 1 and the ad
                            // shows. ResultNotifier uses the same key, so imports and exports
                            // share one alternation.
                            if (mainActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                int nextCount = mainActivity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) + 1;
                                ContactHelper.putIntPref(nextCount, mainActivity, "pref_interstitial_ad_import_export");
                            } else {
                                ContactHelper.putIntPref(1, mainActivity, "pref_interstitial_ad_import_export");
                                mainActivity.showFullScreenAd();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("MainActivity", e.toString());
                    return;
                }

            // Covers every mode other than 0 and differs from case 0 only in announcing the file
            // with the vCard dialog.
            default:
                MainActivity mainActivity1 = activity;
                mainActivity1.getClass();
                try {
                    if (!mainActivity1.isFinishing() && !mainActivity1.isDestroyed()) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (mainActivity1.exportRows.isEmpty()) {
                            ContactHelper.showAlertDialog(mainActivity1, mainActivity1.getString(R.string.strNoContactsFound));
                        }
                        File file1 = files[0];
                        if (file1 != null) {
                            ContactHelper.showVcfSavedDialog(mainActivity1, file1);
                        }
                        if (mainActivity1.getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
                            if (mainActivity1.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) == 1) {
                                int nextCount = mainActivity1.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) + 1;
                                ContactHelper.putIntPref(nextCount, mainActivity1, "pref_interstitial_ad_import_export");
                            } else {
                                ContactHelper.putIntPref(1, mainActivity1, "pref_interstitial_ad_import_export");
                                mainActivity1.showFullScreenAd();
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception ex) {
                    Log.e("MainActivity", ex.toString());
                    return;
                }
        }
    }
}
