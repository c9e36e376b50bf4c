/*
 * Serializes a fixed 34-byte configuration record. It holds five two-byte integers, a two-byte
 * flag word built from the modes and state, then gap and pitch. Two IEEE doubles for the scales
 * and a final two-byte extra value follow. toBytes also keeps the array it builds in the bytes
 * field.
 */
package protocol.packets;

import app.scale.ScaleMode;
import protocol.base.Packet;
import protocol.base.Type;

import jxl.biff.DoubleHelper;
import jxl.biff.IntegerHelper;

public final class ConfigPacket extends Packet {
   public ScaleMode cropMode;
   public ScaleMode fillMode;
   public int left;
   public int top;
   public int right;
   public int bottom;
   public int flags;
   public boolean enabled;
   public int gap;
   public int pitch;
   public double scaleX;
   public double scaleY;
   public int extra;
   public byte[] bytes;

   public ConfigPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      byte[] data = new byte[34];
      this.bytes = data;
      // Offsets: left 0, top 2, right 4, bottom 6, flags 8; the computed flag word follows at 10
      // and is separate from the flags field.
      int value = this.left;
      IntegerHelper.getTwoBytes(value, data, 0);
      value = this.top;
      IntegerHelper.getTwoBytes(value, data, 2);
      value = this.right;
      IntegerHelper.getTwoBytes(value, data, 4);
      value = this.bottom;
      IntegerHelper.getTwoBytes(value, data, 6);
      value = this.flags;
      IntegerHelper.getTwoBytes(value, data, 8);
      data = this.bytes;
      int bits;
      // Flag word bits: 1 when cropMode is FIRST, 2 when fillMode is SECOND, 128 when right is
      // nonzero, 4 when not enabled. Example: cropMode FIRST, right 10 and enabled false give
      // 1|128|4 = 133.
      if (this.cropMode == ScaleMode.FIRST) {
         bits = 1;
      } else {
         bits = 0;
      }

      if (this.fillMode == ScaleMode.SECOND) {
         bits |= 2;
      }

      if (this.right != 0) {
         bits |= 128;
      }

      value = bits;
      if (!this.enabled) {
         value = bits | 4;
      }

      IntegerHelper.getTwoBytes(value, data, 10);
      value = this.gap;
      IntegerHelper.getTwoBytes(value, data, 12);
      value = this.pitch;
      IntegerHelper.getTwoBytes(value, data, 14);
      // The scale doubles fill bytes 16 to 23 and 24 to 31, leaving 32 and 33 for extra.
      DoubleHelper.getIEEEBytes(this.scaleX, this.bytes, 16);
      DoubleHelper.getIEEEBytes(this.scaleY, this.bytes, 24);
      value = this.extra;
      IntegerHelper.getTwoBytes(value, data, 32);
      return this.bytes;
   }
}
