// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A round hole around the view, as wide as its longer side. */
public class CircleShape implements Shape {
    @Override
    public void drawShape(Canvas canvas, Paint paint, RectF rect) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, paint);
    }
}
