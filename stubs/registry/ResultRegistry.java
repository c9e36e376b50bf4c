// Stand-in for androidx.activity.result.ActivityResultRegistry (as the bundled AndroidX copy uses
// it): the keys, callbacks and kept results of launched requests; the host starts the activity.
package registry;

import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import app.contacts.ContactHelper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ResultRegistry {
    public final HashMap keyToRequestCode = new HashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final HashMap keyToCallback = new HashMap();
    public final HashMap pendingResults = new HashMap();
    public final Bundle storedResults = new Bundle();

    public abstract void onLaunch(int requestCode, ContactHelper contract, Object input, ActivityOptionsCompat options);

    // Forgets the key: its request code, callback and any result not yet delivered.
    public final void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            keyToRequestCode.remove(key);
        }
        keyToCallback.remove(key);
        pendingResults.remove(key);
        storedResults.remove(key);
    }
}
