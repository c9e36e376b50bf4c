/*
 * Holds two values x and y, two references xRef and yRef, and a mask of comparison rules. matches
 * tests the values against the references under that mask. toBytes packs all five fields into 10
 * bytes.
 */
package protocol.packets;

import jxl.biff.IntegerHelper;

public final class ItemSlot {
   public int x;
   public int y;
   public int xRef;
   public int mask;
   public int yRef;

   /**
    * Parameter order y, xRef, x, mask, yRef matches the byte order used by toBytes.
    */
   public ItemSlot(int y, int xRef, int x, int mask, int yRef) {
      this.mask = mask;
      this.xRef = xRef;
      this.yRef = yRef;
      this.x = x;
      this.y = y;
   }

   public ItemSlot() {
   }

   // Each 3-bit group of the mask holds the accepted outcomes (1 greater, 2 equal, 4 less) of one comparison.
   public boolean matches() {
      int mask = this.mask;
      if ((mask & 7) != 0) {
         int relation;
         if (this.x > this.xRef) {
            relation = 1;
         } else if (this.x == this.xRef) {
            relation = 2;
         } else {
            relation = 4;
         }

         if ((relation & mask) == 0) {
            return false;
         }
      }

      // Groups in order: x against xRef in bits 0-2, x against yRef in bits 4-6, y against xRef in
      // bits 8-10, y against yRef in bits 12-14; a zero group is skipped. Example: mask 2 with x 5
      // and xRef 5 matches, but x 6 fails.
      if ((mask & 112) != 0) {
         if (((this.x > this.yRef ? 1 : (this.x == this.yRef ? 2 : 4)) << 4 & mask) == 0) {
            return false;
         }
      }

      if ((mask & 1792) != 0) {
         if (((this.y > this.xRef ? 1 : (this.y == this.xRef ? 2 : 4)) << 8 & mask) == 0) {
            return false;
         }
      }

      if ((mask & 28672) != 0) {
         if (((this.y > this.yRef ? 1 : (this.y == this.yRef ? 2 : 4)) << 12 & mask) == 0) {
            return false;
         }
      }

      return true;
   }

   public byte[] toBytes() {
      byte[] data = new byte[10];
      IntegerHelper.getTwoBytes(this.y, data, 0);
      IntegerHelper.getTwoBytes(this.xRef, data, 2);
      IntegerHelper.getTwoBytes(this.x, data, 4);
      // Only the low byte of mask and yRef is written, so mask groups above bit 7 do not survive
      // serialization.
      IntegerHelper.getTwoBytes(this.mask & 255, data, 6);
      IntegerHelper.getTwoBytes(this.yRef & 255, data, 8);
      return data;
   }
}
