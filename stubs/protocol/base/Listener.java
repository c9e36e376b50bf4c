// Stand-in for a jxl sheet-writer collaborator (the bundled JExcelAPI copy's "Listener"); only
// used as a field type.
package protocol.base;

public interface Listener {
}
