/*
 * Launcher bound to one registry key and contract. launch looks up the key's request code, records
 * the key as launched, then hands the request to the registry. unregister removes the key through
 * the registry.
 */
package results;

import java.util.HashMap;

import app.contacts.ContactHelper;

import androidx.core.app.ActivityOptionsCompat;

import registry.ResultRegistry;

public final class LauncherImpl extends ActivityResultLauncher {

        // Launch variant; every variant launches the same way.
        public final int kind;

        public final ContactHelper contract;

        public final ResultRegistry registry;

        public final String key;

        public LauncherImpl(ResultRegistry theRegistry,
                        String theKey,
                        ContactHelper theContract,
                        int theKind) {
                kind = theKind;
                registry = theRegistry;
                key = theKey;
                contract = theContract;
        }

        @Override
        public void launch(Object input, 
                        ActivityOptionsCompat options) {
                final ContactHelper contract = this.contract;

                final HashMap keyToRequestCode = registry.keyToRequestCode;
                // Example: if keyToRequestCode maps the key to 5, onLaunch receives 5 together
                // with this launcher's contract, the input and the options.
                final Integer requestCode = (Integer) keyToRequestCode.get(key);

                // A key with no request code fails here, before launchedKeys is touched.
                if (requestCode == null)
                        throw new IllegalStateException(
                                        "Attempting to launch an unregistered ActivityResultLauncher with contract "
                                                                        + contract + " and input " + input
                                                                        + ". You must ensure the ActivityResultLauncher is registered before calling launch().");

                final String key = this.key;
                
                    // The key is marked as launched before onLaunch runs. If onLaunch throws, the
                    // mark is removed and the exception is rethrown, so a failed launch does not
                    // stay recorded as launched.
                    registry.launchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, input, options);
                    } catch (Exception e) {
                            registry.launchedKeys.remove(key);
                            throw e;
                    }
        }

        public void unregister() {
                registry.unregister(key);
        }
}
