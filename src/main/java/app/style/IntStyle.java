package app.style;

import records.StyleFormat;

/**
 * Style format whose priority and hash are the given value. setFlags is ignored, so an instance
 * never changes.
 */
public final class IntStyle implements StyleFormat {

	public final int value;

	public IntStyle(int theStylePriority) {
		value = theStylePriority;
	}

	@Override
	public final void setFlags(int theFlags) {
	}

	@Override
	public final int getPriority() {
		return value;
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
