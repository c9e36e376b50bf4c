// Stand-in for ActivityResultRegistry.CallbackAndContract (as the bundled AndroidX copy names it):
// the callback of a key with the contract that parses its results (only stored, no members read).
package results;

import androidx.activity.result.ActivityResultCallback;

import app.contacts.ContactHelper;

public final class CallbackEntry {
    public CallbackEntry(ContactHelper contract, ActivityResultCallback callback) {
    }
}
