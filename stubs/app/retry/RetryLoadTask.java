// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// A critical section that schedules the next upload attempt; no guard here runs it.
package app.retry;

import app.listener.LoadListener;

import com.google.android.gms.internal.ads.zl;

public final class RetryLoadTask {
    public RetryLoadTask(zl uploader, LoadListener transportContext, int attempt) {
    }
}
