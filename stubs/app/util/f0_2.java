// Stand-in for the kotlin-stdlib SequencesKt facade part the bundled copy (y8.d_2) extends,
// R8-renamed (package-private in the served stdlib; no members used).
package app.util;

public abstract class f0_2 {
}
