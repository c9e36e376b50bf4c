// Stands in for ez-vcard's TelephoneType under the name the bundled copy gave it (r7.g): the
// served ezvcard.parameter.TelephoneType constants used.
package r7;

import ezvcard.parameter.TelephoneType;

public final class g {

    // TelephoneType.CELL
    public static final TelephoneType c = TelephoneType.CELL;

    private g() {
    }
}
