// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture (as the bundled copy in
// SharedUtils.kt names it; no members used).
package futures;

public class Container {
}
