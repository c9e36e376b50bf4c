/*
 * A packet of any given type whose serialized body is empty.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

public final class EmptyPacket extends Packet {
   public EmptyPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      return new byte[0];
   }
}
