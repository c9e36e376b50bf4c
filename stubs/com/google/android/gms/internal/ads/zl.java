// Stands in for a Google datatransport internal (not served here): the uploader of the bundled
// transport runtime, reached only by library code (app.sim.ResultNotifier default branch,
// app.contacts2.ScopedCallback execute). b = event store, c = work scheduler, e = synchronization
// guard, f = context, i = client health metrics store. No transport runs in this app.
package com.google.android.gms.internal.ads;

public final class zl {

    public Object b;
    public Object c;
    public Object e;
    public Object f;
    public Object i;

    // Uploads the pending events of a transport context
    public void j(Object transportContext, int attempt) {
        throw new UnsupportedOperationException("No transport backend is served in this app");
    }
}
