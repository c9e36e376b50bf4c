package app.style;

import records.FontRecord;
import records.RecordType;

import jxl.common.Assert;

public final class ConfigurableStyle extends FontRecord {

	/**
	 * Besides the three given values, defaults to 10-point Arial, weight 400, not italic, not
	 * marked, not initialized.
	 */
	public ConfigurableStyle(format.TextDecoration theDecoration,
			format.Shade theShade,
			format.TextPosition thePosition) {
		super(RecordType.FONT);
		decoration = theDecoration.value;
		shade = theShade.value;
		position = thePosition.value;
		italic = false;
		pointSize = 10;
		fontName = "Arial";
		weight = 400;
		marked = false;
		initialized = false;
	}

	@Override
	public final boolean isMarked() {
		return marked;
	}

	public ConfigurableStyle() {
		this(format.TextDecoration.DEFAULT, format.Shade.DEFAULT, format.TextPosition.DEFAULT);
	}

	/**
	 * Copy constructor. A null argument fails Assert.verify first, and a style that is not a
	 * FontRecord fails the cast.
	 */
	public ConfigurableStyle(format.FontStyle thatStyle) {
		super(RecordType.FONT);
		Assert.verify(thatStyle != null);
		final FontRecord that = (FontRecord) thatStyle;
		pointSize = that.pointSize;
		shade = format.Shade.forValue(that.shade).value;
		weight = that.weight;

		format.TextPosition D = format.TextPosition.DEFAULT;

		// A stored position with no matching TextPosition falls back to DEFAULT. Decoration below
		// does the same.
		for (int i = 0; i < format.TextPosition.VALUES.length; i++) {
			final format.TextPosition E = format.TextPosition.VALUES[i];
			if (E.value == that.position) {
				D = E;
				break;
			}
		}

		position = D.value;
		format.TextDecoration Y = format.TextDecoration.DEFAULT;

		for (int i = 0; i < format.TextDecoration.VALUES.length; i++) {
			final format.TextDecoration Z = format.TextDecoration.VALUES[i];
			if (Z.value == that.decoration) {
				Y = Z;
				break;
			}
		}

		decoration = Y.value;
		italic = that.italic;
		fontName = that.fontName;
		marked = thatStyle.isMarked();
		// A copy always starts uninitialized, whatever the source's state.
		initialized = false;
	}
}
