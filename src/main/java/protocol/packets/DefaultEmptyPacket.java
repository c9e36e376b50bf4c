package protocol.packets;

import protocol.base.Packet;
import protocol.base.PacketType;

/**
 * Always typed EMPTY; every call returns a fresh zero-length array, never null.
 */
public final class DefaultEmptyPacket extends Packet {
   public DefaultEmptyPacket() {
      super(PacketType.EMPTY);
   }

   @Override
   public final byte[] toBytes() {
      return new byte[0];
   }
}
