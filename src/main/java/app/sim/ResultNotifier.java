/*
 * A runnable whose mode picks one of two jobs, with its fields typed as Object and cast inside
 * each branch. Mode 0 reports the end of a contact transfer. It dismisses the progress dialog,
 * asks the view model to refresh the SIM or device list, shows a saved-count message, and updates
 * the shared ad counter for users without the pro flag. Any other mode drives an ad load for the
 * object in target. It queues an AdLoadCallback, then loads directly when a network is connected
 * or queues a RetryLoadTask, and reschedules through the failure handler on AdLoadException. The
 * payload runnable runs last in every case.
 */
package app.sim;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.contacts.ContactHelper;
import com.google.android.gms.internal.ads.zl;
import com.ralvarex.simcontacts.MainActivity;
import com.ralvarex.simcontacts.R;

import app.callback.AdLoadCallback;
import app.failure.LoadFailureHandler;
import app.listener.LoadListener;
import app.retry.RetryLoadTask;
import app.loader.AdLoader;
import app.loader.AdRequest;
import app.client.AdLoadException;
import app.client.AdRequestClient;

import java.util.Objects;

public final class ResultNotifier implements Runnable {
    public final int mode;
    public final Object target;
    public final Object secondary;
    /**
     * In mode 0 this carries ContactTransferTask's transfer mode, where above zero means SIM; in
     * the other branch it is forwarded to the load calls, and index + 1 to the reschedule.
     */
    public final int index;
    public final Object payload;

    public ResultNotifier(Object target, Object secondary, int index, Object payload, int mode ) {
        this.mode = mode;
        this.target = target;
        this.secondary = secondary;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) target;
                Dialog dialog1 = (Dialog) secondary;
                int[] count= (int[])payload;

                try {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (dialog1.isShowing()) {
                            dialog1.dismiss();
                        }
                        // Trace for the SIM branch with 5 entries: counter 5 gives "5/5 " followed
                        // by the SIM-saved text; counter 3 gives the SIM-full text, " 3/5", then
                        // the SIM-saved text with no space before it.
                        if (index > 0) {
                            activity.viewModel.setRefreshSimContacts("RefreshSIMContacts");
                            if (count[0] == activity.importNames.size()) {
                                ContactHelper.showAlertDialog(activity, (String.valueOf(count[0]).concat("/")
                                        .concat(String.valueOf(activity.importNames.size()))).concat(" ").concat(
                                        activity.getString(R.string.strContactsSavedToSIMMemory)));
                            } else {
                                ContactHelper.showAlertDialog(activity, (((activity.getString(R.string.strSIMMemoryIsFullOrReadOnly)).concat(" ").concat(
                                        String.valueOf(count[0]))).concat("/")).concat(String.valueOf(activity.importNames.size()))
                                        .concat(activity.getString(R.string.strContactsSavedToSIMMemory)));
                            }
                        } else {
                            // Any transfer mode of 0 or below is reported as a device save, with
                            // the same full and partial message shapes as the SIM branch.
                            activity.viewModel.setRefreshAllContacts("RefreshAllContacts");
                            if (count[0] == activity.importNames.size()) {
                                ContactHelper.showAlertDialog(activity, (String.valueOf(count[0]).concat("/")
                                        .concat(String.valueOf(activity.importNames.size()))).concat(" ").concat(
                                        activity.getString(R.string.strContactsSavedToDeviceMemory)));
                            } else {
                                ContactHelper.showAlertDialog(activity, (((activity.getString(R.string.strDeviceMemoryIsFullOrReadOnly)).concat(" ").concat(
                                        String.valueOf(count[0]))).concat("/")).concat(String.valueOf(activity.importNames.size()))
                                        .concat(activity.getString(R.string.strContactsSavedToDeviceMemory)));
                            }
                        }
                        // Uses the same pro flag and alternating counter as ImportExportFinisher:
                        // stored 1 becomes 2 with no ad, and any other value resets to 1 and shows
                        // the full-screen ad.
                        if (activity.getSharedPreferences("sharedpreferences", 0).getString("pref_pro_app_purchased", "").isEmpty()) {
                            if(activity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export",1)==1) {
                                int nextCount = activity.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE).getInt("pref_interstitial_ad_import_export", 1) + 1;
                                ContactHelper.putIntPref(nextCount, activity, "pref_interstitial_ad_import_export");
                            }
                            else {
                                ContactHelper.putIntPref(1, activity, "pref_interstitial_ad_import_export");
                                activity.showFullScreenAd();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Failures while showing dialogs are logged and swallowed, so the executor
                    // thread that posted this is not affected.
                    Log.e("MainActivity", ex.toString());
                }
                break;

            default:
                zl bannerAd=(zl) target;
                LoadListener callback=(LoadListener) secondary;
                Runnable executor=(Runnable) payload;
                AdRequestClient client = (AdRequestClient) bannerAd.e;
                try {
                    AdRequest request = (AdRequest) bannerAd.b;
                    // A null request throws NullPointerException, which the AdLoadException
                    // handler does not catch; the finally block still runs the payload before it
                    // propagates.
                    Objects.requireNonNull(request);
                    ((AdLoader) client).execute(new AdLoadCallback(6,request));

                    ConnectivityManager cm = (ConnectivityManager) ((Context) bannerAd.f).getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when no network is active, which takes the
                    // retry path, the same as a network that is present but not connected.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        bannerAd.j(callback, index);
                    } else {
                        ((AdLoader) client).execute(new RetryLoadTask(bannerAd, callback, index));
                    }

                } catch (AdLoadException ex) {
                    ((LoadFailureHandler) bannerAd.c).schedule(callback, index + 1, false);
                } finally {
                    // Runs in every outcome (direct load, retry queued, AdLoadException or any
                    // other exception), so the payload runnable is never skipped.
                    executor.run();
                }
                break;
        }
    }
}
