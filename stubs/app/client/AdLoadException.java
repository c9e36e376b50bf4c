// Stands in for a Google datatransport internal (not served here), reached only by the library
// branch of app.sim.ResultNotifier (the upload step of the bundled transport runtime).
// Caught when the guard cannot be entered (nothing here throws it).
package app.client;

public class AdLoadException extends RuntimeException {
}
