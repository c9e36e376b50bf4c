package protocol.packets;

import app.style.ConfigurableStyle;
import app.style.DateFormatStyle;
import app.style.StyleConstants;
import app.style.StyleDefaults;
import app.style.StyleRenderer;

import jxl.common.Logger;

/**
 * Builds each style or renderer on first request and keeps it in a field, so later calls return
 * the stored instance.
 */
public final class LazyHolder {
   public ConfigurableStyle arial10pt;
   public StyleRenderer hyperlinkStyle;
   public StyleRenderer normalStyle;
   public StyleRenderer defaultDateFormat;
   public ConfigurableStyle hyperlinkFont;
   public StyleRenderer hiddenStyle;

   static {
      Logger.getLogger(LazyHolder.class);
   }

   public final synchronized ConfigurableStyle getArial10Pt() {
      if (this.arial10pt == null) {
         synchronized(this) {
            this.arial10pt = new ConfigurableStyle(StyleDefaults.ARIAL_10_PT);
         }
      }

      return this.arial10pt;
   }

   /**
    * Fills and returns the hyperlinkFont field.
    */
   public final synchronized ConfigurableStyle getHyperlinkFont() {
      if (this.hyperlinkFont == null) {
         synchronized(this) {
            this.hyperlinkFont = new ConfigurableStyle(StyleDefaults.HYPERLINK_FONT);
         }
      }

      return this.hyperlinkFont;
   }

   public final synchronized StyleRenderer getHiddenStyle() {
      if (this.hiddenStyle == null) {
         synchronized(this) {
            // hiddenStyle and normalStyle both build on getArial10Pt, so requesting either also
            // creates arial10pt.
            this.hiddenStyle = new StyleRenderer(this.getArial10Pt(), new DateFormatStyle());
         }
      }

      return this.hiddenStyle;
   }

   /**
    * Fills and returns the defaultDateFormat field, which does not depend on either font.
    */
   public final synchronized StyleRenderer getDefaultDateFormat() {
      if (this.defaultDateFormat == null) {
         synchronized(this) {
            this.defaultDateFormat = new StyleRenderer(StyleConstants.DATE_DEFAULT);
         }
      }

      return this.defaultDateFormat;
   }

   public final synchronized StyleRenderer getNormalStyle() {
      if (this.normalStyle == null) {
         synchronized(this) {
            // baseStyle is then set to the same arial10pt instance that the constructor
            // received.
            StyleRenderer renderer = new StyleRenderer(this.getArial10Pt(), StyleConstants.DEFAULT);
            this.normalStyle = renderer;
            renderer.baseStyle = this.getArial10Pt();
         }
      }

      return this.normalStyle;
   }
}
