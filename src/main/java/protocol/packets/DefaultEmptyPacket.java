/*
 * A packet fixed to Type.EMPTY whose body is always zero bytes long.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

public final class DefaultEmptyPacket extends Packet {
   public DefaultEmptyPacket() {
      super(Type.EMPTY);
   }

   @Override
   public final byte[] toBytes() {
      return new byte[0];
   }
}
