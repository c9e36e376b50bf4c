/*
 * Updates the progress bar, percentage label and count label on the UI thread for one processed
 * import entry, counting index + 1 entries as done.
 */
package app.sim;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvarex.simcontacts.MainActivity;

public final class ProgressUpdater implements Runnable {
    public final TextView percentText;
    public final int index;
    public final TextView countText;
    public final MainActivity activity;
    public final ProgressBar progressBar;

    public ProgressUpdater(MainActivity activity, ProgressBar progressBar, int index, TextView percentText, TextView countText) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.index = index;
        this.percentText = percentText;
        this.countText = countText;
    }

    @Override
    public final void run() {
        progressBar.setProgress(index + 1);
        // Integer division truncates: index 2 of 7 entries gives 3 * 100 / 7 = 42, shown as "42%".
        percentText.setText(String.valueOf(((index + 1) * 100) / activity.importNames.size()).concat("%"));
        // Same example shows "3/7"; the total is re-read from importNames on each update.
        countText.setText(String.valueOf(index+1).concat("/").concat(String.valueOf(activity.importNames.size())));
    }
}
