// Stand-in for jxl.biff.IntegerHelper (as the bundled JExcelAPI copy names it); forwards to it.
package bits;

import jxl.biff.IntegerHelper;

public final class BitUtils {
    private BitUtils() {
    }

    public static int readInt(byte b1, byte b2, byte b3, byte b4) {
        return IntegerHelper.getInt(b1, b2, b3, b4);
    }

    public static int readUnsignedShort(byte b1, byte b2) {
        return IntegerHelper.getInt(b1, b2);
    }

    public static void writeShort(byte[] data, int value, int pos) {
        IntegerHelper.getTwoBytes(value, data, pos);
    }

    public static void writeInt(byte[] data, int value, int pos) {
        IntegerHelper.getFourBytes(value, data, pos);
    }
}
