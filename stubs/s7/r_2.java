// Stands in for ez-vcard's FormattedName property under the name the bundled copy gave it
// (s7.r_2): the served ezvcard.property.FormattedName with its value in field l.
package s7;

import ezvcard.property.FormattedName;

public class r_2 extends FormattedName {

    // the value
    public final String l;

    public r_2(FormattedName original) {
        super(original);
        this.l = original.getValue();
    }
}
