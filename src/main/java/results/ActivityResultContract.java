package results;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts the registered activity with the given input.
 */
public abstract class ActivityResultContract {

        /**
         * Starts the activity for this launcher with the given input and options.
         */
        public abstract void launch2(Object input, ActivityOptionsCompat options);
}
