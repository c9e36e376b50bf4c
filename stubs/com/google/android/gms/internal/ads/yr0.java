// Stand-in for the R8-merged Runnable the bundled kotlinx-coroutines copy starts as a worker of
// LimitedDispatcher (kind 21 = LimitedDispatcher.Worker): runs its task, then keeps taking tasks
// until the dispatcher has none left.
package com.google.android.gms.internal.ads;

import coroutines.core.LimitedDispatcher;

public final class yr0 implements Runnable {
    private final Object owner;
    private Runnable task;

    public yr0(Object owner, Runnable task, int kind, boolean unused) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        LimitedDispatcher dispatcher = (LimitedDispatcher) owner;
        while (task != null) {
            try {
                task.run();
            } catch (Throwable e) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
            task = dispatcher.takeTask();
        }
    }
}
