package protocol.packets;

import protocol.base.Packet;
import protocol.base.PacketType;
import protocol.base.StringCodec;
import protocol.util.ArgChecks;

public final class StringPacket extends Packet {
   public String text;

   public StringPacket(PacketType type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      String text = this.text;
      // Layout: a 2-byte character count, a marker byte 1, then two bytes per char from offset 3.
      // Example: "ab" needs 7 bytes. Null text throws.
      byte[] data = new byte[text.length() * 2 + 3];
      ArgChecks.putShort(data, text.length(), 0);
      data[2] = (byte)1;
      StringCodec.encodeChars(text, data, 3);
      return data;
   }
}
