package com.pelvonor.chat.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user, for the Java screens; the work is done by
 * com.pelvonor.chat.refactor.util.ToastUtils. The forms that take no duration show the text at
 * once; the forms with a duration return the toast for the caller to show.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        com.pelvonor.chat.refactor.util.ToastUtils.showToast(text);
    }

    public Toast showToast(String text, int duration) {
        return com.pelvonor.chat.refactor.util.ToastUtils.makeToast(null, text, duration);
    }

    public void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT).show();
    }

    public Toast showToast(Context context, String text, int duration) {
        return com.pelvonor.chat.refactor.util.ToastUtils.makeToast(context, text, duration);
    }
}
