// Stand-in for ActivityResultRegistry.CallbackAndContract (as the bundled AndroidX copy names it):
// the callback of a key with the contract that parses its results.
package results;

import androidx.activity.result.ActivityResultCallback;

import app.contacts.ContactHelper;

public final class CallbackEntry {
    public final ContactHelper contract;
    public final ActivityResultCallback callback;

    public CallbackEntry(ContactHelper contract, ActivityResultCallback callback) {
        this.contract = contract;
        this.callback = callback;
    }
}
