package app.style;

import protocol.packets.StyleRecord;

import records.FillType;
import records.StyleFormat;

public final class StyleRenderer extends StyleRecord {

        /**
         * Uses the shared StyleDefaults.ARIAL_10_PT font style.
         */
        public StyleRenderer(StyleFormat theBackground) {
                this(StyleDefaults.ARIAL_10_PT, theBackground);
        }

        public StyleRenderer(ConfigurableStyle theStyle, StyleFormat theBackground) {
                super(theStyle, theBackground);
                // Every renderer starts with a plain fill and a zero offset.
                fill = FillType.PLAIN;
                offset = 0;
        }

        @Override
        public final void setEdge(format.Edge theEdge,
                        format.LineStyle theLine,
                        format.Shade theShade) {
                throw new NullPointerException();
        }
}
