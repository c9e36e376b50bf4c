/*
 * Font record whose underline, colour and script position come from the given format constants.
 * Every other attribute is fixed: 10 point Arial at weight 400, not italic and not struck out. The
 * copy constructor reads another FontRecord's fields and maps its position and underline codes
 * back to known constants. Both constructors leave initialized false.
 */
package app.style;

import records.FontRecord;
import records.Type;

import jxl.common.Assert;

public final class ConfigurableStyle extends FontRecord {

	public ConfigurableStyle(format.UnderlineStyle theDecoration,
			format.Colour theShade,
			format.ScriptStyle thePosition) {
		super(Type.FONT);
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
	public final boolean isStruckout() {
		return marked;
	}

	public ConfigurableStyle() {
		this(format.UnderlineStyle.NO_UNDERLINE, format.Colour.BLACK, format.ScriptStyle.NORMAL_SCRIPT);
	}

	/**
	 * Copy constructor. A null argument fails Assert.verify first, and a style that is not a
	 * FontRecord fails the cast.
	 */
	public ConfigurableStyle(format.Font thatStyle) {
		super(Type.FONT);
		Assert.verify(thatStyle != null);
		final FontRecord that = (FontRecord) thatStyle;
		pointSize = that.pointSize;
		// The colour code passes through getInternalColour, and the value of the constant it
		// returns is stored rather than the raw code.
		shade = format.Colour.getInternalColour(that.shade).value;
		weight = that.weight;

		format.ScriptStyle D = format.ScriptStyle.NORMAL_SCRIPT;

		// A position code found in no VALUES entry falls back to normal script, so the stored
		// value is NORMAL_SCRIPT's value. The underline loop below falls back to no underline in
		// the same way.
		for (int i = 0; i < format.ScriptStyle.VALUES.length; i++) {
			final format.ScriptStyle E = format.ScriptStyle.VALUES[i];
			if (E.value == that.position) {
				D = E;
				break;
			}
		}

		position = D.value;
		format.UnderlineStyle Y = format.UnderlineStyle.NO_UNDERLINE;

		for (int i = 0; i < format.UnderlineStyle.VALUES.length; i++) {
			final format.UnderlineStyle Z = format.UnderlineStyle.VALUES[i];
			if (Z.value == that.decoration) {
				Y = Z;
				break;
			}
		}

		decoration = Y.value;
		italic = that.italic;
		fontName = that.fontName;
		// Struck-out state is read through isStruckout on the source, not from a field.
		marked = thatStyle.isStruckout();
		initialized = false;
	}
}
