// Stand-in for jxl.biff.WritableRecordData (as the bundled JExcelAPI copy names it): a BIFF record
// of a given type whose body the subclass builds in toBytes().
package protocol.base;

public abstract class Packet {
    public Packet(Type type) {
    }

    public abstract byte[] toBytes();
}
