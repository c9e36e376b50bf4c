// Stand-in for a Google Mobile Ads internal state holder (not served): update() sets the state.
package state;

public class StateController {
    private boolean state;

    public void update(boolean state, boolean notify) {
        this.state = state;
    }
}
