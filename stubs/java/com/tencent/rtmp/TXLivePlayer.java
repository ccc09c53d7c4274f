// Stand-in for com.tencent.rtmp.TXLivePlayer of the Tencent live SDK, which is served only as native
// Android libraries that cannot load on the JVM. It decodes nothing: a well-formed stream address
// plays at once the way a loopback stream does (its first frame arrives, on the main thread);
// any other address is refused the way the SDK refuses it.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
    }

    /** 0 when playing starts, -1 for an empty or unknown address. */
    public int startPlay(String url, int type) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("trtc://"))) {
            return -1;
        }
        playing = true;
        main.post(() -> {
            if (!playing || listener == null) return;
            Bundle frame = new Bundle();
            frame.putInt(TXLiveConstants.EVT_PARAM1, 540);
            frame.putInt(TXLiveConstants.EVT_PARAM2, 960);
            listener.onPlayEvent(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, frame);
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
