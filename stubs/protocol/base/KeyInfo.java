// Stand-in for jxl.biff.BuiltInName (as the bundled JExcelAPI copy names it): the code of a
// built-in name.
package protocol.base;

public final class KeyInfo {
    public int type;
}
