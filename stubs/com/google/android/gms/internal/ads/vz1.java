// Stand-in for an internal Google Mobile Ads type (not served here): the consumer a pager
// callback (app.contacts2.PageChangeDispatcher kind 1) tells about page changes. Only the member
// that callback calls.
package com.google.android.gms.internal.ads;

public interface vz1 {
    void b(boolean z);
}
