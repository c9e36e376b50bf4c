// Stands in for the vCard reader of ez-vcard under the name the bundled copy gave it (q7.c_2):
// forwards to the served ezvcard.io.text.VCardReader.
package q7;

import ezvcard.VCard;
import ezvcard.io.text.VCardReader;

import java.io.IOException;
import java.io.Reader;

public class c_2 extends VCardReader {

    public c_2(Reader reader) {
        super(reader);
    }

    // readNext: the next card, or null at the end of the input
    public n7.d_2 a() throws IOException {
        VCard card = readNext();
        return card == null ? null : new n7.d_2(card);
    }
}
