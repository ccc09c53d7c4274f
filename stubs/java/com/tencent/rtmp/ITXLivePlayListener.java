// Stand-in for com.tencent.rtmp.ITXLivePlayListener of the Tencent live SDK (native only): play events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
