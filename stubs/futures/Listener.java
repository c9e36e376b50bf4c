// Stand-in for AbstractResolvableFuture.Listener (no members used).
package futures;

public class Listener {
}
