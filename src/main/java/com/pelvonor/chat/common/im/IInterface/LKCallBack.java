package com.pelvonor.chat.common.im.IInterface;

/**
 * The answer to a chat request: the server's reply, or an error code (see LkMessageUtil) with a
 * description.
 */
public interface LKCallBack<T> {
    void onSuccess(T t);

    void onError(int code, String error);
}
