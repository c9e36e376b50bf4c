// Stands in for WorkManager's ContentUriTriggers (androidx.work, not served): the set of triggers.
package triggers;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UriTriggerSet {

    public final Set<UriTrigger> triggers = new LinkedHashSet<>();
}
