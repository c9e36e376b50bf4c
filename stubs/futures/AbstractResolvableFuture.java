// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture (no members used).
package futures;

public class AbstractResolvableFuture {
}
