// Stands in for ez-vcard's VCard under the name the bundled copy gave it (n7.d_2): forwards to the
// served ezvcard.VCard. A card read by q7.c_2 holds its name and phone properties as s7.r_2 and
// s7.y0, the names its readers use.
package n7;

import ezvcard.VCard;
import ezvcard.parameter.TelephoneType;
import ezvcard.property.FormattedName;
import ezvcard.property.Telephone;
import ezvcard.property.VCardProperty;

public class d_2 extends VCard {

    // the card's properties, looked up by class
    public final Properties k = new Properties();

    public d_2() {
    }

    public d_2(VCard read) {
        super(read.getVersion());
        for (VCardProperty property : read.getProperties()) {
            if (property instanceof FormattedName) {
                addProperty(new s7.r_2((FormattedName) property));
            } else if (property instanceof Telephone) {
                addProperty(new s7.y0((Telephone) property));
            } else {
                addProperty(property);
            }
        }
    }

    // setFormattedName
    public FormattedName c(String name) {
        return setFormattedName(name);
    }

    // addTelephoneNumber
    public Telephone b(String number, TelephoneType... types) {
        return addTelephoneNumber(number, types);
    }

    public final class Properties {
        // the first property of the class, or null
        public <T extends VCardProperty> T b(Class<T> propertyClass) {
            return getProperty(propertyClass);
        }
    }
}
