package com.pelvonor.chat.modules.index.dating

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One of the three people to pick from on the change-date page (fragment_change_dating); the page's
 * binding calls no member of it, so it is a plain container.
 */
class PickDatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
