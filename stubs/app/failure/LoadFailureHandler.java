// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// The work scheduler that retries a failed upload.
package app.failure;

import app.listener.LoadListener;

public interface LoadFailureHandler {
    void schedule(LoadListener transportContext, int attempt, boolean force);
}
