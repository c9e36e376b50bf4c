// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (androidx.emoji2,
// not served): holds what the font would be loaded from.
package emoji;

import android.content.Context;

import androidx.core.provider.FontRequest;

public class FontRequestLoader {

    public final Context context;
    public final FontRequest request;

    public FontRequestLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }
}
