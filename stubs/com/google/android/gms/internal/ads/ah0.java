// Stand-in for a Google Mobile Ads internal event bus (not served; R8 name): c() queues an event,
// d() delivers the queued ones; no listener is registered here, so delivering empties the queue.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class ah0 {
    private final ArrayList<Object[]> queued = new ArrayList<>();

    public void c(int event, Object value) {
        queued.add(new Object[] {event, value});
    }

    public void d() {
        queued.clear();
    }
}
