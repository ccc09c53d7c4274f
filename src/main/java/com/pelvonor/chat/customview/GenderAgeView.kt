package com.pelvonor.chat.customview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.pelvonor.chat.R

/**
 * A small tag with a user's gender sign and age, e.g. "♀ 22": blue for men (gender "1"), pink
 * for women (gender "2"). An age that is missing or 0 leaves the sign alone.
 */
class GenderAgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        textSize = 10f
        val padding = (5 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        setSingleLine()
    }

    /** A filled tag with white text. */
    fun setGenderAge(gender: String, age: String) {
        setGenderAge(gender, age, STYLE_FILLED)
    }

    /** style STYLE_FILLED: a filled tag with white text; STYLE_LIGHT: a light tag with coloured text. */
    fun setGenderAge(gender: String, age: String, style: Int) {
        val male = gender == "1"
        val sign = if (male) "♂" else if (gender == "2") "♀" else ""
        val ageShown = age.toIntOrNull()?.takeIf { it > 0 }
        text = listOfNotNull(sign.ifEmpty { null }, ageShown?.toString()).joinToString(" ")
        val strong = ContextCompat.getColor(context, if (male) R.color.ui_male else R.color.ui_female)
        val light = ContextCompat.getColor(context, if (male) R.color.ui_male_light else R.color.ui_female_light)
        background = GradientDrawable().apply {
            cornerRadius = 8 * resources.displayMetrics.density
            setColor(if (style == STYLE_FILLED) strong else light)
        }
        setTextColor(if (style == STYLE_FILLED) ContextCompat.getColor(context, android.R.color.white) else strong)
    }

    companion object {
        const val STYLE_LIGHT = 0
        const val STYLE_FILLED = 1
    }
}
