// Stand-in for jxl.biff.StringHelper.getUnicodeString (as the bundled JExcelAPI copy names it);
// forwards to it.
package codec;

import jxl.biff.StringHelper;

public final class Codec {
    private Codec() {
    }

    public static String decode(byte[] data, int length, int pos) {
        return StringHelper.getUnicodeString(data, length, pos);
    }
}
