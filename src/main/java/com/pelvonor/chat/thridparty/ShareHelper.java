package com.pelvonor.chat.thridparty;

/**
 * Where the result of a WeChat share is reported: the screen that shares sets the listener.
 */
public class ShareHelper {

    public interface WXShareListener {
        void shareWXSuccess();
    }

    public static WXShareListener wxShareListener;
}
