package protocol.packets;

import app.logging.LoggerFactory;
import app.logging.core.Logger;

import java.util.ArrayList;

/**
 * Plain holder: header and entries start null and are filled by callers.
 */
public final class ParseState {
   public static final Logger LOGGER = LoggerFactory.getLogger();
   public Header header;
   public ArrayList entries;
}
