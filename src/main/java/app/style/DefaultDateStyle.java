/*
 * Cell record subclass. The second constructor fixes the record type to NUMBER and passes the
 * style record container on.
 */
package app.style;

import protocol.packets.CellRecord;
import protocol.packets.StyleRecord;

import records.Type;

public final class DefaultDateStyle extends CellRecord {

	public DefaultDateStyle(Type type, int styleFlags, int theFontSize) {
		super(type, styleFlags, theFontSize);
	}

	public DefaultDateStyle(int styleFlags, int theFontSize,
			final StyleRecord container) {
		super(Type.NUMBER, styleFlags, theFontSize, container);
	}
}
