// Stand-in for jxl.biff.drawing.BlipStoreEntry (as the bundled JExcelAPI copy names it): kept as read, written back unchanged.
package font.glyph;

public final class CopyContactsTask extends Table {
    public Level level;
    public boolean compact;
    public int offset;

    public CopyContactsTask(ContactsSearchFragment header) {
        super(header);
    }

    @Override
    public byte[] serialize() {
        return wrapWithHeader(readPayload());
    }
}
