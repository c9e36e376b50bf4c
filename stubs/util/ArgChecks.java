// Stand-in for jxl.common.Assert (as the bundled JExcelAPI copy names it); forwards to it.
package util;

import jxl.common.Assert;

public final class ArgChecks {
    private ArgChecks() {
    }

    public static void checkArgument(boolean condition) {
        Assert.verify(condition);
    }
}
