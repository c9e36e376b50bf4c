// Stand-in for the letter-avatar library's drawable (TextDrawable; not served here).
package app.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Letter avatar: a filled circle in the contact's colour with the letter centred on it in white.
 */
public final class AvatarDrawable extends Drawable {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int width;
    private final int height;

    AvatarDrawable(ShapeBuilder builder, String text, int color) {
        String t = text == null ? "" : text;
        this.text = builder.uppercase ? t.toUpperCase(Locale.getDefault()) : t;
        this.width = builder.width;
        this.height = builder.height;
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface face = builder.typeface != null ? builder.typeface : Typeface.DEFAULT;
        // Besides the fake-bold flag, which is all the letter-avatar library sets for bold, this
        // stub also swaps in a bold typeface.
        textPaint.setTypeface(builder.bold ? Typeface.create(face, Typeface.BOLD) : face);
        textPaint.setFakeBoldText(builder.bold);
    }

    public static ShapeBuilder defaultBuilder() {
        return new ShapeBuilder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The bounds win here whenever they have a size, and the builder's size is used only when
        // they are empty; the library does the reverse and uses a builder size of 0 or more even
        // when bounds are set.
        int w = r.width() > 0 ? r.width() : Math.max(width, 0);
        int h = r.height() > 0 ? r.height() : Math.max(height, 0);
        float cx = r.left + w / 2f;
        float cy = r.top + h / 2f;
        canvas.drawCircle(cx, cy, Math.min(w, h) / 2f, circlePaint);
        textPaint.setTextSize(Math.min(w, h) / 2f);
        // centre the text box vertically on the circle
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
