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
   public ConfigurableStyle firstProvider;
   public StyleRenderer secondChain;
   public StyleRenderer firstChain;
   public StyleRenderer fourthChain;
   public ConfigurableStyle secondProvider;
   public StyleRenderer thirdChain;

   static {
      Logger.getLogger(LazyHolder.class);
   }

   public final synchronized ConfigurableStyle getFirstProvider() {
      if (this.firstProvider == null) {
         synchronized(this) {
            this.firstProvider = new ConfigurableStyle(StyleDefaults.DEFAULT);
         }
      }

      return this.firstProvider;
   }

   /**
    * Fills and returns the secondProvider field.
    */
   public final synchronized ConfigurableStyle getSecondChain() {
      if (this.secondProvider == null) {
         synchronized(this) {
            this.secondProvider = new ConfigurableStyle(StyleDefaults.SMALL_ARIAL);
         }
      }

      return this.secondProvider;
   }

   public final synchronized StyleRenderer getThirdChain() {
      if (this.thirdChain == null) {
         synchronized(this) {
            // thirdChain and firstChain both build on getFirstProvider, so requesting either also
            // creates firstProvider.
            this.thirdChain = new StyleRenderer(this.getFirstProvider(), new DateFormatStyle());
         }
      }

      return this.thirdChain;
   }

   /**
    * Fills and returns the fourthChain field, which does not depend on either provider.
    */
   public final synchronized StyleRenderer getSecondProvider() {
      if (this.fourthChain == null) {
         synchronized(this) {
            this.fourthChain = new StyleRenderer(StyleConstants.NONE);
         }
      }

      return this.fourthChain;
   }

   public final synchronized StyleRenderer getFirstChain() {
      if (this.firstChain == null) {
         synchronized(this) {
            // baseStyle is then set to the same firstProvider instance that the constructor
            // received.
            StyleRenderer renderer = new StyleRenderer(this.getFirstProvider(), StyleConstants.ZERO);
            this.firstChain = renderer;
            renderer.baseStyle = this.getFirstProvider();
         }
      }

      return this.firstChain;
   }
}
