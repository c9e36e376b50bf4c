// Stand-in for kotlinx.coroutines.JobSupport (as the bundled kotlinx-coroutines flow copy names
// it): a job with a parent handle.
package jobs;

import coroutines.ContextKey;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class JobSupport implements Job {
    public static final AtomicReferenceFieldUpdater PARENT_HANDLE =
        AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_parentHandle");

    private volatile Object _parentHandle;

    @Override
    public ContextKey getKey() {
        return JobKey.INSTANCE;
    }
}
