// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// A critical section (kind 6: clean up the event store); no guard here runs it.
package app.callback;

import app.loader.AdRequest;

public final class AdLoadCallback {
    public AdLoadCallback(int kind, AdRequest eventStore) {
    }
}
