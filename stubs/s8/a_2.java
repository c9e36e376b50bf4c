// Stand-in for kotlin.jvm.functions.Function0 (as the bundled kotlin-stdlib copy calls it,
// R8-renamed: invoke is a()).
package s8;

public interface a_2 {
    Object a();
}
