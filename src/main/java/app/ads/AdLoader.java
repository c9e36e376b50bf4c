package app.ads;

/**
 * Ad flag of the app: isDebug is set just before a system picker or document intent is launched.
 */
public final class AdLoader {

    public static boolean isDebug = false;

    private AdLoader() {
    }
}
