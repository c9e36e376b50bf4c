// Stand-in for a Google Mobile Ads internal event bus (not served; R8 name): c() queues an event,
// d() delivers the queued ones.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class ah0 {
    public final ArrayList<Object[]> queued = new ArrayList<>();
    public final ArrayList<Object[]> delivered = new ArrayList<>();

    public void c(int event, Object value) {
        queued.add(new Object[] {event, value});
    }

    public void d() {
        delivered.addAll(queued);
        queued.clear();
    }
}
