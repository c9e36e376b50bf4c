// Stand-in for jxl.format.Colour: a palette colour by its index.
package format;

public final class Colour {
    public static final Colour BLACK = new Colour(0x7fff);
    public static final Colour BLUE = new Colour(0x0c);

    public final int value;

    private Colour(int value) {
        this.value = value;
    }

    public static Colour getInternalColour(int value) {
        return value == BLUE.value ? BLUE : value == BLACK.value ? BLACK : new Colour(value);
    }
}
