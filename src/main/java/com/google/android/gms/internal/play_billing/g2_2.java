package com.google.android.gms.internal.play_billing;

import android.content.Context;

import java.util.ArrayList;

/*
    Static helpers: the theme colour list of the settings (v), string building (r, s) and the
    name of an enum code in an error message (C).

    Used with: Settings_Activity (v), SimContactClickListener (s), ContactHelper (C), and the
    library copies PropertyReferenceImpl (s) and SharedUtils.kt (r).
 */
public final class g2_2 {

    private g2_2() {
    }

    // Adds the colour of the resource to the list (the theme colour grid of the settings).
    public static void v(Context context, int colorRes, ArrayList list) {
        list.add(context.getColor(colorRes));
    }

    // Appends a and b to the builder and returns its text.
    public static String s(Object a, String b, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String r(String a, String b, String c) {
        return a + b + c;
    }

    // The name of an enum code in an error message; the code itself when it has none.
    public static String C(int code) {
        return code == 0 ? "null" : String.valueOf(code);
    }
}
