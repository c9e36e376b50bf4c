/*
 * A styled base record preset to DEFAULT_KIND and base index 0xFFF0. addFlags ORs bits into flags,
 * and markFinal sets finalMarked plus bit 128 of attributes.
 */
package protocol.packets;

import app.style.IntStyle;
import protocol.base.BaseStyled;
import protocol.base.Host;

public final class HeaderPacket extends BaseStyled {
   public HeaderPacket(Host host, IntStyle style) {
      super(host, style);
      this.kind = BaseStyled.DEFAULT_KIND;
      this.baseIndex = 0xFFF0;
   }

   public final void addFlags(int bits) {
      this.flags = bits | this.flags;
   }

   public final void markFinal() {
      this.finalMarked = true;
      this.attributes |= 128;
   }
}
