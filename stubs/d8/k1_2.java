// Stands in for JExcelAPI's Workbook under the name the bundled copy gave it (d8.k1_2): forwards
// to a served jxl.Workbook.
package d8;

import jxl.Workbook;

public class k1_2 {

    private final Workbook workbook;

    public k1_2(Workbook workbook) {
        this.workbook = workbook;
    }

    // getSheet(0)
    public d1_2 b0() {
        return new d1_2(workbook.getSheet(0));
    }

    // close
    public void Z() {
        workbook.close();
    }
}
