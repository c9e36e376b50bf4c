// Stand-in for a Google Mobile Ads deep-link handler (not served; no members used).
package deeplink;

public final class DeepLinkHandler {
}
