// Stand-in for the Google Mobile Ads network request with its latency reporter (not served; the
// bundled copy's name): newRequest builds a request, send() runs it; no network here, so a sent
// request is reported as failed.
package adapter;

public class CopyConfirmListener {
    public Object source;
    public Object payload;
    public Object config;
    public Reporter reporter = new Reporter();

    public static Request newRequest(Object source, Object payload, boolean flag, Object config) {
        return new Request(source, payload, flag, config);
    }

    public static final class Request {
        public final Object source;
        public final Object payload;
        public final boolean flag;
        public final Object config;

        public Request(Object source, Object payload, boolean flag, Object config) {
            this.source = source;
            this.payload = payload;
            this.flag = flag;
            this.config = config;
        }

        public void send() {
            android.util.Log.w("Ads", "No network: request not sent");
        }
    }

    public static class Reporter {
        public void logException(int code, long elapsed, Throwable e) {
            android.util.Log.w("Ads", "Request " + code + " failed after " + elapsed + " ms", e);
        }

        public void logResult(int cookie, long elapsed, Object first, Object second, String result) {
            android.util.Log.d("Ads", "Request " + cookie + " answered in " + elapsed + " ms: " + result);
        }

        public void logLatency(int cookie, long elapsed) {
            android.util.Log.d("Ads", "Request " + cookie + " latency " + elapsed + " ms");
        }
    }
}
