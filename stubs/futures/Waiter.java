// Stand-in for AbstractResolvableFuture.Waiter (no members used).
package futures;

public class Waiter {
}
