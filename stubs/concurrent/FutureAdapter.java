// Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter (not served): a future the
// resolver completes.
package concurrent;

import ads.AdLoadCallback;

import futures.Future;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    public static Future fromCallback(AdLoadCallback resolver) {
        Future future = new Future();
        resolver.attachCompleter(future);
        return future;
    }
}
