// Stand-in for the shared format registry jxl resets before writing a workbook (as the bundled
// JExcelAPI copy in SharedUtils.kt names it).
package writer;

import java.util.HashMap;

public final class PacketRegistry {
    public static final PacketRegistry DEFAULT_CACHE = new PacketRegistry();

    private final HashMap indexes = new HashMap();

    public synchronized void reset() {
        indexes.clear();
    }
}
