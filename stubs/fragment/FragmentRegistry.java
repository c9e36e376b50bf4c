// Stand-in for androidx.fragment.app.FragmentManager's private state as the bundled copy reads it:
// the requests launched for a result and the fragments by their id.
package fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.ArrayDeque;
import java.util.HashMap;

public class FragmentRegistry {
    public final ArrayDeque pendingResults = new ArrayDeque();
    public final Store store = new Store();

    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public static final class Store {
        private final HashMap<String, Fragment> fragments = new HashMap<>();

        public Fragment findByWho(String who) {
            return fragments.get(who);
        }
    }
}
