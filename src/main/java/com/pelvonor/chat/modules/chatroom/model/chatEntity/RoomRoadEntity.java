package com.pelvonor.chat.modules.chatroom.model.chatEntity;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.pelvonor.chat.modules.room.manager.RoomController;

import org.json.JSONObject;

/**
 * A runway entry of a room (message room_road): who sent which gift to whom; "draw_log" entries
 * are lucky-draw prizes, shown without a gift picture. Tapping it goes to the room it was sent in.
 */
public class RoomRoadEntity {
    private String room_road_type = "gift";
    private String roomid = "";
    private String paoDaoNickName = "";
    private String paoDaoToNickName = "";
    private String paoDaoGiftName = "";
    private String imgUrl = "";
    private int number = 1;

    public static RoomRoadEntity fromMessage(JSONObject msg) {
        RoomRoadEntity entity = new RoomRoadEntity();
        entity.room_road_type = msg.optString("road_type", "gift");
        entity.roomid = msg.optString("roomid");
        entity.paoDaoNickName = msg.optString("nickname");
        entity.paoDaoToNickName = msg.optString("to_nickname");
        entity.paoDaoGiftName = msg.optString("gift_name") + (msg.optInt("number", 1) > 1 ? " x" + msg.optInt("number") : "");
        entity.imgUrl = msg.optString("img");
        entity.number = msg.optInt("number", 1);
        return entity;
    }

    public String getRoom_road_type() {
        return room_road_type;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getPaoDaoNickName() {
        return paoDaoNickName;
    }

    public String getPaoDaoToNickName() {
        return paoDaoToNickName;
    }

    public String getPaoDaoGiftName() {
        return paoDaoGiftName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getNumber() {
        return number;
    }

    /** The entry as one line, the two names in colour; prefix (may be null) goes in front. */
    public SpannableString getSpannableString(Context context, String prefix) {
        String head = prefix == null ? "" : prefix;
        String text = head + paoDaoNickName + " → " + paoDaoToNickName + " " + paoDaoGiftName;
        SpannableString span = new SpannableString(text);
        int color = 0xFFFFD24D;
        span.setSpan(new ForegroundColorSpan(color), head.length(), head.length() + paoDaoNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int to = head.length() + paoDaoNickName.length() + 3;
        span.setSpan(new ForegroundColorSpan(color), to, to + paoDaoToNickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Goes to the room the gift was sent in, unless the user is in it already. */
    public void doJump(Activity activity) {
        if (TextUtils.isEmpty(roomid)) return;
        RoomController controller = RoomController.getInstance();
        if (controller.getBaseRoomHelper() != null && TextUtils.equals(roomid, controller.getBaseRoomHelper().getRoomId())) return;
        controller.startLiveRoom(activity, roomid);
    }
}
