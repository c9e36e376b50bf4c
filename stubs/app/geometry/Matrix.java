// Stand-in for a jxl sheet-writer collaborator (the bundled JExcelAPI copy's "Matrix"); only used
// as a field type.
package app.geometry;

public final class Matrix {
}
