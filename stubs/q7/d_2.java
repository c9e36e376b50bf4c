// Stands in for the vCard file writer of ez-vcard under the name the bundled copy gave it
// (q7.d_2): forwards to the served ezvcard.io.text.VCardWriter, writing vCard 3.0.
package q7;

import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.io.text.VCardWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class d_2 extends VCardWriter {

    public d_2(File file) throws IOException {
        super(new FileOutputStream(file), VCardVersion.V3_0);
    }

    // write
    public void a(VCard vcard) throws IOException {
        write(vcard);
    }
}
