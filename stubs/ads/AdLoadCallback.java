// Stand-in for the R8-merged resolver the bundled copy (SharedUtils.toFuture) passes (kind 4 =
// CallbackToFutureAdapter.Resolver completing from a Play-services Task).
package ads;

import futures.Future;

import tasks.Task;

public final class AdLoadCallback {
    private final Task task;

    public AdLoadCallback(int kind, Task task) {
        this.task = task;
    }

    public void attachCompleter(Future future) {
        task.addListener((result, failure) -> {
            if (failure != null) {
                future.completeExceptionally(failure);
            } else {
                future.complete(result);
            }
        });
    }
}
