// Stand-in for AbstractResolvableFuture.Waiter (as the bundled copy in SharedUtils.kt names it; no
// members used).
package futures;

public class Holder {
}
