package app.contacts2;

import android.widget.ProgressBar;
import android.widget.TextView;

/*
    Progress updater with one-based counting system.

    Example: index is 0, total is 5. The display shows 20% because after the first operation, the progress is already at 1 which corresponds to 20% completion (1/5).
 */
public final class ProgressUpdater implements Runnable {

    public final ProgressBar progressBar;
    public final int index;
    public final int total;
    public final TextView percentView;
    public final TextView countView;
    public final int kind;

    public ProgressUpdater(ProgressBar progressBar, int index, int total, TextView percentView, TextView countView, int kind) {
        this.kind = kind;
        this.progressBar = progressBar;
        this.index = index;
        this.total = total;
        this.percentView = percentView;
        this.countView = countView;
    }

    /**
     * All kinds behave the same. The display shows index + 1 done out of total, and integer
     * division truncates. For example, index 1 of total 3 gives 200 / 3 = 66%, and the last item
     * always shows 100%. setProgress takes the count, not the percent, so the bar's maximum has to
     * be total for it to fill. The shown callers post only from inside a loop over at least one
     * contact, so total is at least 1.
     */
    @Override
    public final void run() {
        switch (kind) {

            case 0:
                progressBar.setProgress(index + 1);
                percentView.setText(((10 * (index + 1) * 10) / total + "%")); // Showing the percentage of the progress (index + 1)
                countView.setText(index + 1 + "/" + total);
                break;

            case 1:
                progressBar.setProgress(index + 1);
                percentView.setText(((10 * (index + 1) * 10) / total + "%")); // Showing the percentage of the progress (index + 1)
                countView.setText(index + 1 + "/" + total);
                break;

            case 2:
                progressBar.setProgress(index + 1);
                percentView.setText(((10 * (index + 1) * 10) / total + "%")); // Showing the percentage of the progress (index + 1)
                countView.setText(index + 1 + "/" + total);
                break;

            default:
                progressBar.setProgress(index + 1);
                percentView.setText(((10 * (index + 1) * 10) / total + "%")); // Showing the percentage of the progress (index + 1)
                countView.setText(index + 1 + "/" + total);
                break;

        }
    }
}
