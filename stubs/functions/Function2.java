// Stand-in for kotlin.jvm.functions.Function2 as the bundled kotlinx-coroutines flow copy
// implements it (method named accumulate).
package functions;

public interface Function2 {
    Object accumulate(Object first, Object second);
}
