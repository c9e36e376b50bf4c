// Stand-in for kotlin.coroutines.jvm.internal.CoroutineStackFrame (as the bundled
// kotlinx-coroutines copy uses it: only the caller frame).
package coroutines.continuation;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();
}
