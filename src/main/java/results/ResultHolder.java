/*
 * Pairs a lifecycle with a list of observers that starts empty.
 */
package results;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public final class ResultHolder {

        public final Lifecycle lifecycle;

        public final ArrayList observers;

        public ResultHolder(Lifecycle theLifecycle) {
                lifecycle = theLifecycle;
                observers = new ArrayList<>();
        }
}
