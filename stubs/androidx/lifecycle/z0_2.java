// Stand-in for the R8-outlined string concatenation the bundled copy (SharedUtils.kt) calls.
package androidx.lifecycle;

public final class z0_2 {
    private z0_2() {
    }

    public static String o(int a, int b, String before, String between) {
        return before + a + between + b;
    }
}
