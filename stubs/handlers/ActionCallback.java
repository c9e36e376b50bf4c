// Stand-in for the Google Mobile Ads network timing listener (not served): r() when a request
// ends, M() with the latency.
package handlers;

public interface ActionCallback {
    void r(int cookie, long startTime, String result);

    void M(int cookie, long startTime);
}
