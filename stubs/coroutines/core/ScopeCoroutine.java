// Stand-in for kotlinx.coroutines.internal.ScopeCoroutine (as the bundled kotlinx-coroutines copy
// names it): a job whose parent handle is read through JobSupport.PARENT_HANDLE.
package coroutines.core;

import jobs.JobSupport;

public class ScopeCoroutine extends JobSupport {
}
