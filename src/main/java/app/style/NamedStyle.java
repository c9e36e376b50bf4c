/*
 * Name record whose text is the given name, or the empty string when the name is null.
 */
package app.style;

import model.Entry;

import protocol.packets.TextRecord;

import records.Type;

public final class NamedStyle extends TextRecord implements Entry {

	public NamedStyle(String theName, int theStylePriority, int theFlags) {
		super(Type.NAME, theStylePriority, theFlags);
		text = theName;

		if (theName == null)
			text = "";
	}
}
