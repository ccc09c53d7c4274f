package com.pelvonor.chat.modules.room.Helper;

import android.app.Activity;
import android.view.View;

import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.StartLiveLayoutBinding;

/**
 * The parts of a room screen every room has: the going-live page of an anchor (StartLiveLayout) and
 * the container of the room's controls.
 */
public class BaseWidgetsHelper {

    protected Activity activity;
    protected StartLiveLayoutBinding startLiveBinding;
    protected View startLiveHolder;
    protected View container;

    /** Takes the views of the room screen. */
    public void bind(Activity activity, StartLiveLayoutBinding startLiveBinding) {
        this.activity = activity;
        this.startLiveBinding = startLiveBinding;
        this.startLiveHolder = activity.findViewById(R.id.startLiveHolder);
        this.container = activity.findViewById(R.id.roomContainer);
    }

    public void unbind() {
        activity = null;
        startLiveBinding = null;
        startLiveHolder = null;
        container = null;
    }

    /** The going-live page (its holder on the room screen). */
    public View getStartLiveLayout() {
        return startLiveHolder;
    }

    public View getContainer() {
        return container;
    }

    /** The anchor's avatar and the page's controls show again (after the beauty panel covered them). */
    public void showRelativeAvatar() {
        if (startLiveBinding == null) return;
        startLiveBinding.imageViewAvatar.setVisibility(View.VISIBLE);
        startLiveBinding.buttonStart.setVisibility(View.VISIBLE);
        startLiveBinding.imageButtonBeauty.setVisibility(View.VISIBLE);
    }

    /** The beauty panel takes the lower part of the going-live page. */
    public void hideRelativeAvatar() {
        if (startLiveBinding == null) return;
        startLiveBinding.imageViewAvatar.setVisibility(View.INVISIBLE);
        startLiveBinding.buttonStart.setVisibility(View.INVISIBLE);
        startLiveBinding.imageButtonBeauty.setVisibility(View.INVISIBLE);
    }
}
