// Stand-in for jxl.format.Font.
package format;

public interface Font {
    boolean isStruckout();
}
