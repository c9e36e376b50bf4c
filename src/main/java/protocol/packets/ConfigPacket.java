package protocol.packets;

import app.material.MaterialColors;
import app.scale.ScaleMode;
import protocol.base.Packet;
import protocol.base.PacketType;
import protocol.util.ArgChecks;

/**
 * Fixed 34-byte record: shorts at 0 to 14, two doubles at 16 and 24, and a trailing short at 32.
 */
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

   public ConfigPacket(PacketType type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      // The new buffer is also stored in bytes, so each call replaces the array a caller may still
      // hold.
      byte[] data = new byte[34];
      this.bytes = data;
      int value = this.left;
      ArgChecks.putShort(data, value, 0);
      value = this.top;
      ArgChecks.putShort(data, value, 2);
      value = this.right;
      ArgChecks.putShort(data, value, 4);
      value = this.bottom;
      ArgChecks.putShort(data, value, 6);
      value = this.flags;
      ArgChecks.putShort(data, value, 8);
      data = this.bytes;
      // Flag word: 1 when cropMode is FIRST, 2 when fillMode is SECOND, 128 when right is nonzero,
      // 4 when not enabled. Example: FIRST crop, disabled, right 0 gives 5.
      int bits;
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

      ArgChecks.putShort(data, value, 10);
      value = this.gap;
      ArgChecks.putShort(data, value, 12);
      value = this.pitch;
      ArgChecks.putShort(data, value, 14);
      // Offsets 16, 24 and 32 leave 8 bytes for each double.
      MaterialColors.putDouble(this.scaleX, this.bytes, 16);
      MaterialColors.putDouble(this.scaleY, this.bytes, 24);
      value = this.extra;
      ArgChecks.putShort(data, value, 32);
      return this.bytes;
   }
}
