package com.pelvonor.chat.modules.room.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peldanex.roomlibrary.RoomApiManager;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.activities.RoomActivity;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.module.avchat.AVChatManager;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.utils.ToastUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Starts the rooms and keeps the one the user is in: a live room watched or broadcast, a voice room
 * owned or joined. One room at a time: starting another leaves the current one (also when it only
 * floats over the other screens).
 */
public class RoomController {

    private static RoomController instance;

    public static synchronized RoomController getInstance() {
        if (instance == null) instance = new RoomController();
        return instance;
    }

    private BaseRoomHelper baseRoomHelper;
    /** The cover of the room being entered, shown while it loads (set by the lists before entering). */
    private String room_cover = "";
    private String room_enter_cover = "";
    /** The room floats over the other screens (its screen was left without leaving it). */
    private boolean needFloat;
    /** The user is logged in to a room's media session. */
    private boolean existZegoRoom;
    /** The room was closed from outside its screen (sign-out). */
    private boolean close;
    /** Extras for the next room screen (its position in the list it was opened from …). */
    private Bundle extraInfo = new Bundle();

    private RoomController() {
    }

    public BaseRoomHelper getBaseRoomHelper() {
        return baseRoomHelper;
    }

    public void setBaseRoomHelper(BaseRoomHelper baseRoomHelper) {
        this.baseRoomHelper = baseRoomHelper;
    }

    public String getRoom_cover() {
        return room_cover;
    }

    public void setRoom_cover(String room_cover) {
        this.room_cover = room_cover == null ? "" : room_cover;
    }

    public String getRoom_enter_cover() {
        return room_enter_cover;
    }

    public void setRoom_enter_cover(String room_enter_cover) {
        this.room_enter_cover = room_enter_cover == null ? "" : room_enter_cover;
    }

    public boolean isNeedFloat() {
        return needFloat;
    }

    public void setNeedFloat(boolean needFloat) {
        this.needFloat = needFloat;
    }

    public boolean isExistZegoRoom() {
        return existZegoRoom;
    }

    public void setExistZegoRoom(boolean existZegoRoom) {
        this.existZegoRoom = existZegoRoom;
    }

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setExtraInfo(Context context, Bundle extraInfo) {
        this.extraInfo = extraInfo == null ? new Bundle() : extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /**
     * Where the user is, for the screens that pop things up (the app's bridge inRoomState): 0 in no
     * room, 1 watching or listening (also while the room floats), 2 as a room's anchor.
     */
    public int getInRoomState() {
        if (baseRoomHelper == null || baseRoomHelper.isClosed()) return 0;
        return baseRoomHelper.isAnchor() ? 2 : 1;
    }

    /** The user broadcasts a live now. */
    public boolean isLiving() {
        return baseRoomHelper != null && baseRoomHelper.isAnchor() && baseRoomHelper.isLiving();
    }

    /** Goes live: the user's own live room, as its anchor. */
    public void startLiveRoom(Context context) {
        start(context, null, String.valueOf(PreferenceManager.getInstance().getUserId()), "live");
    }

    /** Watches the live room roomId. */
    public void startLiveRoom(Context context, String roomId) {
        start(context, roomId, null, "live");
    }

    /** Opens the user's own voice room, as its owner. */
    public void startVoiceRoom(Context context) {
        start(context, null, String.valueOf(PreferenceManager.getInstance().getUserId()), "voice");
    }

    /** Joins the voice room of uid. */
    public void startVoiceRoom(Context context, String uid) {
        start(context, null, uid, "voice");
    }

    /** Joins the voice room of uid; a locked room asks the owner to let the user in, which the room screen shows. */
    public void startVoiceRoom(Context context, String uid, boolean locked) {
        startVoiceRoom(context, uid);
    }

    /** A room as the lists name it: its id (in_room) and type ("live", else a voice room of that owner). */
    public void startRoom(Context context, String roomId, String roomType, boolean locked) {
        if (TextUtils.equals("voice", roomType)) {
            startVoiceRoom(context, roomId, locked);
        } else {
            startLiveRoom(context, roomId);
        }
    }

    private void start(Context context, String roomId, String ownerUid, String type) {
        if (context == null) return;
        // a call and a room cannot share the microphone
        if (!AVChatManager.INSTANCE.isIdle()) {
            ToastUtils.getInstance().showToast(context, context.getString(R.string.room_in_call));
            return;
        }
        BaseRoomHelper current = baseRoomHelper;
        if (current != null) {
            if (current.isSameRoom(roomId, ownerUid, type)) {
                resumeRoom(context);
                return;
            }
            logoutBeforeRoom();
        }
        FloatingLayer.getInstance(context).close();
        needFloat = false;
        close = false;
        // the media session of the room (the beauty camera feeds it when the renderer is on)
        RoomApiManager.initTCApiManager(context.getApplicationContext(), MyApplication.wtEnabled);
        RoomApiManager.init();
        baseRoomHelper = new BaseRoomHelper(roomId, ownerUid, type, extraInfo);
        extraInfo = new Bundle();
        context.startActivity(new Intent(context, RoomActivity.class).addFlags(
                context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Back to the room screen of the room the user is in (from its floating window). */
    public void resumeRoom(Context context) {
        if (baseRoomHelper == null) return;
        FloatingLayer.getInstance(context).close();
        needFloat = false;
        if (baseRoomHelper.getActivity() == null) {
            context.startActivity(new Intent(context, RoomActivity.class).addFlags(
                    context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Leaves the current room (before another is entered, or when its floating window is closed). */
    public void logoutBeforeRoom() {
        BaseRoomHelper helper = baseRoomHelper;
        baseRoomHelper = null;
        if (helper != null) {
            helper.onClose();
            Activity activity = helper.getActivity();
            if (activity != null && !activity.isFinishing()) activity.finish();
            helper.setActivity(null);
        }
    }

    /** The room's helper closed its room. */
    public void onRoomClosed(BaseRoomHelper helper) {
        if (baseRoomHelper == helper) baseRoomHelper = null;
    }

    /** Going live needs the camera and the microphone; the callback hears whether both were granted. */
    public static void checkPushPermissions(Context context, Function1<Boolean, Unit> callback) {
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.permission_function_hint),
                ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), callback);
    }

    /** Opening a voice room needs the microphone. */
    public static void checkPushVoicePermissions(Context context, Function1<Boolean, Unit> callback) {
        PermissionUtil.INSTANCE.requestPermissions(context.getString(R.string.room_permission_voice_hint),
                new String[]{Manifest.permission.RECORD_AUDIO}, callback);
    }
}
