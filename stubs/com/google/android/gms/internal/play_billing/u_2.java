// Stand-in for jxl.write.biff.SharedStrings (R8-moved here; as the bundled JExcelAPI copy in
// SharedUtils.kt names it): a the string count, b the index by string, c the strings in order.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.HashMap;

public final class u_2 {
    public int a;
    public HashMap<Object, Object> b;
    public ArrayList<Object> c;
}
