// Stand-in for kotlinx.coroutines.Job.Key (as the bundled kotlinx-coroutines flow copy names it).
package jobs;

import coroutines.ContextKey;

public final class JobKey implements ContextKey {
    public static final JobKey INSTANCE = new JobKey();

    private JobKey() {
    }
}
