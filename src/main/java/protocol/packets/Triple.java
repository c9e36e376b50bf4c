/*
 * Mutable holder of three int fields, with no behaviour.
 */
package protocol.packets;

public final class Triple {
   public int first;
   public int second;
   public int third;
}
