// Stand-in for the Google Mobile Ads value escaper (not served): a value with a separator or quote
// is quoted, quotes doubled.
package encoding;

public final class ValueEncoder {
    public static final String marker = "\"";

    private ValueEncoder() {
    }

    public static void appendEscaped(String value, boolean quote, StringBuilder sb) {
        boolean special = value.indexOf(',') >= 0 || value.indexOf(';') >= 0 || value.contains(marker);
        if (quote && special) {
            sb.append(marker).append(value.replace(marker, marker + marker)).append(marker);
        } else {
            sb.append(value);
        }
    }
}
