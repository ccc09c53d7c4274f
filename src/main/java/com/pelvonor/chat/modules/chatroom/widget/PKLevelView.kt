/*
 * Shows the level as a rounded purple badge with white text. setLevel updates the stored level,
 * the label and the visibility together.
 */
package com.pelvonor.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A user's PK level as a small badge ("PK N"); hidden at level 0. */
class PKLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var level: Int = 0
        /**
         * Only setLevel can change the level, so the text and visibility always match it.
         */
        private set

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        setTextColor(Color.WHITE)
        // Converts 4 dp to pixels: density 2.5 gives 10, and toInt drops any fraction.
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#7B5CFF"))
            cornerRadius = 8 * resources.displayMetrics.density
        }
        setLevel(0)
    }

    fun setLevel(level: Int) {
        this.level = level
        text = "PK $level"
        // A level of zero or below hides the badge and frees its layout space.
        visibility = if (level > 0) VISIBLE else GONE
    }
}
