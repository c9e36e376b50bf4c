// Stand-in for jxl.write.biff.WritableWorkbookImpl (as the bundled JExcelAPI copy in SharedUtils.kt
// names it; SharedUtils.createWorkbook fills its fields).
package writer;

import protocol.packets.LazyHolder;

import settings.WorkbookSettings;

import java.util.ArrayList;
import java.util.HashMap;

public final class WorkbookBuilder {
    public static final Object LOCK = new Object();

    public OutputStore output;
    public ArrayList<Object> sheets;
    public SharedStrings symbols;
    public HashMap<Object, Object> cache;
    public boolean open;
    public WorkbookSettings settings;
    public LazyHolder styleHolder;
    public ProviderChain chain;
    public PacketWriter writer;
}
