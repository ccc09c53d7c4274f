// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** The outline of a hole in the curtain (replacement for com.qw:curtain). */
public interface Shape {
    void drawShape(Canvas canvas, Paint paint, RectF rect);
}
