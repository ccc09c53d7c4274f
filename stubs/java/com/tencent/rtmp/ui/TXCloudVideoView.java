// Stand-in for com.tencent.rtmp.ui.TXCloudVideoView of the Tencent TRTC SDK (native only, cannot load
// on the JVM): the view a video is drawn in; here a plain FrameLayout that shows nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
