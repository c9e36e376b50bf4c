// Stand-in for kotlin.jvm.internal.CallableReference/PropertyReference0Impl (as the bundled
// kotlin-stdlib copy calls it, R8-renamed): j reflected, k receiver, m name, n signature, b() owner.
package t8;

public abstract class b_2 {
    public x8.a_2 j;
    public final Object k;
    private final Class owner;
    public final String m;
    public final String n;

    public b_2(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.k = receiver;
        this.owner = owner;
        this.m = name;
        this.n = signature;
    }

    public Class b() {
        return owner;
    }
}
