// Stand-in for com.brivivo.wutasdk.view.WTTextureView of the WuTa beauty SDK (not served): the view the
// beauty renderer draws the camera into; here a plain TextureView that nothing draws into.
package com.brivivo.wutasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class WTTextureView extends TextureView {
    public WTTextureView(Context context) {
        super(context);
    }

    public WTTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WTTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
