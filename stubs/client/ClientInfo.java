// Stand-in for the Google Mobile Ads client log level (not served).
package client;

public final class ClientInfo {
    public static int level = 0;

    private ClientInfo() {
    }
}
