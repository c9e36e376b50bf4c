package app.style;

import java.text.SimpleDateFormat;

import records.FormatRecord;
import records.Type;

/**
 * Date format record; construction also builds a SimpleDateFormat from the same pattern.
 */
public final class DateFormatStyle extends FormatRecord {
	public DateFormatStyle() {	
		super(Type.FORMAT);
		formatString = FormatRecord.replace(FormatRecord.replace(";;;", "a", "AM/PM"), "S", "0");
		eatQuotedString = false;
		// Validates the pattern; the instance is not kept.
		new SimpleDateFormat(";;;");
	}
}
