// Stand-in for the Google Mobile Ads request logger singleton (not served).
package adutil;

public final class RequestLog {
    public static final RequestLog instance = new RequestLog();

    private RequestLog() {
    }
}
