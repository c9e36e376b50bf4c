// Stand-in for jxl.format.Colour (as the bundled JExcelAPI copy names it): a palette colour by
// its index.
package format;

public final class Shade {
    public static final Shade DEFAULT = new Shade(0x7fff);
    public static final Shade HIGHLIGHT = new Shade(0x0c);

    public final int value;

    private Shade(int value) {
        this.value = value;
    }

    public static Shade forValue(int value) {
        return value == HIGHLIGHT.value ? HIGHLIGHT : value == DEFAULT.value ? DEFAULT : new Shade(value);
    }
}
