/*
 * A packet of any given type that cannot be serialized; each toBytes call throws
 * NullPointerException.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

public final class UnsupportedPacket extends Packet {
   public UnsupportedPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      throw new NullPointerException();
   }
}
