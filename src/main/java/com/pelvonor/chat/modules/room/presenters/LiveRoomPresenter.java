/*
 * Talks to the server for one room through Requester posts and hands each result to the
 * BaseRoomHelper it was built with. The server's own err_msg is toasted on failure. A successful
 * enterRoom stores the room's topic, subscribes to it and registers the receiver, which routes the
 * room's pushed events to the helper. leave undoes both and tells the server the user left.
 * Responses and events that arrive after the helper is closed are dropped, so a late answer cannot
 * touch a room already left.
 */
package com.pelvonor.chat.modules.room.presenters;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jiandanlangman.requester.ErrorCode;
import com.jiandanlangman.requester.Request;
import com.jiandanlangman.requester.Requester;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.refactor.constants.CreateInType;
import com.pelvonor.chat.refactor.net.msgservice.MsgCenter;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.chat.MyApplication;

import org.json.JSONObject;

import kotlin.jvm.functions.Function3;

/**
 * The server side of a room: entering (room/in), going live and ending it, seats (room/up-mic,
 * room/down-mic), following the anchor, leaving (room/out); and the room's events on its topic:
 * live_end, mic_list, room_road, pk_end.
 */
public class LiveRoomPresenter extends BaseRoomPresenter {

    /**
     * The same WidgetsHelper instance is returned for the presenter's whole life.
     */
    private final WidgetsHelper widgetsHelper = new WidgetsHelper();
    /**
     * Empty until enterRoom succeeds. leave only unsubscribes when it was set.
     */
    private String topic = "";

    /**
     * MsgCenter calls this with the event type, its id and its JSON. Events whose roomid differs
     * from this room's, or that come after the helper closed, are skipped. It returns false in
     * every case.
     */
    private final Function3<String, String, JSONObject, Boolean> receiver = (type, msgId, msg) -> {
        if (!TextUtils.equals(msg.optString("roomid"), helper.getRoomId()) || helper.isClosed()) return false;
        switch (type) {
            case "live_end":
                if (!helper.isAnchor()) helper.showLiveFinishAudienceFragment();
                break;
            case "mic_list":
                JSONObject data = msg.optJSONObject("data");
                // The second argument is true when the user holds no seat.
                if (data != null) helper.updateMicList(JSON.parseObject(data.toString(), TalkUserList.class), !helper.isOnMic());
                break;
            case "room_road":
                if (helper.getLiveRoomFragment() != null) helper.getLiveRoomFragment().showRoomRoad(RoomRoadEntity.fromMessage(msg));
                break;
            case "pk_end":
                helper.onPkEnd();
                break;
        }
        return false;
    };

    public LiveRoomPresenter(BaseRoomHelper helper) {
        super(helper);
    }

    @Override
    public WidgetsHelper getWidgetsHelper() {
        return widgetsHelper;
    }

    /**
     * A null body is read as "{}" and unparsable text is caught, so both give "" and toast() then
     * shows nothing.
     */
    private static String error(String responseData) {
        try {
            return new JSONObject(responseData == null ? "{}" : responseData).optString("err_msg");
        } catch (Exception e) {
            return "";
        }
    }

    private static void toast(String text) {
        if (!TextUtils.isEmpty(text)) ToastUtils.getInstance().showToast(MyApplication.applicationContext, text);
    }

    /** Enters the room; the room screen hears when it may show it. */
    public void enterRoom(Runnable onEntered, Runnable onFailed) {
        Request request = Requester.INSTANCE.post("room/in", "room-in");
        // A requested room id wins. Otherwise the room is found by owner and type, e.g.
        // startVoiceRoom(uid) sends that uid with "voice".
        if (!TextUtils.isEmpty(helper.getRequestedRoomId())) request.addParam("roomid", helper.getRequestedRoomId());
        else request.addParam("uid", helper.getRequestedOwnerUid()).addParam("type", helper.getRequestedType());
        request.start(response -> {
            // If the room closed while the request ran, the answer is dropped and neither callback
            // runs.
            if (helper.isClosed()) return null;
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                try {
                    // A body without a "data" object throws here and ends in onFailed. The helper
                    // learns the room before the topic and receiver are set up, and onEntered runs
                    // last.
                    JSONObject data = new JSONObject(response.getResponseData()).getJSONObject("data");
                    helper.onEntered(data);
                    topic = data.optString("room_topic");
                    if (!TextUtils.isEmpty(topic)) MsgCenter.INSTANCE.subscribe(topic);
                    // Registered on each successful entry; leave() is the matching removal.
                    MsgCenter.INSTANCE.registerMsgReceiver(receiver, "live_end", "mic_list", "room_road", "pk_end");
                    onEntered.run();
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailed.run();
                }
            } else {
                toast(error(response.getResponseData()));
                onFailed.run();
            }
            return null;
        });
    }

    /** The anchor goes live. */
    public void startLive(Runnable onStarted) {
        Requester.INSTANCE.post("room/start-live", "room-start-live").addParam("roomid", helper.getRoomId()).start(response -> {
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                helper.onLiveStarted();
                onStarted.run();
            } else {
                toast(error(response.getResponseData()));
            }
            return null;
        });
    }

    /** The anchor ends the live; the figures show once the server has it. */
    public void endLive() {
        Requester.INSTANCE.post("room/end-live", "room-end-live").addParam("roomid", helper.getRoomId()).start(response -> {
            // The anchor's summary shows whatever the server answered, even on failure.
            helper.showLiveFinishAnchorFragment();
            return null;
        });
    }

    public void upMic() {
        Requester.INSTANCE.post("room/up-mic", "room-up-mic").addParam("roomid", helper.getRoomId()).start(response -> {
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                // talkUsers returns null for an unreadable body, and the helper gets that null.
                helper.onUpMic(talkUsers(response.getResponseData()));
            } else {
                toast(error(response.getResponseData()));
            }
            return null;
        });
    }

    public void downMic() {
        Requester.INSTANCE.post("room/down-mic", "room-down-mic").addParam("roomid", helper.getRoomId()).start(response -> {
            // A failed step-down stays silent: no toast, no change.
            if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) helper.onDownMic(talkUsers(response.getResponseData()));
            return null;
        });
    }

    /**
     * Reads the response's "data" object as a TalkUserList, or null when it is missing or
     * malformed.
     */
    private static TalkUserList talkUsers(String responseData) {
        try {
            JSONObject data = new JSONObject(responseData).getJSONObject("data");
            return JSON.parseObject(data.toString(), TalkUserList.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Follows the anchor from the room (user-fav/create); the callback hears whether the user follows now. */
    public void fav(kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback) {
        Requester.INSTANCE.post("user-fav/create", "room-fav").addParam("fuid", helper.getOwnerUid()).addParam("roomid", helper.getRoomId())
                .addParam("created_in", CreateInType.ROOM.getValue()).addParam("created_in_id", helper.getRoomId())
                .start(response -> {
                    if (response.getRequestErrorCode() == ErrorCode.NO_ERROR) {
                        try {
                            JSONObject answer = new JSONObject(response.getResponseData());
                            // A missing is_fav counts as 1 (following), and an unreadable body
                            // also reports true. A failed request never calls the callback.
                            callback.invoke(answer.optInt("is_fav", 1) == 1);
                        } catch (Exception e) {
                            callback.invoke(true);
                        }
                    }
                    return null;
                });
    }

    /** Leaves the room on the server: an anchor who is live ends the live, anyone else leaves; the room's events stop. */
    public void leave() {
        // The receiver and topic are removed before the room-id check, so events stop even when
        // the room was never entered.
        MsgCenter.INSTANCE.unRegisterMsgReceiver(receiver);
        if (!TextUtils.isEmpty(topic)) MsgCenter.INSTANCE.unSubscribe(topic);
        if (TextUtils.isEmpty(helper.getRoomId())) return;
        if (helper.isAnchor()) {
            // An anchor who is not live sends nothing. Neither request waits for an answer.
            if (helper.isLiving()) Requester.INSTANCE.post("room/end-live", "room-end-live").addParam("roomid", helper.getRoomId()).start();
        } else {
            Requester.INSTANCE.post("room/out", "room-out").addParam("roomid", helper.getRoomId()).start();
        }
    }
}
