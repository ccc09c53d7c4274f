package com.pelvonor.chat.modules.main;

/** Told when a pop-up of the main screen has closed, so the next one may show. */
public interface DialogCallBack {
    void dismiss();
}
