/*
 * Descriptor subtype with no members of its own.
 */
package app.style;

import model.Descriptor;

public interface StyleSize extends Descriptor {
}
