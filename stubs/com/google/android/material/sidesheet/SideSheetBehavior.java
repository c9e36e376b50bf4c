// Stand-in for Material's SideSheetBehavior (material >= 1.8; not in the served 1.4.0) as the
// bundled copy (ViewTaskRunnable) uses it under R8 names: p = the sheet view, t() = settle the
// sheet into a state (5 = hidden).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> p;

    public void t(View child, int state, boolean animate) {
        child.setVisibility(state == 5 ? View.GONE : View.VISIBLE);
    }
}
