// Stand-in for jxl.format.BorderLineStyle.
package format;

public final class BorderLineStyle {
}
