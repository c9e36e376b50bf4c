// Stand-in for com.google.android.gms.tasks.Task (not served): a result that arrives later;
// listeners get the result or the failure.
package tasks;

import java.util.function.BiConsumer;

public interface Task {
    void addListener(BiConsumer<Object, Throwable> listener);
}
