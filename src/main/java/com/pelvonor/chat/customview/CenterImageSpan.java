/*
 * Centres a bitmap on the middle of the font's ascent-to-descent band. getSize widens the line's
 * font metrics so that a picture taller than the text is not clipped. draw then places the picture
 * on that same centre, measured from the baseline.
 */
package com.pelvonor.chat.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/** A picture in a line of text, drawn centred on the text's height. */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            // For example, with ascent -24 and descent 6, fontHeight is 30 and center is -9. A 40
            // px picture then gives ascent min(-24, -29) = -29 and descent max(6, 11) = 11.
            int center = fontFm.ascent + fontHeight / 2;
            fm.ascent = Math.min(fontFm.ascent, center - rect.height() / 2);
            fm.descent = Math.max(fontFm.descent, center + rect.height() / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span advances by the drawable's right edge.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and (descent + ascent) / 2 is the font's centre relative to it. For
        // example, with y 100, ascent -24 and descent 6, the centre is at 91, so a 40 px picture
        // gets its top at 71.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
