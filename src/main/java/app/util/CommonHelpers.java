package app.util;

import android.content.Context;

import java.util.ArrayList;

/*
    Static helpers: the theme colour list of the settings, string building and the name of an
    enum code in an error message.
 */
public final class CommonHelpers {

    private CommonHelpers() {
    }

    // Adds the colour of the resource to the list (the theme colour grid of the settings).
    public static void addColor(Context context, int colorRes, ArrayList list) {
        list.add(context.getColor(colorRes));
    }

    // Appends a and b to the builder and returns its text.
    public static String appendAndBuild(Object a, String b, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    // The name of an enum code in an error message; the code itself when it has none.
    public static String codeName(int code) {
        return code == 0 ? "null" : String.valueOf(code);
    }
}
