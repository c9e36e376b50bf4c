// Stand-in for kotlinx.coroutines.Delay (the bundled kotlinx-coroutines copy only tests for it).
package coroutines.internal;

public interface Delay {
}
