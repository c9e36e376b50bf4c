// Stand-in for jxl.write.biff.CellXFRecord (as the bundled JExcelAPI copy names it): a writable
// cell format over a font and a number format.
package protocol.packets;

import app.style.ConfigurableStyle;

import records.Pattern;
import records.DisplayFormat;

public class StyleRecord extends protocol.base.BaseStyled {
    public ConfigurableStyle baseStyle;
    public Pattern fill;
    public int offset;
    private boolean initialized;

    public StyleRecord(ConfigurableStyle style, DisplayFormat format) {
        super(style, null);
        this.baseStyle = style;
    }

    public void setBorder(format.Border edge, format.BorderLineStyle line, format.Colour shade) {
    }

    // Marks the format as not yet written, so the next workbook numbers it again.
    public void reset() {
        initialized = false;
    }
}
