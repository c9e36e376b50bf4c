package results;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts the registered activity with the given input.
 */
public abstract class ActivityResultLauncher {

        /**
         * Starts the activity for this launcher with the given input and options.
         */
        public abstract void launch(Object input, ActivityOptionsCompat options);
}
