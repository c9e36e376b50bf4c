/*
 * Style record built from a font style and a display format, with no fill pattern and an offset of
 * zero. The one-argument constructor uses the shared 10 point Arial font.
 */
package app.style;

import protocol.packets.StyleRecord;

import records.Pattern;
import records.DisplayFormat;

public final class StyleRenderer extends StyleRecord {

        /**
         * Uses the shared StyleDefaults.ARIAL_10_PT font style.
         */
        public StyleRenderer(DisplayFormat theBackground) {
                this(StyleDefaults.ARIAL_10_PT, theBackground);
        }

        public StyleRenderer(ConfigurableStyle theStyle, DisplayFormat theBackground) {
                super(theStyle, theBackground);
                fill = Pattern.NONE;
                offset = 0;
        }

        @Override
        public final void setBorder(format.Border theEdge,
                        format.BorderLineStyle theLine,
                        format.Colour theShade) {
                // Any call throws, so borders cannot be set through this type.
                throw new NullPointerException();
        }
}
