/*
 * Plain holder of mutable session state, with no behaviour of its own. It groups a header, a
 * transform, an owner cache and a listener, five ArrayLists and a TreeSet. It also keeps tiles
 * with their counts, sheet settings, a clip rectangle, a ParseState and a stream reader.
 */
package protocol.packets;

import app.geometry.Matrix;
import app.geometry.Rect;
import font.glyph.EscherStream;
import protocol.base.Cache;
import protocol.base.Listener;

import java.util.ArrayList;
import java.util.TreeSet;

import jxl.SheetSettings;
import jxl.common.Logger;

public final class SessionState {
   public static final Logger LOGGER = Logger.getLogger(SessionState.class);
   public Header header;
   public Matrix transform;
   public Cache owner;
   public Listener listener;
   public ArrayList pending;
   public ArrayList queued;
   public ArrayList active;
   public ArrayList dirty;
   public TreeSet order;
   public ArrayList retired;
   public Tile[] tiles;
   public SheetSettings config;
   public Rect clipRect;
   public int tileCount;
   public int layerCount;
   public ParseState cache;
   public EscherStream reader;
}
