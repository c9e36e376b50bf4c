// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// The event store.
package app.loader;

public interface AdRequest {
}
