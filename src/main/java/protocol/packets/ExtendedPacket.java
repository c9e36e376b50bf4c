/*
 * Builds a header-and-entries byte record once and caches it in cachedBytes. Later toBytes calls
 * return that same array unchanged, even if the fields have changed since.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

import jxl.biff.BuiltInName;
import jxl.biff.IntegerHelper;
import jxl.common.Logger;

public final class ExtendedPacket extends Packet {
   public byte[] cachedBytes;
   public int version;
   public int flags;
   public BuiltInName keyInfo;
   public ItemSlot[] entries;

   static {
      Logger.getLogger(ExtendedPacket.class);
   }

   public ExtendedPacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      int version = this.version;
      ItemSlot[] entries = this.entries;
      BuiltInName keyInfo = this.keyInfo;
      byte[] cached = this.cachedBytes;
      if (cached != null) {
         return cached;
      } else {
         // Body length is 11 for a single entry; with n > 1 entries it is 11n + 4 to fit the 41
         // marker, a two-byte length and a closing 16. Example: 3 entries give 37, so the array is
         // 53 bytes.
         int length = 11;
         if (entries.length > 1) {
            length = entries.length * 11 + 4;
         }

         // Throws before any allocation if keyInfo is null.
         keyInfo.getClass();
         byte[] data = new byte[length + 16];
         this.cachedBytes = data;
         // Header: 32 at 0, bytes 0 and 1 at 2 and 3, the body length at 4, version twice at 6 and
         // 8; bytes 10 to 14 stay zero.
         IntegerHelper.getTwoBytes(32, data, 0);
         data = this.cachedBytes;
         data[2] = 0;
         data[3] = 1;
         IntegerHelper.getTwoBytes(length, data, 4);
         IntegerHelper.getTwoBytes(version, this.cachedBytes, 6);
         IntegerHelper.getTwoBytes(version, this.cachedBytes, 8);
         data = this.cachedBytes;
         // Byte 15 holds only the low byte of keyInfo.getValue().
         data[15] = (byte)keyInfo.getValue();
         if (entries.length > 1) {
            data[16] = 41;
            IntegerHelper.getTwoBytes(length - 3, data, 17);
            int offset = 19;

            for(int index = 0; index < entries.length; offset += 11) {
               this.cachedBytes[offset] = 59;
               // Each entry is written as a 59 marker plus the first 10 bytes of its toBytes
               // output.
               System.arraycopy(entries[index].toBytes(), 0, this.cachedBytes, offset + 1, 10);
               ++index;
            }

            this.cachedBytes[offset] = 16;
         } else {
            data[16] = 59;
            // An empty entries array takes this branch and throws on entries[0].
            System.arraycopy(entries[0].toBytes(), 0, data, 17, 10);
         }

         return this.cachedBytes;
      }
   }
}
