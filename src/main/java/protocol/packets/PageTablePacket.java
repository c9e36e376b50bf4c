/*
 * Serializes a page table as a two-byte group size followed by one eight-byte entry per group.
 * Each entry holds a four-byte offset and a two-byte size, with its last two bytes left zero.
 */
package protocol.packets;

import protocol.base.Packet;
import protocol.base.Type;

import jxl.biff.IntegerHelper;

public final class PageTablePacket extends Packet {
   public int count;
   public int pageSize;
   public int[] offsets;
   public int[] sizes;

   public PageTablePacket(Type type) {
      super(type);
   }

   @Override
   public final byte[] toBytes() {
      int count = this.count;
      // groupSize is count / 128 rounded up; groupCount is count / groupSize rounded up. Example:
      // count 300 gives 3 and 100, so the record is 802 bytes; count 0 gives 2 bytes.
      int groupSize = (count + 127) / 128;
      int groupCount;
      if (groupSize != 0) {
         groupCount = this.count;
         groupCount = (groupCount + groupSize - 1) / groupSize;
      } else {
         groupCount = 0;
      }

      count = this.count;
      byte[] data = new byte[groupCount * 8 + 2];
      IntegerHelper.getTwoBytes((count + 127) / 128, data, 0);

      for(int index = 0; index < groupCount; ++index) {
         int value = this.offsets[index];
         IntegerHelper.getFourBytes(value, data, index * 8 + 2);
         value = this.sizes[index];
         IntegerHelper.getTwoBytes(value, data, index * 8 + 6);
      }

      return data;
   }
}
