// Stand-in for androidx.fragment.app.FragmentController as the bundled copy uses it: runs the
// pending transactions of its manager.
package fragment;

import androidx.fragment.app.FragmentManager;

public final class HostCallback {
    public final Manager manager;

    public HostCallback(FragmentManager fragmentManager) {
        this.manager = new Manager(fragmentManager);
    }

    public static final class Manager {
        private final FragmentManager fragmentManager;

        public Manager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public boolean executePending() {
            return fragmentManager.executePendingTransactions();
        }
    }
}
