/*
 * A packet whose body is the bytes field, returned as is without copying and possibly null.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

public final class RawBytesPacket extends Packet {
   public byte[] bytes;

   public RawBytesPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      return this.bytes;
   }
}
