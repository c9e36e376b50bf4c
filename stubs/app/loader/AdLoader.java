// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// The guard's runner of a critical section.
package app.loader;

import app.client.AdRequestClient;

public interface AdLoader extends AdRequestClient {
    Object execute(Object criticalSection);
}
