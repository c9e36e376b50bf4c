// Stand-in for the letter-avatar library's builder (TextDrawable; not served here).
package app.ads;

import android.graphics.Typeface;

/**
 * Settings for a letter avatar: size in pixels (-1 = take the bounds), typeface, bold and
 * upper-case text. buildRound makes the round avatar.
 */
public final class ShapeBuilder {

    public int width = -1;
    public int height = -1;
    public Typeface typeface = Typeface.DEFAULT;
    public boolean bold;
    public boolean uppercase;

    public AvatarDrawable buildRound(String text, int color) {
        return new AvatarDrawable(this, text, color);
    }
}
