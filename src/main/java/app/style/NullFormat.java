package app.style;

import records.StyleFormat;

/**
 * Format with no settings: setFlags is ignored and all queries return constants.
 */
public final class NullFormat implements StyleFormat {

	@Override
	public final void setFlags(int theFlags) {
	}

	@Override
	public final int getPriority() {
		return 14;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final boolean isVisible() {
		return true;
	}

	@Override
	public final boolean equals(Object other) {
		if (other == this)
			return true;

		if (other instanceof NullFormat == false)
			return false;

		return true;
	}

	/**
	 * All NullFormat instances compare equal, so a constant hash keeps hashCode consistent with
	 * equals.
	 */
	@Override
	public final int hashCode() {
		return 14;
	}
}
