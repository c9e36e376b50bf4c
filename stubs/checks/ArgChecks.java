// Stand-in for jxl.biff.IntegerHelper and jxl.common.Assert (as the bundled JExcelAPI copy in
// SharedUtils.kt names them); forwards to them.
package checks;

import jxl.biff.IntegerHelper;
import jxl.common.Assert;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static int readInt(byte b1, byte b2, byte b3, byte b4) {
        return IntegerHelper.getInt(b1, b2, b3, b4);
    }

    public static int readShort(byte b1, byte b2) {
        return IntegerHelper.getInt(b1, b2);
    }

    public static void report(String message, boolean condition) {
        Assert.verify(condition, message);
    }
}
