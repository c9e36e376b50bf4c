/*
 * Entry that is told when a style record changes.
 */
package app.style;

import model.Entry;

import protocol.packets.StyleRecord;

public interface StyleListener extends Entry {
	
	void onStyleChanged(StyleRecord theStyle);
}
