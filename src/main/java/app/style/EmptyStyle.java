/*
 * Component subclass that adds no members of its own.
 */
package app.style;

import model.Component;

public final class EmptyStyle extends Component {
}
