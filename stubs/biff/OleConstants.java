// Stand-in for the constants of jxl.biff.BaseCompoundFile (as the bundled JExcelAPI copy in
// SharedUtils.kt names them): the OLE file signature, the reserved property names, the logger.
package biff;

public final class OleConstants {
    public static final byte[] SIGNATURE = {(byte) 0xd0, (byte) 0xcf, (byte) 0x11, (byte) 0xe0,
        (byte) 0xa1, (byte) 0xb1, (byte) 0x1a, (byte) 0xe1};
    public static final String[] RESERVED = {"Root Entry", "Workbook", "\u0005SummaryInformation",
        "\u0005DocumentSummaryInformation"};
    public static final jxl.common.Logger LOG = jxl.common.Logger.getLogger(OleConstants.class);

    private OleConstants() {
    }
}
