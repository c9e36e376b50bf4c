package app.ads;

/**
 * Ad flag of the app. isDebug is set just before a system picker or document intent is launched,
 * so the resume that follows it is known to come back from that picker and shows no ad.
 */
public final class AdLoader {

    public static boolean isDebug = false;

    private AdLoader() {
    }
}
