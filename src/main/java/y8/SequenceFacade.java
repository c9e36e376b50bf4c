/*
 * An empty class that passes SequenceFacadeBase's members on to subclasses.
 */
package y8;

import app.util.SequenceFacadeBase;

public abstract class SequenceFacade extends SequenceFacadeBase {
}
