// Stand-in for jxl.biff.FontRecord (as the bundled JExcelAPI copy names it): the settings of a
// font record.
package records;

public class FontRecord extends protocol.base.Host implements format.Font {
    public int pointSize;
    public int shade;
    public int weight;
    public int position;
    public int decoration;
    public boolean italic;
    public String fontName;
    public boolean marked;
    public boolean initialized;
    public boolean ready;

    public FontRecord(Type type) {
    }

    @Override
    public boolean isStruckout() {
        return marked;
    }
}
