package com.pelvonor.chat.modules.speeddating.Helper;

import android.app.Activity;

import com.jiandanlangman.requester.Requester;

/**
 * Speed dating shared by the screens: ending the user's speed dating before something else needs
 * the camera or the screen.
 */
public class SpeedDatingConstants {

    /** Told once the speed dating has ended. */
    public interface OnEndCallBack {
        void onEnd();
    }

    /** Leaves the speed-dating queue or match (dating/end-dating), then runs callBack on the main thread. */
    public static void endDating(Activity activity, OnEndCallBack callBack) {
        Requester.INSTANCE.post("dating/end-dating", "endDating").start(response -> {
            if (callBack != null && activity != null && !activity.isFinishing()) {
                callBack.onEnd();
            }
            return null;
        });
    }
}
