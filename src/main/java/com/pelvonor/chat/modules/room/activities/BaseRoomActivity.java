package com.pelvonor.chat.modules.room.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;

/** A screen that shows a room. */
public abstract class BaseRoomActivity extends AppCompatActivity {

    /**
     * Keeps the cover of the room being entered, so the loading cover, the floating window and the
     * next entry of this room show it.
     */
    public void saveSlideCover() {
        BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
        if (helper != null && helper.getRoom() != null) {
            RoomController.getInstance().setRoom_cover(helper.getRoomCover());
            RoomController.getInstance().setRoom_enter_cover(helper.getRoom().optString("room_enter_cover"));
        }
    }
}
