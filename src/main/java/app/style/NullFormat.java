/*
 * Display format with no settings. Its format index and hash are both 14, so all NullFormat
 * instances are equal and hash alike.
 */
package app.style;

import records.DisplayFormat;

/**
 * Format with no settings: initialize is ignored and all queries return constants.
 */
public final class NullFormat implements DisplayFormat {

	@Override
	public final void initialize(int theFlags) {
	}

	@Override
	public final int getFormatIndex() {
		return 14;
	}

	@Override
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public final boolean isBuiltIn() {
		return true;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this)
			return true;

		// Equality depends only on the type, since instances carry no state.
		if (other instanceof NullFormat == false)
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		return 14;
	}
}
