// Stand-in for jxl.format.PageOrientation/PageOrder of the setup record (as the bundled JExcelAPI
// copy names them).
package app.scale;

public enum ScaleMode {
    FIRST, SECOND
}
