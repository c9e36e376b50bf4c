/*
 * Holds a Header and an entries list, plus a class-wide Logger.
 */
package protocol.packets;

import java.util.ArrayList;

import jxl.common.Logger;

public final class ParseState {
   public static final Logger LOGGER = Logger.getLogger(ParseState.class);
   public Header header;
   public ArrayList entries;
}
