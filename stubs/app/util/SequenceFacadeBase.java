// Stand-in for the kotlin-stdlib SequencesKt facade part the bundled copy (y8.SequenceFacade)
// extends (package-private in the served stdlib; no members used).
package app.util;

public abstract class SequenceFacadeBase {
}
