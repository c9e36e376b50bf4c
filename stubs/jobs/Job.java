// Stand-in for kotlinx.coroutines.Job (as the bundled kotlinx-coroutines flow copy names it).
package jobs;

import kotlin.coroutines.CoroutineContext;

public interface Job extends CoroutineContext.Element {
}
