// Stand-in for the Google Mobile Ads native-ad view delegate (not served; R8 name): H2 sets the
// media view's scale type.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import dynamic.ValueWrapper;

public interface mo {
    void H2(ValueWrapper scaleType) throws RemoteException;
}
