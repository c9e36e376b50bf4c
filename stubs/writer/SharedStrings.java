// Stand-in for jxl.write.biff.SharedStrings (package-private in the served jxl; the bundled
// JExcelAPI copy in SharedUtils.kt fills it): the string count, the index by string, the strings
// in order.
package writer;

import java.util.ArrayList;
import java.util.HashMap;

public final class SharedStrings {
    public int totalOccurrences;
    public HashMap<Object, Object> strings;
    public ArrayList<Object> stringList;
}
