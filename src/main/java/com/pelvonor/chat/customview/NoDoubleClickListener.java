package com.pelvonor.chat.customview;

/** The older screens' name for refactor.widget.NoDoubleClickListener. */
public abstract class NoDoubleClickListener extends com.pelvonor.chat.refactor.widget.NoDoubleClickListener {

    public NoDoubleClickListener(int intervalMillis) {
        super(intervalMillis);
    }
}
