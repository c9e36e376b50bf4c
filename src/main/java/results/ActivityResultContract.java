package results;

import billing.ProductDetails;

/**
 * Starts the registered activity with the given input.
 */
public abstract class ActivityResultContract {

        /**
         * Starts the activity for this launcher with the given input and options.
         */
        public abstract void launch2(Object input, ProductDetails options);
}
