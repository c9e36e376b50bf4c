/*
 * Lifecycle observer that connects one registry key to a callback while the owner is started. On
 * start it registers the callback and contract under the key, then delivers any result already
 * waiting: first a parsed pending result, then a stored ActivityResult parsed through the
 * contract. On stop it drops the callback, and on destroy it unregisters the key.
 */
package results;

import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.contacts.ContactHelper;

import java.util.HashMap;

import registry.ResultRegistry;

public final class LifecycleResultObserver implements LifecycleEventObserver {

        public final ResultRegistry registry;

        public final String key;

        public final ActivityResultCallback callback;

        public final ContactHelper contract;

        public LifecycleResultObserver(ResultRegistry theRegistry,
                        String theKey,
                        ActivityResultCallback theCallback,
                        ContactHelper theContract) {
                registry = theRegistry;
                key = theKey;
                callback = theCallback;
                contract = theContract;
        }

        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (Lifecycle.Event.ON_START.equals(event)) {
                        final HashMap keyToCallback = registry.keyToCallback;
                        final Bundle storedActivityResult = registry.storedResults;
                        final HashMap pendingResults = registry.pendingResults;
                        // Registering first puts the entry in place before either delivery below
                        // runs.
                        keyToCallback.put(key, new CallbackEntry(contract, callback));

                        // containsKey is used rather than a null check on get, so a result stored
                        // as null is still delivered.
                        if (pendingResults.containsKey(key)) {
                                final Object pendingResult = pendingResults.get(key);
                                // Each waiting result is removed before the callback runs, so this
                                // code hands it over at most once.
                                pendingResults.remove(key);
                                callback.onActivityResult(pendingResult);
                        }

                        final ActivityResult activityResult = (ActivityResult) storedActivityResult
                                .getParcelable(key);
                        if (activityResult != null) {
                                storedActivityResult.remove(key);
                                final int resultCode = activityResult.resultCode;
                                // Example: a stored result with RESULT_OK and an intent reaches
                                // parseResult as the intent and RESULT_OK, and the parsed value
                                // goes to the callback.
                                callback.onActivityResult(contract.parseResult(activityResult.data,
                                                resultCode));
                        }

                } else if (Lifecycle.Event.ON_STOP.equals(event)) {
                        final HashMap keyToCallback = registry.keyToCallback;
                        keyToCallback.remove(key);
                } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
                        registry.unregister(key);
                }
        }
}
