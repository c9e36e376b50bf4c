// Stand-in for jxl.biff.Fonts (as the bundled JExcelAPI copy in SharedUtils.kt names it): the
// fonts of a workbook being written.
package writer;

import records.FontRecord;

import java.util.ArrayList;

public final class ProviderChain {
    private final ArrayList<FontRecord> fonts = new ArrayList<>();

    public ProviderChain(int kind) {
    }

    public void add(FontRecord font) {
        fonts.add(font);
    }
}
