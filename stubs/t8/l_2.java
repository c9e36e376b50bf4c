// Stand-in for kotlin.jvm.internal.Reflection (as the bundled kotlin-stdlib copy calls it,
// R8-renamed): its reflection factory a.
package t8;

import kotlin.jvm.internal.ReflectionFactory;

public final class l_2 {
    public static final ReflectionFactory a = new ReflectionFactory();

    private l_2() {
    }
}
