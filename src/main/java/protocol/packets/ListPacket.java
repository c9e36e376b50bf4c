/*
 * Serializes a list of ItemRange objects under Type.MERGEDCELLS as a two-byte count followed by 8
 * bytes per range.
 */
package protocol.packets;

import app.geometry.Point;
import protocol.base.ItemRange;
import protocol.base.Packet;
import protocol.base.Type;

import java.util.ArrayList;

import jxl.biff.IntegerHelper;

public final class ListPacket extends Packet {
   public final ArrayList items;

   public ListPacket(ArrayList items) {
      super(Type.MERGEDCELLS);
      // The list is kept by reference, so later changes to it show up in the next toBytes call.
      this.items = items;
   }

   @Override
   public final byte[] toBytes() {
      ArrayList items = this.items;
      // Per range: first x, second x, first y, second y, two bytes each. Example: two ranges take
      // 2 + 2*8 = 18 bytes.
      byte[] data = new byte[items.size() * 8 + 2];
      IntegerHelper.getTwoBytes(items.size(), data, 0);
      int offset = 2;

      for(int index = 0; index < items.size(); offset += 8) {
         ItemRange range = (ItemRange)items.get(index);
         Point first = range.getFirst();
         Point second = range.getSecond();
         int value = first.getX();
         IntegerHelper.getTwoBytes(value, data, offset);
         value = second.getX();
         IntegerHelper.getTwoBytes(value, data, offset + 2);
         value = first.getY();
         IntegerHelper.getTwoBytes(value, data, offset + 4);
         value = second.getY();
         IntegerHelper.getTwoBytes(value, data, offset + 6);
         ++index;
      }

      return data;
   }
}
