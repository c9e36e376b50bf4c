// Stands in for ez-vcard's Telephone property under the name the bundled copy gave it (s7.y0):
// the served ezvcard.property.Telephone with its number text in field l.
package s7;

import ezvcard.property.Telephone;

public class y0 extends Telephone {

    // the number text; for a tel: URI, its number
    public final String l;

    public y0(Telephone original) {
        super(original);
        this.l = original.getText() != null ? original.getText()
                : original.getUri() != null ? original.getUri().getNumber() : null;
    }
}
