// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (androidx.emoji2,
// not served; only made, no members used).
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestLoader {

    public FontRequestLoader(Context context, FontRequest request) {
    }
}
