// Stand-in for kotlinx.coroutines.Job (as the bundled kotlinx-coroutines flow copy names it).
package jobs;

import coroutines.ContextElement;

public interface Job extends ContextElement {
}
