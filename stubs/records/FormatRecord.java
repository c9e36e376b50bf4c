// Stand-in for jxl.biff.FormatRecord (as the bundled JExcelAPI copy names it): a number or date
// format string.
package records;

import jxl.biff.StringHelper;

public class FormatRecord implements StyleFormat {
    public String formatString;
    public boolean eatQuotedString;
    private int index;
    private boolean initialized;

    public FormatRecord(RecordType type) {
    }

    @Override
    public void setFlags(int flags) {
        index = flags;
        initialized = true;
    }

    @Override
    public int getPriority() {
        return index;
    }

    @Override
    public boolean isEnabled() {
        return initialized;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    public static String replace(String input, String search, String replace) {
        return StringHelper.replace(input, search, replace);
    }
}
