// Stand-in for jxl.biff.DoubleHelper (as the bundled JExcelAPI copy names it); forwards to it.
package app.material;

import jxl.biff.DoubleHelper;

public final class MaterialColors {
    private MaterialColors() {
    }

    public static void putDouble(double value, byte[] data, int pos) {
        DoubleHelper.getIEEEBytes(value, data, pos);
    }
}
