// Stand-in for jxl.biff.FormatRecord (as the bundled JExcelAPI copy names it): a number or date
// format string.
package records;

import jxl.biff.StringHelper;

public class FormatRecord implements DisplayFormat {
    public String formatString;
    public boolean eatQuotedString;
    private int index;
    private boolean initialized;

    public FormatRecord(Type type) {
    }

    @Override
    public void initialize(int flags) {
        index = flags;
        initialized = true;
    }

    @Override
    public int getFormatIndex() {
        return index;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isBuiltIn() {
        return false;
    }

    public static String replace(String input, String search, String replace) {
        return StringHelper.replace(input, search, replace);
    }
}
