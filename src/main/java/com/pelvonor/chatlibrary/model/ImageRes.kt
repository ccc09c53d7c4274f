package com.pelvonor.chatlibrary.model

import androidx.annotation.DrawableRes
import com.pelvonor.chat.R

/**
 * The pictures of levels and tags. Index i of a level array is the badge of level i; callers cap
 * higher levels at the last one. The app's config.preference.ImageRes is this one.
 */
object ImageRes {

    private val badges = intArrayOf(
        R.drawable.util_level_badge_0, R.drawable.util_level_badge_1, R.drawable.util_level_badge_2,
        R.drawable.util_level_badge_3, R.drawable.util_level_badge_4, R.drawable.util_level_badge_5,
        R.drawable.util_level_badge_6, R.drawable.util_level_badge_7, R.drawable.util_level_badge_8,
        R.drawable.util_level_badge_9
    )

    /** Wealth levels 0 to 9. */
    @JvmField
    val imageWealthRes: IntArray = badges.copyOf()

    /** Streamer levels 0 to 9. */
    @JvmField
    val imageLiveLevelRes: IntArray = badges.copyOf()

    /** The VIP badge of the level ("0" none, up to "9"); a level that is no number gets level 0's. */
    @JvmStatic
    @DrawableRes
    fun getVipLevel(level: String?): Int = badge(level?.trim()?.toIntOrNull() ?: 0)

    /** The badge of a fan-club level. */
    @JvmStatic
    @DrawableRes
    fun getFransGroupLevel(level: Int): Int = badge(level)

    /** The background of a profile tag of the category (outline, character or skill). */
    @JvmStatic
    @DrawableRes
    fun getTagBgColor(category: String?): Int = when (category) {
        "outline" -> R.drawable.util_tag_bg_outline
        "character" -> R.drawable.util_tag_bg_character
        "skill" -> R.drawable.util_tag_bg_skill
        else -> R.drawable.util_tag_bg_default
    }

    private fun badge(level: Int): Int = badges[level.coerceIn(0, badges.size - 1)]
}
