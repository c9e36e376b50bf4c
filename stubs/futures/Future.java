// Stand-in for com.google.common.util.concurrent.ListenableFuture as the bundled copy in
// SharedUtils.kt returns it: a future completed by its resolver.
package futures;

import java.util.concurrent.CompletableFuture;

public class Future extends CompletableFuture<Object> {
}
