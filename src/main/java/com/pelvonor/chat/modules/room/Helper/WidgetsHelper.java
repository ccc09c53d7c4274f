package com.pelvonor.chat.modules.room.Helper;

import android.view.View;
import android.widget.ImageView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.RoomMicList;
import com.pelvonor.chat.refactor.util.ImageLoader;

/**
 * The live room's screen parts: the loading cover (the room's cover until the anchor's first frame),
 * the room background and the seats.
 */
public class WidgetsHelper extends BaseWidgetsHelper {

    /** The anchor's video showed (its first frame arrived). */
    public boolean loaded_video = false;

    private String cover = "";

    public void setCover(String cover) {
        this.cover = cover == null ? "" : cover;
    }

    private String coverOrEntered() {
        String enter = RoomController.getInstance().getRoom_enter_cover();
        return cover.isEmpty() ? enter : cover;
    }

    /** The room's cover behind its videos, blurred. */
    public void setRoomBackground() {
        if (activity == null) return;
        ImageView background = activity.findViewById(R.id.roomBackground);
        if (background != null && !coverOrEntered().isEmpty()) {
            ImageLoader.displayImage(activity, coverOrEntered(), background, false, 0, 0, "blur,r_50,s_50");
        }
    }

    /** The loading cover, until the anchor's video shows. */
    public void showLoading() {
        if (activity == null || loaded_video) return;
        View loading = activity.findViewById(R.id.loadingLayout);
        if (loading == null) return;
        loading.setVisibility(View.VISIBLE);
        ImageView loadingCover = activity.findViewById(R.id.loadingCover);
        if (!coverOrEntered().isEmpty()) ImageLoader.displayImage(activity, coverOrEntered(), loadingCover, false, 0, 0, null);
    }

    /** The anchor's video shows: the loading cover goes. */
    public void loadingFinish() {
        loaded_video = true;
        if (activity == null) return;
        View loading = activity.findViewById(R.id.loadingLayout);
        if (loading != null) loading.setVisibility(View.GONE);
    }

    public RoomMicList getRoomMicList() {
        return activity == null ? null : activity.findViewById(R.id.micList);
    }
}
