// Stand-in for kotlinx.coroutines.ThreadLocalEventLoop (as the bundled kotlinx-coroutines copy
// uses it): one EventLoop per thread.
package coroutines.internal;

public final class ThreadLocalEventLoop {
    private static final ThreadLocal<EventLoop> LOOP = ThreadLocal.withInitial(EventLoop::new);

    private ThreadLocalEventLoop() {
    }

    public static EventLoop getEventLoop() {
        return LOOP.get();
    }
}
