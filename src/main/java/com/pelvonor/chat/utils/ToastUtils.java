package com.pelvonor.chat.utils;

import android.content.Context;
import android.widget.Toast;

import com.pelvonor.chat.MyApplication;

/**
 * Short messages to the user. The two-argument forms show the text at once; the form with a
 * duration returns the toast for the caller to show.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(String text, int duration) {
        showToast(MyApplication.applicationContext, text, duration).show();
    }

    public void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT).show();
    }

    public Toast showToast(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
