// Stand-in for the Google Mobile Ads network request with its latency reporter (not served):
// newRequest builds a request, send() runs it; no network here, so send() only logs that nothing
// was sent. The reporter logs what it is told.
package adapter;

public class AdNetworkRequest {
    public Object source;
    public Object payload;
    public Object config;
    public Reporter reporter = new Reporter();

    public static Request newRequest(Object source, Object payload, boolean flag, Object config) {
        return new Request();
    }

    public static final class Request {
        private Request() {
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
