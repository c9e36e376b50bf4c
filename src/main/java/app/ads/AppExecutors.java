package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: one background pool for loading, importing, exporting and batch work, and
 * one executor for the main thread. executor, backgroundExecutor and ioExecutor are the same pool;
 * mainThreadExecutor and mainThread the same main-thread executor.
 */
public final class AppExecutors {

    private static volatile AppExecutors instance;

    public final ExecutorService executor;
    public final ExecutorService backgroundExecutor;
    public final ExecutorService ioExecutor;
    public final MainThreadExecutor mainThreadExecutor;
    public final MainThreadExecutor mainThread;

    private AppExecutors() {
        executor = Executors.newCachedThreadPool();
        backgroundExecutor = executor;
        ioExecutor = executor;
        mainThreadExecutor = new MainThreadExecutor();
        mainThread = mainThreadExecutor;
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static AppExecutors get() {
        return getInstance();
    }
}
