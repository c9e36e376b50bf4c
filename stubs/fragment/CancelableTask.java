// Stand-in for a fragment special-effects operation of androidx.fragment (internal in the served
// library): something that can be cancelled.
package fragment;

public interface CancelableTask {
    void cancel();
}
