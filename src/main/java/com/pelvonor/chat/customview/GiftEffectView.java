package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.modules.widgets.VideoEffectView;

/** Shows a gift's effect video over the screen; mute() silences it (on pages with their own sound). */
public class GiftEffectView extends VideoEffectView {

    public GiftEffectView(@NonNull Context context) {
        super(context);
    }

    public GiftEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
