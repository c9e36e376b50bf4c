// Stands in for emoji2's FontRequestEmojiCompatConfig (androidx.emoji2, not served; only made, no
// members used).
package emoji;

public class FontEmojiConfig {

    public FontEmojiConfig(FontRequestLoader loader) {
    }
}
