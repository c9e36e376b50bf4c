// Stand-in for jxl.biff.XFRecord (as the bundled JExcelAPI copy names it): a cell format record
// over a font ("host") and a number format.
package protocol.base;

import app.style.IntStyle;

public abstract class BaseStyled {
    public static final int DEFAULT_KIND = 0;

    public int kind;
    public int baseIndex;
    public int flags;
    public boolean finalMarked;
    public int attributes;

    public BaseStyled(Host host, IntStyle style) {
    }
}
