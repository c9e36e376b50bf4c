// Stands in for JExcelAPI's Sheet and Cell under the names the bundled copy gave them (d8.d1_2):
// forwards to a served jxl.Sheet.
package d8;

import jxl.Sheet;

public class d1_2 {

    private final Sheet sheet;

    public d1_2(Sheet sheet) {
        this.sheet = sheet;
    }

    // getRows
    public int c() {
        return sheet.getRows();
    }

    // getCell(column, row)
    public Cell a(int column, int row) {
        return new Cell(sheet.getCell(column, row));
    }

    public static final class Cell {

        private final jxl.Cell cell;

        private Cell(jxl.Cell cell) {
            this.cell = cell;
        }

        // getContents
        public String e() {
            return cell.getContents();
        }
    }
}
