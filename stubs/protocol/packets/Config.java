// Stand-in for jxl's SheetSettings (the bundled JExcelAPI copy's "Config"); only used as a field
// type.
package protocol.packets;

public final class Config {
}
