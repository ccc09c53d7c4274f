package com.pelvonor.chat.modules.room.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The small video windows of a room (the played stream and the user's own). As a window it sits
 * at its position, a quarter of the screen wide; full screen it fills its parent.
 */
public class ViewLiveGroup extends FrameLayout {
    private int positionX;
    private int positionY;
    private boolean fullScreen;

    public ViewLiveGroup(Context context) {
        super(context);
    }

    public ViewLiveGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPositionX(int x) {
        positionX = x;
        if (!fullScreen) setTranslationX(x);
    }

    public void setPositionY(int y) {
        positionY = y;
        if (!fullScreen) setTranslationY(y);
    }

    public void changeViewToFullScreen() {
        fullScreen = true;
        setTranslationX(0);
        setTranslationY(0);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public void changeViewToWindow() {
        fullScreen = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            int width = getResources().getDisplayMetrics().widthPixels / 4;
            params.width = width;
            params.height = width * 16 / 9;
            setLayoutParams(params);
        }
        setTranslationX(positionX);
        setTranslationY(positionY);
    }
}
