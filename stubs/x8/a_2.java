// Stand-in for kotlin.reflect.KProperty0 (as the bundled kotlin-stdlib copy calls it, R8-renamed;
// no members used).
package x8;

public interface a_2 {
}
