// Stand-in for androidx.fragment.app.FragmentManager.LaunchedFragmentInfo (private in the served
// library): which fragment started a request, and its code.
package fragment;

public final class LaunchedRequest {
    public final String who;
    public final int requestCode;

    public LaunchedRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
