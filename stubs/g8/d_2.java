// Stand-in for kotlin.Result.exceptionOrNull (as the bundled kotlinx-coroutines copy calls it,
// R8-renamed).
package g8;

public final class d_2 {
    private d_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
