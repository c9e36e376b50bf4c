// Stand-in for jxl.format.Border.
package format;

public final class Border {
}
