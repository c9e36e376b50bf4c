// Stand-in for jxl.biff.IntegerHelper (as the bundled JExcelAPI copy names it); forwards to it.
package protocol.util;

import jxl.biff.IntegerHelper;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static void putShort(byte[] data, int value, int pos) {
        IntegerHelper.getTwoBytes(value, data, pos);
    }

    public static void putInt(byte[] data, int value, int pos) {
        IntegerHelper.getFourBytes(value, data, pos);
    }
}
