package com.pelvonor.chat.modules.room.Helper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.room.fragments.LiveFinishAnchorFragment;
import com.pelvonor.chat.modules.room.fragments.LiveFinishAudienceFragment;
import com.pelvonor.chat.modules.room.fragments.LiveRoomFragment;
import com.pelvonor.chat.modules.room.fragments.PkRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.presenters.BaseRoomPresenter;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One room session, from entering to leaving: the room's media (RoomManager), its server side
 * (LiveRoomPresenter) and the screen it is shown on (set while RoomActivity is up; the session goes
 * on while the room only floats). The anchor of a live room prepares (preview), goes live and ends
 * it; a voice room's owner is live at once; the audience watches, takes and leaves seats.
 */
public class BaseRoomHelper {

    /** Set once the other anchor's stream of a PK shows; PK play is then not tried again. */
    public boolean isHasPkStream;

    private final String requestedRoomId;
    private final String requestedOwnerUid;
    private final String requestedType;
    private final Bundle extraInfo;
    private final RoomManager roomManager = new RoomManager();
    private final LiveRoomPresenter presenter;
    private Activity activity;
    private LiveRoomFragment liveRoomFragment;
    private PkRoomFragment pkRoomFragment;

    private JSONObject room;
    private String roomId = "";
    private String roomType;
    private String role = "audience";
    private TalkUserList micList = new TalkUserList();
    private PKInfo pkInfo;
    private boolean entered;
    private boolean living;
    private boolean closed;

    public BaseRoomHelper(String roomId, String ownerUid, String roomType, Bundle extraInfo) {
        this.requestedRoomId = roomId;
        this.requestedOwnerUid = ownerUid;
        this.requestedType = roomType;
        this.roomType = roomType;
        this.extraInfo = extraInfo == null ? new Bundle() : extraInfo;
        micList.setSeat_list_data(new ArrayList<>());
        presenter = new LiveRoomPresenter(this);
    }

    public boolean isSameRoom(String roomId, String ownerUid, String type) {
        if (!TextUtils.isEmpty(roomId)) return TextUtils.equals(roomId, this.roomId) || TextUtils.equals(roomId, requestedRoomId);
        return TextUtils.equals(ownerUid, requestedOwnerUid) && TextUtils.equals(type, requestedType);
    }

    public String getRequestedRoomId() {
        return requestedRoomId;
    }

    public String getRequestedOwnerUid() {
        return requestedOwnerUid;
    }

    public String getRequestedType() {
        return requestedType;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public RoomManager getRoomManager() {
        return roomManager;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        roomManager.setActivity(activity);
    }

    public BaseRoomPresenter getBaseRoomPresenter() {
        return presenter;
    }

    public LiveRoomPresenter getLiveRoomPresenter() {
        return presenter;
    }

    public LiveRoomFragment getLiveRoomFragment() {
        return liveRoomFragment;
    }

    public void setLiveRoomFragment(LiveRoomFragment liveRoomFragment) {
        this.liveRoomFragment = liveRoomFragment;
    }

    public PkRoomFragment getPkRoomFragment() {
        return pkRoomFragment;
    }

    public void setPkRoomFragment(PkRoomFragment pkRoomFragment) {
        this.pkRoomFragment = pkRoomFragment;
    }

    public JSONObject getRoom() {
        return room;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public boolean isVoiceRoom() {
        return TextUtils.equals("voice", roomType);
    }

    public boolean isAnchor() {
        return TextUtils.equals("anchor", role);
    }

    public boolean isEntered() {
        return entered;
    }

    public boolean isLiving() {
        return living;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getOwnerUid() {
        return room == null ? "" : room.optString("uid");
    }

    public String getRoomCover() {
        String cover = room == null ? "" : room.optString("room_cover");
        return TextUtils.isEmpty(cover) ? RoomController.getInstance().getRoom_cover() : cover;
    }

    public TalkUserList getMicList() {
        return micList;
    }

    public boolean isPKMode() {
        return pkInfo != null && pkInfo.getInfo2() != null && pkInfo.getInfo2().getUser() != null;
    }

    public PKInfo getPkInfo() {
        return pkInfo;
    }

    /** The user's seat in a voice room, -1 when not on one. */
    public int getSeat() {
        int me = PreferenceManager.getInstance().getUserId();
        java.util.List<TalkUserList.SeatData> seats = micList.getSeat_list_data();
        for (int i = 0; seats != null && i < seats.size(); i++) {
            if (seats.get(i).getUid() == me) return i;
        }
        return -1;
    }

    public boolean isOnMic() {
        return getSeat() >= 0;
    }

    public boolean isVideoPlaying() {
        return roomManager.isPublishingVideo();
    }

    /** The user's own video on seat seat ends. */
    public void endVideo(int seat) {
        if (seat >= 0) roomManager.endVideo();
    }

    /** room/in answered: the room, the user's role and its media settings. */
    public void onEntered(JSONObject data) {
        room = data;
        roomId = data.optString("roomid");
        roomType = data.optString("type", requestedType);
        role = data.optString("role", "audience");
        entered = true;
        RoomStateInfo stateInfo = JSON.parseObject(data.toString(), RoomStateInfo.class);
        JSONObject talk = data.optJSONObject("talk_user_list");
        if (talk != null) updateMicList(JSON.parseObject(talk.toString(), TalkUserList.class), false);
        pkInfo = stateInfo.getPk_info();
        roomManager.initData(roomId, roomType, role);
        roomManager.roomIn(stateInfo);
        if (isPKMode()) {
            roomManager.setPkHostUid(String.valueOf(pkInfo.getInfo2().getUser().getUid()));
            roomManager.setPkHostStreamId(pkInfo.getInfo2().getStream_id());
            roomManager.setPkHostRoomServer(stateInfo.getRoom_server());
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("room entered: " + roomId + " " + roomType + " " + role, 1);
    }

    /** The media session starts: preview for an anchor who prepares, publishing or playing otherwise. */
    public void startMedia() {
        roomManager.doBusiness();
        if (isPKMode()) {
            roomManager.changeViewToPKMode();
            roomManager.setRoomStateType(RoomStateType.STATE_PK);
            roomManager.startPlayPKStream(micList);
        }
    }

    /** The server's PK is over: the other anchor's stream stops and the room is a plain live again. */
    public void onPkEnd() {
        roomManager.stopPlayPKStream(micList);
        pkInfo = null;
        isHasPkStream = false;
        roomManager.setRoomStateType(RoomStateType.STATE_LIVING);
        if (liveRoomFragment != null) liveRoomFragment.hidePk();
    }

    /** The anchor is live (the voice room's owner at once, a live anchor after the start button). */
    public void onLiveStarted() {
        living = true;
        roomManager.setRoomStateType(RoomStateType.STATE_LIVING);
        if (!isVoiceRoom()) roomManager.trtcStartPublish();
    }

    public void setPreparing() {
        roomManager.setRoomStateType(RoomStateType.STATE_PREPARE);
    }

    /** The seats changed; off the mic, a viewer of a voice room plays each seated user from the CDN. */
    public void updateMicList(TalkUserList list, boolean media) {
        if (list == null) return;
        if (list.getSeat_list_data() == null) list.setSeat_list_data(new ArrayList<>());
        micList = list;
        if (media && entered && !closed) roomManager.trtcUpdateUserInfoList(list);
        if (liveRoomFragment != null) liveRoomFragment.onMicListChanged();
    }

    public void onUpMic(TalkUserList list) {
        updateMicList(list, false);
        roomManager.joinLive();
    }

    public void onDownMic(TalkUserList list) {
        roomManager.disJoinLive();
        updateMicList(list, true);
    }

    public void publishQualityUpdate(String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("publish quality " + streamID, 2);
    }

    public void playQualityUpdate(String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("play quality " + streamID, 2);
    }

    /** A speaker's volume: the seat of uid shows that it speaks. */
    public void updateAudioVolumeIndication(String uid, int volume) {
        if (liveRoomFragment != null) liveRoomFragment.onSpeaking(uid, volume);
    }

    /** The live ended for a viewer: the room's media stops and the anchor's page with other lives shows. */
    public void showLiveFinishAudienceFragment() {
        roomManager.setRoomStateType(RoomStateType.STATE_FINISHED);
        roomManager.logoutRoom();
        if (!(activity instanceof FragmentActivity) || ((FragmentActivity) activity).isFinishing()) return;
        LiveFinishAudienceFragment fragment = new LiveFinishAudienceFragment();
        fragment.setRoomCover(getRoomCover());
        fragment.setUid(getOwnerUid());
        fragment.setAvatar(room == null ? "" : room.optString("avatar"));
        fragment.setNickname(room == null ? "" : room.optString("nickname"));
        showFinish(fragment);
    }

    /** The anchor ended the live: the media stops and the live's figures show. */
    public void showLiveFinishAnchorFragment() {
        living = false;
        roomManager.setRoomStateType(RoomStateType.STATE_FINISHED);
        roomManager.logoutRoom();
        if (!(activity instanceof FragmentActivity) || ((FragmentActivity) activity).isFinishing()) return;
        LiveFinishAnchorFragment fragment = new LiveFinishAnchorFragment();
        fragment.setRoomCover(getRoomCover());
        showFinish(fragment);
    }

    private void showFinish(Fragment fragment) {
        FragmentActivity host = (FragmentActivity) activity;
        View container = host.findViewById(R.id.finishContainer);
        container.setVisibility(View.VISIBLE);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.finishContainer, fragment, "live_finish")
                .commitAllowingStateLoss();
    }

    private void hideFinish() {
        if (!(activity instanceof FragmentActivity)) return;
        FragmentActivity host = (FragmentActivity) activity;
        Fragment fragment = host.getSupportFragmentManager().findFragmentByTag("live_finish");
        if (fragment != null) host.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        View container = host.findViewById(R.id.finishContainer);
        if (container != null) container.setVisibility(View.GONE);
    }

    /** The viewer leaves the page of the ended live, and the room with it. */
    public void hideLiveFinishAudienceFragment() {
        if (activity == null || !(activity instanceof FragmentActivity)
                || ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("live_finish") == null) {
            return;
        }
        hideFinish();
        closeRoom();
    }

    public void hideLiveFinishAnchorFragment() {
        hideFinish();
    }

    /** The anchor saw the figures: the room screen closes. */
    public void liveFinishConfirm() {
        closeRoom();
    }

    private void closeRoom() {
        onClose();
        if (activity != null && !activity.isFinishing()) activity.finish();
    }

    /** Leaves the room: its media session, the server's viewer list (or the live, for an anchor) and its events. */
    public void onClose() {
        if (closed) return;
        closed = true;
        living = false;
        presenter.leave();
        roomManager.logoutRoom();
        roomManager.releaseViewLive();
        RoomController.getInstance().onRoomClosed(this);
    }

    /** The room screen goes away while the room goes on (it floats); the views are let go. */
    public void onScreenGone() {
        roomManager.clearMemory();
        activity = null;
        liveRoomFragment = null;
        pkRoomFragment = null;
    }
}
