// Stand-in for a jxl sheet-writer collaborator (the bundled JExcelAPI copy's "Cache"); only used
// as a field type.
package protocol.base;

public final class Cache {
}
