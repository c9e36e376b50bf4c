// Stands in for ez-vcard's VCard.VCardPropertyList under the name the bundled copy gave it
// (n7.c_2): the card's properties of one class.
package n7;

import ezvcard.VCard;
import ezvcard.property.VCardProperty;

import java.util.ArrayList;

public class c_2<T extends VCardProperty> extends ArrayList<T> {

    public c_2(VCard card, Class<T> propertyClass) {
        super(card.getProperties(propertyClass));
    }
}
