// Stands in for the bundled JExcelAPI entry point under the name the bundled copy gave it
// (d3.f0_2.C): forwards to the served jxl.Workbook.getWorkbook.
package d3;

import java.io.IOException;
import java.io.InputStream;

import jxl.Workbook;
import jxl.read.biff.BiffException;

public final class f0_2 {

    private f0_2() {
    }

    // Workbook.getWorkbook(InputStream)
    public static d8.k1_2 C(InputStream in) throws IOException, BiffException {
        return new d8.k1_2(Workbook.getWorkbook(in));
    }
}
