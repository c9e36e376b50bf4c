/*
 * Serializes text as a two-byte character count, a byte of 1, then two bytes per character.
 * Example: "ab" gives 2 + 1 + 4 = 7 bytes.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

import jxl.biff.IntegerHelper;
import jxl.biff.StringHelper;

public final class StringPacket extends Packet {
   public String text;

   public StringPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      String text = this.text;
      byte[] data = new byte[text.length() * 2 + 3];
      IntegerHelper.getTwoBytes(text.length(), data, 0);
      data[2] = (byte)1;
      StringHelper.getUnicodeBytes(text, data, 3);
      return data;
   }
}
