package app.style;

import records.DisplayFormat;

/**
 * Style format whose priority and hash are the given value. initialize is ignored, so an instance
 * never changes.
 */
public final class IntStyle implements DisplayFormat {

	public final int value;

	public IntStyle(int theStylePriority) {
		value = theStylePriority;
	}

	@Override
	public final void initialize(int theFlags) {
	}

	@Override
	public final int getFormatIndex() {
		return value;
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

		if (!(other instanceof IntStyle))
			return false;

		final IntStyle intS = (IntStyle) other;
		return value == intS.value;
	}

	@Override
	public final int hashCode() {
		return value;
	}
}
