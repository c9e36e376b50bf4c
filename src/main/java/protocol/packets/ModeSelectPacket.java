/*
 * Serializes a 15-byte SELECTION record from a ModeValue setting and start and end values. Four
 * shared ModeValue constants are built from 0 to 3, each paired with 11.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;
import protocol.mode.ModeValue;

import jxl.biff.IntegerHelper;

public final class ModeSelectPacket extends Packet {
   public static final ModeValue MODE_0;
   public static final ModeValue MODE_1;
   public static final ModeValue MODE_2;
   public static final ModeValue MODE_3;
   public final int start;
   public final int end;
   public final ModeValue setting;

   static {
      MODE_0 = new ModeValue(0, 11);
      MODE_1 = new ModeValue(1, 11);
      MODE_2 = new ModeValue(2, 11);
      MODE_3 = new ModeValue(3, 11);
   }

   public ModeSelectPacket(ModeValue setting, int start, int end) {
      super(Type.SELECTION);
      this.start = start;
      this.end = end;
      this.setting = setting;
   }

   @Override
   public final byte[] toBytes() {
      // Layout: code byte at 0, end at 1, start at 3, byte 7 set to 1, end again at 9 and 11, and
      // the low byte of start at 13 and 14; bytes 5, 6 and 8 stay zero.
      byte[] data = new byte[15];
      data[0] = (byte)this.setting.code;
      IntegerHelper.getTwoBytes(this.end, data, 1);
      int start = this.start;
      IntegerHelper.getTwoBytes(start, data, 3);
      data[7] = (byte)1;
      IntegerHelper.getTwoBytes(this.end, data, 9);
      IntegerHelper.getTwoBytes(this.end, data, 11);
      start = this.start;
      data[13] = (byte)start;
      data[14] = (byte)start;
      return data;
   }
}
