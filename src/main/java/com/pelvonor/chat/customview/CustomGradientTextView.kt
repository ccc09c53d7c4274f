/*
 * A LinearGradient is fixed in pixels, so the text paint's shader is rebuilt on every size change.
 * Spanning it from x 0 to the view's width stretches the two colours across the whole view at any
 * size.
 */
package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R

/** A text painted with a left-to-right colour gradient (the app's pink to orange). */
class CustomGradientTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Once a shader is set, it supplies the glyph colours instead of the text colour. CLAMP
        // keeps any glyphs past the width at the end colour.
        paint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            ContextCompat.getColor(context, R.color.ui_accent),
            ContextCompat.getColor(context, R.color.ui_gradient_end),
            Shader.TileMode.CLAMP
        )
    }
}
