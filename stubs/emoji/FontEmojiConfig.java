// Stands in for emoji2's FontRequestEmojiCompatConfig (androidx.emoji2, not served): holds its
// loader.
package emoji;

public class FontEmojiConfig {

    public final FontRequestLoader loader;

    public FontEmojiConfig(FontRequestLoader loader) {
        this.loader = loader;
    }
}
