// Stand-in for AbstractResolvableFuture.Listener (as the bundled copy in SharedUtils.kt names it;
// no members used).
package futures;

public class Entry {
}
