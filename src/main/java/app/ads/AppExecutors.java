package app.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's executors: one background pool for loading, importing, exporting and batch work, and
 * one executor for the main thread.
 */
public final class AppExecutors {

    private static volatile AppExecutors instance;

    public final ExecutorService backgroundExecutor;
    public final MainThreadExecutor mainThreadExecutor;

    private AppExecutors() {
        backgroundExecutor = Executors.newCachedThreadPool();
        mainThreadExecutor = new MainThreadExecutor();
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
}
