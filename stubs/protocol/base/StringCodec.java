// Stand-in for jxl.biff.StringHelper (as the bundled JExcelAPI copy names it); forwards to it.
package protocol.base;

import jxl.biff.StringHelper;

public final class StringCodec {
    private StringCodec() {
    }

    public static void encodeChars(String text, byte[] data, int pos) {
        StringHelper.getUnicodeBytes(text, data, pos);
    }
}
