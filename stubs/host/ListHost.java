// Stand-in for the library interface R8 merged into the bundled copy SharedUtils (lifecycle
// callbacks it overrides).
package host;

public interface ListHost {
    void onStop();

    void onDetach();
}
