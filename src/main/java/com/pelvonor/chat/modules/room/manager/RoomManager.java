package com.pelvonor.chat.modules.room.manager;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.peldanex.roomlibrary.IRtcEngineEventHandler;
import com.peldanex.roomlibrary.RoomApiManager;
import com.peldanex.roomlibrary.TRTCListener;
import com.peldanex.roomlibrary.callback.IZegoDeviceEventCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePlayerCallback;
import com.peldanex.roomlibrary.callback.IZegoLivePublisherCallback;
import com.peldanex.roomlibrary.callback.IZegoLoginCompletionCallback;
import com.peldanex.roomlibrary.callback.IZegoRoomCallback;
import com.peldanex.roomlibrary.entity.AuxData;
import com.peldanex.roomlibrary.entity.ZegoPlayStreamQuality;
import com.peldanex.roomlibrary.entity.ZegoPublishStreamQuality;
import com.peldanex.roomlibrary.entity.ZegoStreamInfo;
import com.peldanex.roomlibrary.trtc.MyTRTCCloudDef;
import com.peldanex.roomlibrary.trtc.MyTRTCUserInfo;
import com.peldanex.wtbeautylibrary.camera.WTCameraController;
import com.peldanex.wtbeautylibrary.widgets.ViewLive;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.ScreenUtil;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.model.RoomStateInfo;
import com.pelvonor.chat.model.TalkUserList;
import com.pelvonor.chat.modules.chatroom.model.RoomStateType;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.activities.BaseRoomActivity;
import com.pelvonor.chat.modules.room.presenters.LiveRoomPresenter;
import com.pelvonor.chat.modules.room.widgets.ViewLiveGroup;
import com.pelvonor.chat.refactor.constants.ActivityPermissionRequest;
import com.pelvonor.chat.refactor.net.uploadlog.LiveRoomStatusLogHelper;
import com.pelvonor.chat.refactor.pub.PopLoading;
import com.pelvonor.chat.refactor.util.PermissionUtil;
import com.pelvonor.chat.utils.OtherUtils;
import com.pelvonor.chat.utils.ShareObjectInstaller;
import com.pelvonor.chat.utils.ToastUtils;
import com.pelvonor.common.log.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomManager {

    private String TAG = RoomManager.class.getSimpleName();

    private Activity mActivity; // 当前显示的是Activity
    private String roomId = null;
    /**
     * Compared against "live" throughout. Any other value, including "voice" and null, takes the
     * non-live branches of updateView, startPlay, trtcOnUserEnter and trtcOnUserAdd.
     */
    private String roomType = null; // live/voice
    /**
     * Compared against "anchor" and "audience". loginRoom maps "audience" to engine role 2 and
     * every other value, null included, to 1.
     */
    private String roomRole = null; // anchor/audience
    private RoomStateInfo roomStateInfo;
    /**
     * Only stored and returned here; STATE_UNKNOWN holds until setRoomStateType is called.
     */
    private RoomStateType roomStateType = RoomStateType.STATE_UNKNOWN;
    /**
     * Carries the delayed login retries. logoutRoom calls removeCallbacksAndMessages(null) on it,
     * so queued retries are dropped when the room is left.
     */
    private Handler mHandler = new Handler();

    /**
     * Delay before a failed login is tried again. At 100 ms a server that keeps rejecting is
     * retried about ten times a second, until isRetryLogin turns false or a frequency-limit error
     * ends the chain.
     */
    private static final long RETRY_LOGIN_DELAY_MILLIS = 100L;
    /**
     * Set true by loginRoom and false by logoutRoom. The posted retry Runnables read it when they
     * run rather than when they are posted.
     */
    private boolean isRetryLogin = false; // 是否允许房间重连

    /**
     * Views that the stream-id and uid lookups search and that the release loops free. initViews
     * fills it with the big, small play and small publish views in that order. The PK view and the
     * group live only in their own fields, so getViewLiveByStreamID, releaseLiveView and
     * releaseLiveViewByUid never reach the PK view.
     */
    private LinkedList<ViewLive> mListViewLive = new LinkedList<>();
    private LinearLayout llBigViewGroup;
    private ViewLive vlBigView;
    private ViewLive vlPKView;
    private ViewLive vlSmallViewPlay;
    private ViewLive vlSmallViewPublish;
    private ViewLiveGroup vlGroup;

    /**
     * Passed to startPublishing as the publish flag. The setters shown here assign 0, and
     * switchMicMod returns early while it is 0.
     */
    private int mPublishFlag = 0; // 推流形式
    /**
     * Set from the room info in roomIn. startPlay, handlePlaySucc and handlePlayStop compare
     * incoming stream ids against it to decide whether a stream belongs in the big view.
     */
    private String hostStreamId = null; // 主播流ID
    /**
     * Set from outside this class. stopPlayPKStream resets it to null, which stops startPlay,
     * trtcOnUserAdd and onUserVideoAvailable from treating any stream as the PK host's.
     */
    private String pkHostStreamId = null; // PK主播流ID
    /**
     * Holds RoomStateInfo.getId() as a string. TRTC callbacks compare uids against it to pick the
     * big view and to show the loading cover when the host leaves.
     */
    private String hostUid = null; // 主播UID
    private String pkHostUid = null; // PK主播UID
    /**
     * Compared with room_server in isSameRoomServer. When the two differ, the PK host is pulled as
     * a CDN stream instead of a TRTC remote view.
     */
    private String pkHostRoomServer = null; // PK主播房间服务器  zego 或 qq
    /**
     * This user's own stream id from the room info. Publish paths copy it into mPublishStreamID
     * through setPublishStreamID.
     */
    private String streamId = null; // 自己的推流ID
    /**
     * Stream id used for publishing and local previews. It stays null until a publish path calls
     * setPublishStreamID, and changToLive and startVideo return early while it is empty.
     */
    private String mPublishStreamID = null;
    /**
     * Set true by startPublishing. Cleared by stopPublish, by logoutRoom and by the first-login
     * completion whatever its error code. reLoginRoom reads it to decide whether an audience
     * member resumes publishing.
     */
    private boolean isPublishing = false;

    /**
     * Passed as the stream type to startPlayingStream for audio-only plays and to the CDN play and
     * stop calls. Giving this suffix is how a stream is played without video.
     */
    private String live_audio_suffix; // 音频流后缀
    /**
     * Read from preferences, not from the room info, in roomIn. switchVideoPlay treats "0" as the
     * signal to rebind with updatePlayView instead of stopping and restarting the stream on a
     * TextureView.
     */
    private String zego_enable_prefix; // zego_data->enable_prefix
    /**
     * "zego" triggers the native module check in roomIn and "qq" forces the TRTC api type.
     * isSameRoomServer also compares it with the PK host's server.
     */
    private String room_server; // 直播服务器 qq zego
    /**
     * "qq" makes isPlayTypeQQ true. An audience member then enters the TRTC room and watches
     * remote views; any other value leads to CDN pulls through trtcStartPlayCDNStream.
     */
    private String live_play_type; // audience 该使用什么服务器拉流，zego还是qq
    /**
     * "qq" makes isTalkPlayPKAnchorTypeQQ true. An up-mic audience member on the same server as
     * the PK host then watches that host as a remote view instead of a CDN stream.
     */
    private String live_pk_talk_type; // 语聊房时，pk主播 是用什么服务器拉流，zego还是qq
    /**
     * Push prefix and suffix wrap mPublishStreamID before trtcStartPublishCDNStream. Play prefix
     * and suffix wrap ids in setupRemoteVideo. With prefix "a_" and suffix "_b", stream "42"
     * becomes "a_42_b"; a null part is written as the text "null" by Java string concatenation.
     */
    private String live_push_prefix; // 推流前缀
    private String live_push_suffix; // 推流后缀
    private String live_play_prefix; // 拉流前缀
    private String live_play_suffix; // 拉流后缀

    /**
     * Keys are stream ids this client has been told about. Values count the successful startPlay
     * calls, seeded with 0 when a stream arrives. onPlayStateUpdate retries a failed stream only
     * while it is still a key, and rePlay restarts every key. stopPlay and rePlayStop remove
     * entries, and both login callbacks clear the map.
     */
    private HashMap<String, Integer> mStreamPlayLogMap = new HashMap<>(); // 记录拉流的信息

    /**
     * Copied once when the manager is created, so later changes to MyApplication.wtEnabled are not
     * seen. When true, camera switching and local previews go through the custom-capture calls.
     */
    private boolean wtEnabled = MyApplication.wtEnabled;

    /**
     * Stream shown in the small play view as the one remote video. switchVideoPlay sets it;
     * stopPlay, beEndedVideo, changeToLiveAudience and logoutRoom clear it.
     */
    private String mCurrentPlayingVideoStreamID = null;
    /**
     * Uid for that same remote video. trtcOnUserExit clears it when that user leaves, while
     * stopPlay leaves it as it is.
     */
    private String mCurrentPlayingVideoUid = null; // 直播间使用
    /**
     * Set by startVideo and cleared by endVideo, voiceToLiveConfirm and logoutRoom. updateView and
     * cancelToLive restore a local preview only while it is true.
     */
    private boolean mIsPublishingVideo = false; // 仅作普通房间变量使用
    /**
     * Set by startPublish and joinLive, cleared by rePlay and logoutRoom. Every startPlayingStream
     * wrapper passes it to the engine, and it picks the branch in startPlay and switchVideoPlay.
     */
    private boolean mIsJoinPublish = false; // 加入互动推流时，值为true
    /**
     * Which small view the restore paths show: true prefers the user's own preview, false prefers
     * the remote video. switchVideoPlay sets it false when it binds a new remote video in the
     * joined branch.
     */
    private boolean mIsShowPublishingVideo = false; // 是否显示自己的推流View，值为true时显示，否则显示正在播放的stream

    /**
     * Drops the activity and view references. mListViewLive still holds the views until
     * releaseViewLive clears it. Methods that dereference views without a check, such as
     * changeViewToFullScreen or showSmallViewPlay, need initViews to run again first.
     */
    public void clearMemory() {
        llBigViewGroup = null;
        vlBigView = null;
        vlPKView = null;
        vlSmallViewPlay = null;
        vlSmallViewPublish = null;
        vlGroup = null;
        mActivity = null;
    }

    /**
     * Stores the three ids only. Playback maps and flags from an earlier room stay until
     * logoutRoom or a login callback resets them.
     */
    public void initData(String roomId, String roomType, String roomRole) {
        this.roomId = roomId;
        this.roomType = roomType;
        this.roomRole = roomRole;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getRoomRole() {
        return roomRole;
    }

    public boolean isVoiceRoom() {
        // TextUtils.equals is null-safe, so a null room type simply reads as not a voice room.
        return TextUtils.equals("voice", getRoomType());
    }

    public void setRoomStateInfo(RoomStateInfo roomStateInfo) {
        this.roomStateInfo = roomStateInfo;
    }

    public RoomStateInfo getRoomStateInfo() {
        return roomStateInfo;
    }

    public void setRoomStateType(RoomStateType roomStateType) {
        this.roomStateType = roomStateType;
    }

    public RoomStateType getRoomStateType() {
        return roomStateType;
    }

    public String getHostStreamId() {
        return hostStreamId;
    }

    private void setHostStreamId(String hostStreamId) {
        this.hostStreamId = hostStreamId;
    }

    public String getPkHostStreamId() {
        return pkHostStreamId;
    }

    public void setPkHostStreamId(String pkHostStreamId) {
        this.pkHostStreamId = pkHostStreamId;
    }

    public String getHostUid() {
        return hostUid;
    }

    private void setHostUid(String hostUid) {
        this.hostUid = hostUid;
    }

    public String getPkHostUid() {
        return pkHostUid;
    }

    public void setPkHostUid(String pkHostUid) {
        this.pkHostUid = pkHostUid;
    }

    public String getPkHostRoomServer() {
        return pkHostRoomServer;
    }

    public void setPkHostRoomServer(String pkHostRoomServer) {
        this.pkHostRoomServer = pkHostRoomServer;
    }

    private String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getCurrentPlayingVideoStreamID() {
        return mCurrentPlayingVideoStreamID;
    }

    public void setCurrentPlayingVideoStreamID(String currentPlayingVideoStreamID) {
        this.mCurrentPlayingVideoStreamID = currentPlayingVideoStreamID;
    }

    public void setCurrentPlayingVideoUid(String Uid) {
        this.mCurrentPlayingVideoUid = Uid;
    }

    public boolean isPublishingVideo() {
        return mIsPublishingVideo;
    }

    public boolean isIsJoinPublish() {
        return mIsJoinPublish;
    }

    public void setShowPublishingVideo(boolean showPublishingVideo) {
        this.mIsShowPublishingVideo = showPublishingVideo;
    }

    public boolean isShowPublishingVideo() {
        return mIsShowPublishingVideo;
    }

    /**
     * If the native module is already marked loaded, the user id and an "A#"-prefixed nickname are
     * registered at once. Otherwise a loading popup is shown over the top activity and the module
     * is installed asynchronously. The callback hides the popup and registers the user only when
     * the install reports true. A false result leaves the loaded flag unset, so the next roomIn
     * installs again.
     */
    private void checkSOFile() {
        if (PreferenceManager.getInstance().isZegoSoLoaded()) {
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
        } else {
            Activity topActivityStance = MyApplication.getInstance().getTopActivityStance();
            if (topActivityStance != null) {
                try {
                    // A failure to show the popup is only printed; the install below goes ahead
                    // either way.
                    PopLoading.INSTANCE.setText(topActivityStance.getString(R.string.loading_module_pls_wait)).show(topActivityStance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ShareObjectInstaller.INSTANCE.installZego(MyApplication.applicationContext, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    try {
                        // The hide is attempted only when a top activity existed, since that is
                        // the only case in which a popup could have been shown.
                        if (topActivityStance != null)
                            PopLoading.INSTANCE.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (aBoolean) {
                        try {
                            // The flag is written before initUserInfo, so if initUserInfo throws,
                            // the module still counts as loaded and later rooms skip the install.
                            PreferenceManager.getInstance().setZegoSoLoaded(true);
                            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Copies the room's ids and server settings into fields, then prepares the engine by server.
     * "zego" runs the native module check, "qq" switches the api type to TRTC if it is not
     * already, and any other value leaves the api type as it was.
     */
    public void roomIn(RoomStateInfo roomStateInfo) {
        setRoomStateInfo(roomStateInfo);
        setHostStreamId(roomStateInfo.getRoom_stream_id());
        setHostUid(String.valueOf(roomStateInfo.getId()));
        setStreamId(roomStateInfo.getStream_id());
        // setSlideList needs mActivity, so setActivity has to come before roomIn for the slide
        // cover to be saved; without an activity it is skipped.
        setSlideList();
        room_server = roomStateInfo.getRoom_server();
        live_play_type = roomStateInfo.getLive_play_type();
        live_pk_talk_type = roomStateInfo.getLive_pk_talk_type();
        live_push_prefix = roomStateInfo.getLive_push_prefix();
        live_push_suffix = roomStateInfo.getLive_push_suffix();
        zego_enable_prefix = PreferenceManager.getInstance().getZegoDataEnablePrefix();
        live_play_prefix = roomStateInfo.getLive_play_prefix();
        live_play_suffix = roomStateInfo.getLive_play_suffix();
        live_audio_suffix = roomStateInfo.getLive_audio_suffix();

        if (TextUtils.equals("zego", room_server)) {
            checkSOFile();
        } else if (TextUtils.equals("qq", room_server)) {
            // The api type is changed only when it differs, so repeated roomIn calls on a "qq"
            // server do not reset it.
            if(RoomApiManager.getApiType()!= RoomApiManager.ApiType.TRTC){
                RoomApiManager.setApiType(RoomApiManager.ApiType.TRTC);
            }
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("roomIn: room_server: " + room_server, 1);
    }

    private void setSlideList() {
        // The instanceof check also rejects null, so the null test before it is covered twice;
        // other activity types skip the cover.
        if (mActivity != null && mActivity instanceof BaseRoomActivity) {
            ((BaseRoomActivity) mActivity).saveSlideCover();
        }
    }

    private Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Rebinds the views. mListViewLive is cleared first and only non-null arguments are added
     * back. A null argument keeps the earlier field, but that view drops out of lookups: passing
     * vlBigView as null after an earlier call leaves getVlBigView working while releaseLiveView
     * can no longer free it.
     */
    public void initViews(ViewLive vlBigView, ViewLive vlPKView, LinearLayout llBigViewGroup, ViewLive vlSmallViewPlay,
                          ViewLive vlSmallViewPublish, ViewLiveGroup vlGroup) {
        mListViewLive.clear();
        if (vlBigView != null) {
            this.vlBigView = vlBigView;
            mListViewLive.add(vlBigView);
        }

        if (vlSmallViewPlay != null) {
            this.vlSmallViewPlay = vlSmallViewPlay;
            // Closing the small play view hides it and asks the mic list to close the video whose
            // stream id the view holds. The long lookup chain sits in a try, so a missing helper
            // only skips the close.
            this.vlSmallViewPlay.setOnCloseVideoListener(new ViewLive.CloseVideoListener() {
                @Override
                public void onCloseVideo() {
                    getVlSmallViewPlay().setVisibility(View.GONE);

                    try {
                        RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().getRoomMicList().closeVideoByStreamID(getVlSmallViewPlay().getStreamID());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mListViewLive.add(vlSmallViewPlay);
        }

        if (vlSmallViewPublish != null) {
            this.vlSmallViewPublish = vlSmallViewPublish;
            // Closing the small publish view hides it and ends the video at the helper's seat, but
            // only while the helper reports a video playing.
            this.vlSmallViewPublish.setOnCloseVideoListener(new ViewLive.CloseVideoListener() {
                @Override
                public void onCloseVideo() {
                    getVlSmallViewPublish().setVisibility(View.GONE);
                    try {
                        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                        if (roomHelper != null && roomHelper.isVideoPlaying()) {
                            roomHelper.endVideo(roomHelper.getSeat());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mListViewLive.add(vlSmallViewPublish);
        }

        // Places the floating group 10 dp from the left. For a 1080 x 1920 screen, videoHeight =
        // 1080/4*16/9 = 480 and top = 1920/3*2 - 480 - dpToPx(10) = 800 - dpToPx(10), so a
        // 480-pixel view ends 10 dp above the two-thirds line. Integer division truncates at each
        // step: a width of 1081 gives 480 too.
        if (vlGroup != null) {
            this.vlGroup = vlGroup;
            int left = OtherUtils.dpToPx(10);
            vlGroup.setPositionX(left);
            int screenWidth = OtherUtils.getScreenWidth(MyApplication.applicationContext);
            int screenHeight = OtherUtils.getScreenHeight(MyApplication.applicationContext);
            int videoHeight = screenWidth / 4 * 16 / 9;
            int top = screenHeight / 3 * 2 - videoHeight - OtherUtils.dpToPx(10);
            vlGroup.setPositionY(top);
        }

        if (vlPKView != null) {
            this.vlPKView = vlPKView;
        }

        if (llBigViewGroup != null) {
            this.llBigViewGroup = llBigViewGroup;
        }
    }

    private LinearLayout getLlBigViewGroup() {
        return llBigViewGroup;
    }

    private ViewLive getVlBigView() {
        return vlBigView;
    }

    private ViewLive getVlPKView() {
        return vlPKView;
    }

    private ViewLive getVlSmallViewPlay() {
        return vlSmallViewPlay;
    }

    private ViewLive getVlSmallViewPublish() {
        return vlSmallViewPublish;
    }

    private ViewLiveGroup getVlGroup() {
        return vlGroup;
    }

    /**
     * 显示大窗口
     */
    public void showBigView() {
        // 隐藏小窗口
        if (getVlSmallViewPublish() != null) {
            // Each view is checked for null, so this works even when initViews did not supply that
            // view. Other show methods, unlike this one, need both small views present.
            getVlSmallViewPublish().setVisibility(View.GONE);
        }
        if (getVlSmallViewPlay() != null) {
            getVlSmallViewPlay().setVisibility(View.GONE);
        }
        // 显示大窗口
        if (getVlBigView() != null) {
            getVlBigView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示播放画面小窗口
     */
    private void showSmallViewPlay() {
        // 隐藏小窗口
        getVlSmallViewPublish().setVisibility(View.GONE);
        // 显示小窗口
        getVlSmallViewPlay().setVisibility(View.VISIBLE);
    }

    /**
     * 显示发布画面小窗口
     */
    public void showSmallViewPublish() {
        // 隐藏小窗口
        getVlSmallViewPlay().setVisibility(View.GONE);
        // 显示小窗口
        getVlSmallViewPublish().setVisibility(View.VISIBLE);
    }

    /**
     * 改变小窗口为全屏显示
     */
    public void changeViewToFullScreen() {
        // No null checks here: vlGroup and both small views must have been supplied by initViews.
        getVlGroup().changeViewToFullScreen();
        getVlSmallViewPlay().hideCloseVideoIcon();
        getVlSmallViewPublish().hideCloseVideoIcon();
    }

    /**
     * 改变全屏显示为小窗口
     */
    public void changeViewToWindow() {
        // Wrapped so that missing views, for example after clearMemory, are only printed.
        try {
            getVlGroup().changeViewToWindow();
            getVlSmallViewPlay().showCloseVideoIcon();
            getVlSmallViewPublish().showCloseVideoIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据房间类型和角色，恢复自己的推流预览与正在播放的stream
     */
    public void updateView() {
        // Rebuilds previews and playback after the views change. In a live room the anchor rebinds
        // their own preview into the big view and the remote small video. An audience member
        // rebinds the host in the big view, then their own preview and the remote video. Both
        // roles rebind the PK host when the room state has both PK users. Non-live rooms handle
        // only the user's own preview and the remote video.
        Log.d(TAG, "updateView: ");
        // Saved because switchVideoPlay sets mIsShowPublishingVideo false when it binds the remote
        // video. The value is written back at the end, so a choice to see one's own preview
        // survives the restore.
        boolean isShowPublishingVideo = mIsShowPublishingVideo;
        if (TextUtils.equals("live", roomType)) {
            if (TextUtils.equals("anchor", roomRole)) {

                // The anchor's preview is restored only once a publish stream id exists, that is
                // after publishStream or a later publish path has run.
                if (!TextUtils.isEmpty(mPublishStreamID)) {
                    ViewLive publishViewLive = getVlBigView();
                    if (publishViewLive != null) {
                        publishViewLive.setVisibility(View.VISIBLE);
                        publishViewLive.setStreamID(mPublishStreamID);
                        publishViewLive.setPublishView(true);
                        setPreviewView(publishViewLive);
                        // mCameraFacing is 1 for the front camera, so a user who switched to the
                        // back camera keeps it after the restore.
                        trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
                    }

                    // Assumes RoomController has a helper, presenter and widgets helper; a null
                    // anywhere in this chain throws. The start-live layout is hidden and the
                    // container is made visible.
                    RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getStartLiveLayout().setVisibility(View.GONE);

                    if (RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getContainer().getVisibility() != View.VISIBLE) {
                        RoomController.getInstance().getBaseRoomHelper().getBaseRoomPresenter().getWidgetsHelper().getContainer().setVisibility(View.VISIBLE);
                    }
                }
                // Either id is enough to restore the remote video; active true makes
                // switchVideoPlay bind it to the small play view.
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                    // 显示小窗口显示正在播放的stream
                    showSmallViewPlay();
                }
            } else if (TextUtils.equals("audience", roomRole)) {
                String streamID = getHostStreamId();
                String uid = getHostUid();
                // The host is rebound whenever a stream id or a uid is known. An empty stream id
                // still reaches the CDN and engine calls with that empty value.
                if (!TextUtils.isEmpty(streamID) || !TextUtils.isEmpty(uid)) {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog(": start play host stream(" + streamID + ") hostUid(" + uid + ")", 1);
                    ViewLive playViewLive = getVlBigView();
                    if (playViewLive != null) {
                        playViewLive.setVisibility(View.VISIBLE);
                        playViewLive.setUid(uid);
                        playViewLive.setStreamID(streamID);
                        playViewLive.setPlayView(true);
                        updatePlayView(streamID, playViewLive);
                        // Remote video for the host is unmuted and bound. handlePlaySucc then ends
                        // the loading animation at once instead of waiting for a first frame.
                        muteRemoteVideoStream(uid, false);
                        setupRemoteVideo(playViewLive, uid, streamID, false, mIsJoinPublish);
                        handlePlaySucc(streamID);

                        // Engine choice: an up-mic user watches the host as a TRTC remote view.
                        // Otherwise play type "qq" also gives a remote view, and every other case
                        // pulls the CDN stream. Each start is preceded by its matching stop for
                        // the same uid.
                        if (mTrtcIsUpMic) {
                            trtcStopRemoteView(uid);
                            trtcStartRemoteView(uid, playViewLive);
                        } else {
                            if (isPlayTypeQQ()) {
                                trtcStopRemoteView(uid);
                                trtcStartRemoteView(uid, playViewLive);
                            } else {
                                trtcStopPlayCDNStream(uid, streamID);
                                trtcStartPlayCDNStream(uid, streamID, playViewLive);
                            }
                        }
                    }
                }
                // 加入互动推流
                if (mIsPublishingVideo) {
                    ViewLive publishViewLive = getVlSmallViewPublish();
                    if (publishViewLive != null) {
                        publishViewLive.setStreamID(mPublishStreamID);
                        publishViewLive.setPublishView(true);
                        setPreviewView(publishViewLive);
                        trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
                    }
                }
                // Restores the remote video after the user's own preview, so switchVideoPlay can
                // claim the small play view last.
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                // Picks the visible small view: the user's own preview when both flags are true,
                // else the remote video when one is recorded, else neither is shown.
                if (mIsShowPublishingVideo && mIsPublishingVideo) {
                    // 显示小窗口显示自己的推流
                    showSmallViewPublish();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    // 显示小窗口显示正在播放的stream
                    showSmallViewPlay();
                }
            }
            // PK rebinding needs both sides' info and users to be non-null. getRoomStateInfo
            // itself must be non-null, which roomIn ensures.
            PKInfo pkInfo = getRoomStateInfo().getPk_info();
            if (pkInfo != null && pkInfo.getInfo1() != null && pkInfo.getInfo1().getUser() != null
                    && pkInfo.getInfo2() != null && pkInfo.getInfo2().getUser() != null) {
                String pkStreamId = getPkHostStreamId();
                String pkUid = getPkHostUid();
                if (!TextUtils.isEmpty(pkStreamId) || !TextUtils.isEmpty(pkUid)) {
                    Log.w(TAG, ": start play pkHost stream(" + pkStreamId + ") pkHostUid(" + pkUid + ")");
                    ViewLive pkViewLive = getVlPKView();
                    if (pkViewLive != null) {
                        pkViewLive.setVisibility(View.VISIBLE);
                        pkViewLive.setUid(pkUid);
                        pkViewLive.setStreamID(pkStreamId);
                        pkViewLive.setPlayView(true);
                        updatePlayView(pkStreamId, pkViewLive);
                        muteRemoteVideoStream(pkUid, false);
                        setupRemoteVideo(pkViewLive, pkUid, pkStreamId, false, mIsJoinPublish);
                        handlePlaySucc(pkStreamId);
                        // Routing for the PK host. Up mic on the same server uses a remote view
                        // when the PK talk type is "qq" and CDN otherwise; up mic on a different
                        // server uses CDN. Not up mic, with play type "qq" and the same server,
                        // uses a remote view; every other case uses CDN.
                        if (mTrtcIsUpMic) {
                            if (isSameRoomServer()) {
                                if (isTalkPlayPKAnchorTypeQQ()) {
                                    trtcStopRemoteView(pkUid);
                                    trtcStartRemoteView(pkUid, pkViewLive);
                                } else {
                                    trtcStopPlayCDNStream(pkUid, pkStreamId);
                                    trtcStartPlayCDNStream(pkUid, pkStreamId, pkViewLive);
                                }
                            } else {
                                // 不同服务器，拉CDN流
                                trtcStopPlayCDNStream(pkUid, pkStreamId);
                                trtcStartPlayCDNStream(pkUid, pkStreamId, pkViewLive);
                            }
                        } else {
                            if (isPlayTypeQQ()) {
                                if (isSameRoomServer()) {
                                    trtcStopRemoteView(pkUid);
                                    trtcStartRemoteView(pkUid, pkViewLive);
                                } else {
                                    // 不同服务器，拉CDN流
                                    trtcStopPlayCDNStream(pkUid, pkStreamId);
                                    trtcStartPlayCDNStream(pkUid, pkStreamId, pkViewLive);
                                }
                            } else {
                                // 不是QQ，拉CDN流
                                trtcStopPlayCDNStream(pkUid, pkStreamId);
                                trtcStartPlayCDNStream(pkUid, pkStreamId, pkViewLive);
                            }
                        }
                    }
                }
            }
        } else {
            // Non-live rooms: the anchor's own video goes into the big view and an audience
            // member's into the small publish view.
            if (TextUtils.equals("anchor", roomRole)) {
                if (mIsPublishingVideo) {
                    ViewLive publishViewLive = getVlBigView();
                    if (publishViewLive != null) {
                        publishViewLive.setStreamID(mPublishStreamID);
                        publishViewLive.setPublishView(true);
                        setPreviewView(publishViewLive);
                        trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
                    }
                }
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                // showBigView hides both small views, so an anchor who shows their own preview
                // loses the remote small video from sight until the next switch.
                if (mIsShowPublishingVideo && mIsPublishingVideo) {
                    // 显示大窗口显示自己的推流
                    showBigView();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    // 显示小窗口显示正在播放的stream
                    showSmallViewPlay();
                }
            } else if (TextUtils.equals("audience", roomRole)) {
                if (mIsPublishingVideo) {
                    ViewLive publishViewLive = getVlSmallViewPublish();
                    if (publishViewLive != null) {
                        publishViewLive.setStreamID(mPublishStreamID);
                        publishViewLive.setPublishView(true);
                        setPreviewView(publishViewLive);
                        trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
                    }
                }
                if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
                }
                if (mIsShowPublishingVideo && mIsPublishingVideo) {
                    // 显示小窗口显示自己的推流
                    showSmallViewPublish();
                } else if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                    // 显示小窗口显示正在播放的stream
                    showSmallViewPlay();
                }
            }
        }
        // Writes back the value saved at the start, undoing the reset made inside switchVideoPlay.
        mIsShowPublishingVideo = isShowPublishingVideo;
    }

    /**
     * Counts the PK replay attempts made by playPkHostStream; public, so callers outside this
     * class read and write it.
     */
    public int rePlayStreamCount = 0;
    private static final int MAX_RE_STREAM_COUNT = 4;

    /**
     * Retries the PK host as a TRTC remote view. It stops once four attempts were made or once the
     * helper reports a PK stream, which trtcOnFirstVideoFrame sets on the PK host's first frame.
     * Trace: the calls that take the count from 0 to 4 each restart the view. On the call that
     * reaches 4, if no frame has come, handlePlaySucc still hides the PK loading cover, and later
     * calls return at the first check.
     */
    public void playPkHostStream() {
        if (rePlayStreamCount >= MAX_RE_STREAM_COUNT || RoomController.getInstance().getBaseRoomHelper().isHasPkStream) {
            return;
        }
        PKInfo pkInfo = getRoomStateInfo().getPk_info();
        if (pkInfo != null && pkInfo.getInfo1() != null && pkInfo.getInfo1().getUser() != null
                && pkInfo.getInfo2() != null && pkInfo.getInfo2().getUser() != null) {
            String pkStreamId = getPkHostStreamId();
            String pkUid = getPkHostUid();
            if (!TextUtils.isEmpty(pkStreamId) || !TextUtils.isEmpty(pkUid)) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": playPkHostStream (" + pkStreamId + ") pkHostUid(" + pkUid + ")", 1);
                ViewLive pkViewLive = getVlPKView();
                if (pkViewLive != null) {
                    pkViewLive.setVisibility(View.VISIBLE);
                    pkViewLive.setUid(pkUid);
                    pkViewLive.setStreamID(pkStreamId);
                    pkViewLive.setPlayView(true);
                    trtcStopRemoteView(pkUid);
                    trtcStartRemoteView(pkUid, pkViewLive);
                    // Incremented only when a PK view exists and an id is known, so calls made
                    // before the PK info arrives do not use up attempts.
                    rePlayStreamCount++;
                }
            }
        }
        if (rePlayStreamCount == MAX_RE_STREAM_COUNT && !RoomController.getInstance().getBaseRoomHelper().isHasPkStream) {
            handlePlaySucc(getPkHostStreamId());
        }
    }

    /**
     * Sets up the engine in a fixed order. The event handler and video source come before channel
     * and video configuration. The four callbacks are registered before loginRoom, so the login
     * completion and the first stream events find their listeners. trtcBegin runs last, after the
     * engine has the audience role.
     */
    public void doBusiness() {
        Log.d(TAG, "doBusiness: ");
        setIRtcEngineEventHandler();
        setVideoSource();

        // Channel profile 1, video enabled with the default profile. Volume reports are requested
        // every 1000 ms with a smoothing of 3, per the parameter names iInterval and iSmooth.
        setChannelProfile(1);
        enableVideo();
        setVideoProfile();
        enableAudioVolumeIndication(1000, 3);

        // 默认观众角色
        setClientRole(2);

        // Each registration replaces any earlier handler; logoutRoom sets all four back to null.
        setZegoRoomCallback();
        setZegoDeviceEventCallback();
        setZegoLivePublisherCallback();
        setZegoLivePlayerCallback();

        // loginRoom marks retries as allowed; trtcBegin then starts the TRTC side without waiting
        // for the login result.
        loginRoom();
        trtcBegin();
    }

    /**
     * Logs into the room and handles the completion. The completion joins the channel whatever the
     * error code, resets isPublishing and the play map, and on success marks the room as existing
     * and branches by role. On failure, unless the error is a frequency limit, it posts another
     * loginRoom after RETRY_LOGIN_DELAY_MILLIS.
     */
    private void loginRoom() {
        Log.w(TAG, "loginRoom");
        isRetryLogin = true;
        int uid = PreferenceManager.getInstance().getUserId();
        // Evaluates to 2 only for "audience"; "anchor", any other text and null all give 1.
        int role = !"anchor".equals(roomRole) && "audience".equals(roomRole) ? 2 : 1;
        boolean ret = loginRoom(uid, roomId, role, new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                // 加入频道
                joinChannel(roomId, uid);

                LiveRoomStatusLogHelper.INSTANCE.writerLog("onLoginCompletion: errorCode: " + errorCode, 1);
                showZegoStreamInfo("1", zegoStreamInfos);

                isPublishing = false;
                // Cleared before the role handlers seed the map with the streams already in the
                // room, so ids from before this login do not survive.
                mStreamPlayLogMap.clear();
                if (errorCode == 0) {// 登录成功
                    // Marks the room as existing for handlePublishStop, which republishes after
                    // media network errors only while this is true.
                    RoomController.getInstance().setExistZegoRoom(true);
                    if (TextUtils.equals("anchor", roomRole)) {
                        handleAnchorLoginRoomSuccess(zegoStreamInfos);
                        // A voice-room anchor publishes immediately after login. A live-room
                        // anchor only gets the preview from startPublish here.
                        if(TextUtils.equals("voice", roomType)){
                            // 语音房主播自动加入推流
                            setPublishFlagJoinPublish();
                            startPublishing();
                        }
                    } else if (TextUtils.equals("audience", roomRole)) {
                        handleAudienceLoginRoomSuccess(zegoStreamInfos);
                    }
                } else {
                    // 登录直播房间失败
                    if (TextUtils.equals("anchor", roomRole)) {
                        LiveRoomStatusLogHelper.INSTANCE.writerLog(": Anchor onLoginRoom fail roomId(" + roomId + "), errorCode:" + errorCode, 1);
                    } else if (TextUtils.equals("audience", roomRole)) {
                        LiveRoomStatusLogHelper.INSTANCE.writerLog("Audience onLoginRoom fail roomId(" + roomId + ") errorCode:" + errorCode, 1);
                    }
                    // Frequency-limit errors end the chain: this callback schedules no further
                    // login for them.
                    if (!isReqFrequencyLimitError(errorCode)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked at run time, so a logoutRoom between posting and running
                                // cancels the attempt.
                                if (isRetryLogin) {
                                    loginRoom();
                                }
                            }
                        }, RETRY_LOGIN_DELAY_MILLIS);
                    }
                }

            }
        });
        // When the login call itself fails, the user info is registered again and the failure is
        // logged; no retry is scheduled on this path.
        if (!ret) {
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
        }
        Log.w(TAG, "loginRoom: " + ret);
    }

    /**
     * Stops every stream first, so views are free and publishing has stopped before the completion
     * replays the room. On success every role replays the existing streams through the audience
     * handler, without startPublish's preview. The anchor then publishes again, while an audience
     * member publishes only if isPublishing is still true. This method does not set isRetryLogin,
     * so its retries run only while an earlier loginRoom left it true.
     */
    private void reLoginRoom() {
        // 停止所有正在拉的流
        stopAllStream();
        Log.w(TAG, "reLoginRoom");
        int uid = PreferenceManager.getInstance().getUserId();
        int role = !"anchor".equals(roomRole) && "audience".equals(roomRole) ? 2 : 1;
        boolean ret = loginRoom(uid, roomId, role, new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onLoginCompletion: errorCode: " + errorCode, 1);
                showZegoStreamInfo("2", zegoStreamInfos);

                // Cleared so that only the streams reported by this login are seeded and replayed.
                mStreamPlayLogMap.clear();

                if (errorCode == 0) {// 登录成功
                    // 拉取当前房间已存在的流
                    handleAudienceLoginRoomSuccess(zegoStreamInfos);
                    if (TextUtils.equals("anchor", roomRole)) {
                        // 主播直接推流
                        startPublishing();
                    } else if (TextUtils.equals("audience", roomRole)) {
                        if (isPublishing) {
                            // 之前有在推流，则继续推流
                            startPublishing();
                        }
                    }
                } else {
                    // 登录直播房间失败
                    if (TextUtils.equals("anchor", roomRole)) {
                        LiveRoomStatusLogHelper.INSTANCE.writerLog(": Anchor onLoginRoom fail roomId(" + roomId + "), errorCode:" + errorCode, 1);
                    } else if (TextUtils.equals("audience", roomRole)) {
                        LiveRoomStatusLogHelper.INSTANCE.writerLog(": Audience onLoginRoom fail roomId(" + roomId + ") errorCode:" + errorCode, 1);
                    }

                    if (!isReqFrequencyLimitError(errorCode)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isRetryLogin) {
                                    reLoginRoom();
                                }
                            }
                        }, RETRY_LOGIN_DELAY_MILLIS);
                    }
                }
            }
        });
        if (!ret) {
            RoomApiManager.initUserInfo(String.valueOf(PreferenceManager.getInstance().getUserId()), "A#" + PreferenceManager.getInstance().getUserNickName());
        }
        Log.w(TAG, "reLoginRoom: " + ret);
    }

    private void setZegoLivePlayerCallback() {
        setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": onPlayStateUpdate(" + streamID + ") stateCode(" + stateCode + ")", 1);
                // State 0 counts as success. The code 12102001 on the PK host's stream releases
                // the view, dismisses loading and retries from CDN. Any other code does the same
                // with a normal retry. A stream that stopPlay already removed from the map is not
                // retried, so streams deleted from the room do not come back.
                if (stateCode == 0) {
                    handlePlaySucc(streamID);
                } else if (stateCode == 12102001 && TextUtils.equals(streamID, getPkHostStreamId())) {// PK主播流拉流失败，改从CDN拉流
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("12102001 : onPlay(" + streamID + ") stateCode(" + stateCode + ")", 1);
                    releaseLiveView(streamID);
                    handlePlayFail();
                    if (mStreamPlayLogMap.get(streamID) != null) {
                        startPlay(streamID, true);
                    }
                } else {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog(": onPlay(" + streamID + ") stateCode(" + stateCode + ")", 1);
                    showToast("onPlay (" + streamID + "): " + stateCode);
                    releaseLiveView(streamID);
                    handlePlayFail();
                    if (mStreamPlayLogMap.get(streamID) != null) {
                        startPlay(streamID);
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality streamQuality) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onPlayQualityUpdate " + streamID, 1);
                // Quality reports go both to the local handler and to the room helper, which gets
                // only the stream id.
                handlePlayQualityUpdate(streamID, streamQuality.quality, streamQuality.vnetFps, streamQuality.vkbps);
                playQualityUpdate(streamID);
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onVideoSizeChangedTo " + streamID, 1);
                // Only the stream id and size reach handleVideoSizeChanged, which may change the
                // view mode.
                handleVideoSizeChanged(streamID, width, height);
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }
        });
    }

    private void setZegoLivePublisherCallback() {
        setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
                // State 0 leads to handlePublishSucc, which shares playback urls. Every other
                // state goes through handlePublishStop, which may publish again.
                if (stateCode == 0) {
                    handlePublishSucc(streamID, streamInfo);

                } else {
                    handlePublishStop(stateCode, streamID);
                }
            }

            @Override
            public void onJoinLiveRequest(final int seq, String fromUserID, String fromUserName, String roomID) {
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String streamID, HashMap<String, Object> streamInfo) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality streamQuality) {
                handlePublishQualityUpdate(streamID, streamQuality.quality, streamQuality.vnetFps, streamQuality.vkbps);
                // Quality is checked locally for failed video first, then forwarded to the room
                // helper.
                publishQualityUpdate(streamID);
            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }
        });
    }

    private void setZegoDeviceEventCallback() {
        setZegoDeviceEventCallback(new IZegoDeviceEventCallback() {
            @Override
            public void onDeviceError(String str, int code) {
                // 设备出错时退出并重新登录房间
                showToast("onDeviceErr code: " + code + "\n str: " + str);
                Log.w(TAG, "logoutRoom");
                // A device error logs out and logs in again. reLoginRoom stops every stream itself
                // before the new login.
                apiLogoutRoom();
                reLoginRoom();
            }
        });
    }

    private void setZegoRoomCallback() {
        setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID) {
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": onDisconnected, roomID:" + roomID + ", errorCode:" + errorCode, 1);
                // A disconnect triggers a fresh login at once; onReconnect and onTempBroken take
                // no action.
                reLoginRoom();
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {
            }

            @Override
            public void onTempBroken(int errorCode, String roomID) {
            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, final String roomID) {
                // Null or empty lists are ignored, as are update types other than 2001 and 2002.
                if (listStream != null && listStream.length > 0) {
                    // 2001：新增流，2002：删除流
                    switch (type) {
                        case 2001:
                            handleStreamAdded(listStream, roomID);
                            break;
                        case 2002:
                            handleStreamDeleted(listStream, roomID);
                            break;
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {

            }
        });
    }

    /**
     * Returns the first free view in list order (big, small play, small publish) and makes it
     * visible as a side effect; returns null when none is free.
     */
    protected ViewLive getFreeViewLive() {
        ViewLive viewLive;
        final int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            viewLive = mListViewLive.get(i);
            if (viewLive.isFree()) {
                viewLive.setVisibility(View.VISIBLE);
                return viewLive;
            }
        }
        return null;
    }

    /**
     * A null stream array returns at once, with no preview. Otherwise the anchor's preview is set
     * up through startPublish, then each stream already in the room is seeded with count 0 and
     * played.
     */
    private void handleAnchorLoginRoomSuccess(ZegoStreamInfo[] zegoStreamInfos) {
        if (zegoStreamInfos == null) {
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onLoginRoom success(" + roomId + "), streamCounts:" + zegoStreamInfos.length, 1);
        startPublish();
        if (zegoStreamInfos.length > 0) {
            final int size = zegoStreamInfos.length;
            for (int i = 0; i < size; i++) {
                String streamID = zegoStreamInfos[i].streamID;
                mStreamPlayLogMap.put(streamID, 0);
                startPlay(streamID);
            }
        }
    }

    /**
     * Plays every stream already in the room. An empty room on the ZEGO api type hides the loading
     * screen, because no stream event will end it; other api types leave loading to later
     * callbacks.
     */
    private void handleAudienceLoginRoomSuccess(ZegoStreamInfo[] zegoStreamInfos) {
        if (zegoStreamInfos == null) {
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onLoginRoom success(" + roomId + "), streamCounts:" + zegoStreamInfos.length, 1);
        if (zegoStreamInfos.length > 0) {
            final int size = zegoStreamInfos.length;
            for (int i = 0; i < size; i++) {
                String streamID = zegoStreamInfos[i].streamID;
                mStreamPlayLogMap.put(streamID, 0);
                startPlay(streamID);
            }
        } else {
            if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
                handlePlayFail();// 房间内没有流，隐藏 loading界面
            }
        }
    }

    /**
     * On API 23 and later the publish setup runs from the permission request's callback; earlier
     * versions run it at once.
     */
    public void startPublish() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.INSTANCE.requestPermissions(MyApplication.applicationContext.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), granted -> {
                publishStream();
                return null;
            });
        } else {
            publishStream();
        }
    }

    private void publishStream() {
        // Copies streamId into mPublishStreamID. With no id nothing is set up, and mPublishFlag
        // and mIsJoinPublish stay as they were.
        setPublishStreamID();
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
        // 开启流量控制
        enableTrafficControl(3, true);
        // Live rooms turn on the front camera and preview in the big view. Other rooms turn the
        // camera off and keep only the microphone. enableCamera records the choice for pauseCamera
        // and resumeCamera.
        final boolean isFrontCamera = TextUtils.equals("live", getRoomType());
        if (isFrontCamera) {
            // 默认开启前置摄像头
            setFrontCam(isFrontCamera);
        }
        enableCamera = isFrontCamera;
        enableCamera(isFrontCamera);

        // 初始化，使用麦克风
        enableMic(true);

        // Preview view mode 1 is set for every room type, whether or not a preview view is bound.
        setPreviewViewMode(1);
        if (isFrontCamera) {
            ViewLive publishViewLive = getVlBigView();
            if (publishViewLive != null) {
                publishViewLive.setVisibility(View.VISIBLE);
                publishViewLive.setStreamID(mPublishStreamID);
                publishViewLive.setPublishView(true);
                setPreviewView(publishViewLive);
                startPreview();
            }
        }
        // Marks the user as joined even without a preview, so later startPlay calls take the
        // mIsJoinPublish branch.
        mPublishFlag = 0;
        mIsJoinPublish = true;
    }

    /**
     * Called by switchMicMod. Every step, including the microphone, depends on the big view
     * existing; without it only the stream id is set.
     */
    private void publishStreamJoinPublish() {
        setPublishStreamID();
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        ViewLive publishViewLive = getVlBigView();
        if (publishViewLive != null) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
            publishViewLive.setVisibility(View.VISIBLE);
            publishViewLive.setStreamID(mPublishStreamID);
            publishViewLive.setPublishView(true);
            // 开启流量控制
            enableTrafficControl(3, true);

            // 默认开启前置摄像头
            boolean isFrontCamera = true;
            setFrontCam(isFrontCamera);
            enableCamera = isFrontCamera;
            enableCamera(isFrontCamera);
            // 使用麦克风
            enableMic(true);
            setPreviewViewMode(1);
            setPreviewView(publishViewLive);
            startPreview();

            setPublishFlagJoinPublish();
        }
    }

    public void startPublishing() {
        // Role 1 per its comment. Echo cancellation is on before publishing begins.
        setClientRole(1); // 设置主播(可以互动和推流)
        enableAEC(true);
        boolean succ = startPublishing(mPublishStreamID, "mPublishTitle", mPublishFlag);
        // Set even when startPublishing returns false; the result is only logged.
        isPublishing = true;
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": start publishing(" + mPublishStreamID + ") mPublishFlag: " + mPublishFlag + " startPublishingSucc?: " + succ, 1);
        // Restarts the volume sampling that stopPublish and logoutRoom stop.
        startGetVolume();
    }

    private void setPublishFlagJoinPublish() {
        // Every assignment shown sets 0, which switchMicMod reads as the state in which it does
        // not republish.
        mPublishFlag = 0;
    }

    private void setPublishStreamID() {
        mPublishStreamID = getStreamId();
    }

    /**
     * Shares the playback urls only when a view holds this stream id and both an HLS and an RTMP
     * url exist. The extra info is a JSON object with "first" set to the string "true", "Hls" and
     * "rtmp".
     */
    private void handlePublishSucc(String streamID, HashMap<String, Object> streamInfo) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("handlePublishSucc: streamID: " + streamID, 1);
        // 获取分享地址列表
        ViewLive viewLive = getViewLiveByStreamID(streamID);
        List<String> shareList = getShareUrlList(streamInfo);
        // getShareUrlList adds at most one url per list, so a size of 2 means both were found,
        // index 0 is HLS and index 1 is RTMP.
        if (viewLive != null && shareList.size() >= 2) {
            Map<String, String> map = new HashMap<>();
            map.put("first", String.valueOf(true));
            map.put("Hls", shareList.get(0));
            map.put("rtmp", shareList.get(1));
            String jsonString = JSON.toJSONString(map);
            updateStreamExtraInfo(jsonString);
        }
    }

    private void handlePublishStop(int stateCode, String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onPublishStop(" + streamID + ")" + " --stateCode:" + stateCode, 1);
        // Publishing restarts only for a media-server network error while the helper needs the
        // float window and the room still exists. Any other stop frees the views bound to the
        // stream. stopPublish and changeToVoice pass 1 as the state code.
        if (isMediaServerNetWorkError(stateCode) && RoomController.getInstance().isNeedFloat() && RoomController.getInstance().isExistZegoRoom()) {
            // 媒体服务器网络错误且房间仍存在时，继续推流
            startPublishing();
        } else {
            releaseLiveView(streamID);
        }
    }

    /**
     * Frees every view holding this stream id, not just the first. With an activity the free is
     * posted to its UI thread; without one it runs on the calling thread, and exceptions there are
     * printed.
     */
    private void releaseLiveView(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return;
        }
        ViewLive viewLive;
        final int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            viewLive = mListViewLive.get(i);
            if (streamID.equals(viewLive.getStreamID())) {
                // Copied to a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final ViewLive freeViewLive = viewLive;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            freeViewLive.setFree();
                        }
                    });
                } else {
                    try {
                        viewLive.setFree();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the first view holding the id, or null for an empty id or no match.
     */
    private ViewLive getViewLiveByStreamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return null;
        }
        ViewLive retViewLive = null;
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                retViewLive = viewLive;
                break;
            }
        }
        return retViewLive;
    }

    /**
     * Takes only the first HLS and the first RTMP url. The values are cast to String[], so any
     * other type under those keys throws ClassCastException.
     */
    private List<String> getShareUrlList(HashMap<String, Object> streamInfo) {
        List<String> shareList = new ArrayList<>();
        if (streamInfo != null) {
            String[] hlsList = (String[]) streamInfo.get("hlsList");
            if (hlsList != null && hlsList.length > 0) {
                shareList.add(hlsList[0]);
            }
            String[] rtmpList = (String[]) streamInfo.get("rtmpList");
            if (rtmpList != null && rtmpList.length > 0) {
                shareList.add(rtmpList[0]);
            }
        }
        return shareList;
    }

    private void publishQualityUpdate(String streamID) {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            RoomController.getInstance().getBaseRoomHelper().publishQualityUpdate(streamID);
        }
    }

    private int publishQualityCount = 0;

    /**
     * Checks on every second report while the user publishes video. Trace: the count goes 0 to 1
     * on one report; the next finds 1, resets to 0 and checks the frame rate. A network frame rate
     * of 0 on a checked report shows the open-video-failed toast.
     */
    private void handlePublishQualityUpdate(String streamID, int quality, double vnetFps, double vkbps) {
        // 视频发布质量更新
        if (mIsPublishingVideo) {
            if (publishQualityCount >= 1) {
                publishQualityCount = 0;
                // vnetFps 为 0 时视为视频打开失败
                if (vnetFps == 0) {
                    // Reads the string through mActivity, so an activity has to be set when a
                    // failed report arrives.
                    ToastUtils.getInstance().showToast(MyApplication.applicationContext, mActivity.getString(R.string.toast_open_video_failed));
                }
            } else {
                publishQualityCount++;
            }
        }
    }

    private void handleStreamAdded(final ZegoStreamInfo[] listStream, final String roomID) {
        if (listStream != null && listStream.length > 0) {
            ZegoStreamInfo streamInfo;
            final int sz = listStream.length;
            for (int i = 0; i < sz; i++) {
                streamInfo = listStream[i];
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": added stream(" + streamInfo.streamID + ") [ " + streamInfo.userName + " ]", 1);
                // Seeded with 0 so the failure handler knows to retry this stream; a successful
                // startPlay raises it to 1.
                mStreamPlayLogMap.put(streamInfo.streamID, 0);
                startPlay(streamInfo.streamID);
            }
        }
    }

    private void handleStreamDeleted(final ZegoStreamInfo[] listStream, final String roomID) {
        // 在房间中删除推流频道
        if (listStream != null && listStream.length > 0) {
            ZegoStreamInfo streamInfo;
            final int sz = listStream.length;
            for (int i = 0; i < sz; i++) {
                streamInfo = listStream[i];
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": deleted stream(" + streamInfo.streamID + ")[ " + streamInfo.userName + " ]", 1);
                // stopPlay removes the stream from the map, so a late failure callback for it does
                // not trigger a retry.
                stopPlay(streamInfo.streamID);
            }
        }
    }

    private void startPlay(String streamID) {
        startPlay(streamID, false);
    }

    /**
     * Routes a stream by room type and ownership. In live rooms the host goes to the big view and
     * the PK host to the PK view, using CDN when isCDN is set. Any other stream plays with no view
     * if the user has joined, in the small play view if it is the recorded remote video and no own
     * preview is shown, and otherwise as audio with the audio suffix. Non-live rooms use the same
     * rules without the host and PK cases.
     */
    private void startPlay(String streamID, boolean isCDN) {
        if (TextUtils.isEmpty(streamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startPlay empty: " + streamID, 1);
            return;
        }
        // A stream id already held by a view is released and stopped before playing again, so two
        // views never hold the same id. The toast reads a string through mActivity.
        if (isStreamExisted(streamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startPlay 流已存在: " + streamID, 1);
            showToast(mActivity.getString(R.string.toast_stream_is_exist));
            // 已存在相同streamID的流，先releaseLiveView，再停止播放
            releaseLiveView(streamID);
            stopPlayingStream(streamID);
        }

        LiveRoomStatusLogHelper.INSTANCE.writerLog(": start play stream(" + streamID + ")", 1);
        boolean result = false;
        if ("live".equals(roomType)) {
            // Both audio and video are activated and view mode 1 is set on the host's stream.
            if (streamID.equals(getHostStreamId())) {
                ViewLive playViewLive = getVlBigView();
                if (playViewLive != null) {
                    playViewLive.setVisibility(View.VISIBLE);
                    playViewLive.setStreamID(streamID);
                    playViewLive.setPlayView(true);
                    result = startPlayingStream(streamID, playViewLive.getTextureView());
                    activateAudioPlayStream(streamID, true);
                    activateVideoPlayStream(streamID, true);
                    setViewMode(1, streamID);
                }
            } else if (streamID.equals(getPkHostStreamId())) {
                ViewLive pkViewLive = getVlPKView();
                if (pkViewLive != null) {
                    pkViewLive.setVisibility(View.VISIBLE);
                    pkViewLive.setStreamID(streamID);
                    pkViewLive.setPlayView(true);
                    // Only the PK branch honours isCDN; host and other streams ignore it.
                    result = isCDN ? startPlayingStreamFromCDN(streamID, pkViewLive.getTextureView()) : startPlayingStream(streamID, pkViewLive.getTextureView());
                    activateAudioPlayStream(streamID, true);
                    activateVideoPlayStream(streamID, true);
                    setViewMode(1, streamID);
                }
            } else {
                // After joining, other streams play without a view and their video is turned off,
                // so only their audio is heard.
                if (mIsJoinPublish) {
                    result = startPlayingStream(streamID, null);
                    activateVideoPlayStream(streamID, false);
                } else {
                    // The small play view is used only when the stream is the recorded remote
                    // video and the user's own preview is not on show; otherwise the stream plays
                    // as audio.
                    if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                            && TextUtils.equals(mCurrentPlayingVideoStreamID, streamID)) {
                        // streamID 是正在播放的视频流，且，此时没有显示自己的推流画面
                        ViewLive smallViewLive = getVlSmallViewPlay();
                        if (smallViewLive != null) {
                            showSmallViewPlay();
                            smallViewLive.setUid(mCurrentPlayingVideoUid);
                            smallViewLive.setStreamID(streamID);
                            smallViewLive.setPlayView(true);
                            result = startPlayingStream(streamID, smallViewLive);
                        } else {
                            result = startPlayingStream(streamID, null, live_audio_suffix);
                        }
                    } else {
                        // 是音频流
                        result = startPlayingStream(streamID, null, live_audio_suffix);
                    }
                }
                // Audio is activated for every non-host, non-PK stream, whichever branch above
                // ran.
                activateAudioPlayStream(streamID, true);
            }
        } else {
            if (mIsJoinPublish) {
                result = startPlayingStream(streamID, null);
                activateVideoPlayStream(streamID, false);
            } else {
                if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoStreamID)
                        && TextUtils.equals(mCurrentPlayingVideoStreamID, streamID)) {
                    // streamID 是正在播放的视频流，且，此时没有显示自己的推流画面
                    ViewLive smallViewLive = getVlSmallViewPlay();
                    if (smallViewLive != null) {
                        showSmallViewPlay();
                        smallViewLive.setUid(mCurrentPlayingVideoUid);
                        smallViewLive.setStreamID(streamID);
                        smallViewLive.setPlayView(true);
                        result = startPlayingStream(streamID, smallViewLive);
                    } else {
                        result = startPlayingStream(streamID, null, live_audio_suffix);
                    }
                } else {
                    // 是音频流
                    result = startPlayingStream(streamID, null, live_audio_suffix);
                }
            }
            activateAudioPlayStream(streamID, true);
        }
        // Only successful plays are counted. Trace: a stream seeded with 0 becomes 1, and a retry
        // after a failure makes it 2; an id that was never seeded, such as a PK stream from
        // startPlayPKStream, starts at 1.
        if (result) {
            Integer streamCount = mStreamPlayLogMap.get(streamID);
            if (streamCount == null) {
                streamCount = 1;
            } else {
                streamCount++;
            }
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startPlay: streamID: " + streamID + " count: " + streamCount, 1);
            mStreamPlayLogMap.put(streamID, streamCount);
        }
    }

    /**
     * Releases views and shows the loading cover if it is the host, then stops the engine, then
     * forgets the stream. The recorded remote stream id is cleared when it matches, while the
     * recorded uid is kept.
     */
    public void stopPlay(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            handlePlayStop(streamID);
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": stop play stream(" + streamID + ")", 1);
            stopPlayingStream(streamID);
            mStreamPlayLogMap.remove(streamID);

            if (TextUtils.equals(mCurrentPlayingVideoStreamID, streamID)) {
                mCurrentPlayingVideoStreamID = null;
            }
        }
    }

    private void playQualityUpdate(String streamID) {
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            RoomController.getInstance().getBaseRoomHelper().playQualityUpdate(streamID);
        }
    }

    private void handlePlayQualityUpdate(String streamID, int quality, double vnetFps, double vkbps) {
    }

    /**
     * Only landscape frames matter. A view taller than wide gets mode 0 and any other view mode 1;
     * for example a 1280 x 720 stream in a 1080 x 1920 view gives mode 0.
     */
    private void handleVideoSizeChanged(String streamID, int width, int height) {
        if (width > height) {
            ViewLive viewLive = getViewLiveByStreamID(streamID);
            if (viewLive != null) {
                int viewLiveHeight = viewLive.getHeight();
                int viewLiveWidth = viewLive.getWidth();
                if (viewLiveWidth < viewLiveHeight) {
                    setViewMode(0, streamID);
                } else {
                    setViewMode(1, streamID);
                }
            }
        }
    }

    private void handlePlaySucc(String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("handlePlaySucc: " + streamID, 1);
        // streamID is dereferenced, so it must not be null. Ids other than the host's or the PK
        // host's are only logged.
        if (streamID.equals(getHostStreamId())) {
            // The Handler is bound to the calling thread's looper. After 50 ms, loading finishes
            // only if the helper, presenter and live fragment exist and the fragment's activity
            // has been created.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                    if (roomHelper != null) {
                        LiveRoomPresenter presenter = roomHelper.getLiveRoomPresenter();
                        if (presenter != null && roomHelper.getLiveRoomFragment() != null && roomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                            WidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                            if (widgetsHelper != null) {
                                widgetsHelper.loadingFinish();
                            }
                        }
                    }
                }
            }, 50);
        } else if (streamID.equals(getPkHostStreamId())) {
            // Hides the PK side's loading cover; a missing helper or fragment is only printed.
            try {
                RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().hideOtherLiveLoadingCover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses the same loading screen as a host success, whichever stream failed, so the user is
     * not left on a spinner.
     */
    private void handlePlayFail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                if (roomHelper != null) {
                    LiveRoomPresenter presenter = roomHelper.getLiveRoomPresenter();
                    if (presenter != null && roomHelper.getLiveRoomFragment() != null && roomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                        WidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                        if (widgetsHelper != null) {
                            widgetsHelper.loadingFinish();
                        }
                    }
                }
            }
        }, 50);
    }

    /**
     * Frees the views holding the stream first. For the host it then resets loaded_video, restores
     * the room background and shows the loading animation with the cover.
     */
    private void handlePlayStop(String streamID) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("handlePlayStop: " + streamID, 1);
        releaseLiveView(streamID);
        if (streamID.equals(getHostStreamId())) {
            BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
            if (roomHelper != null) {
                LiveRoomPresenter presenter = roomHelper.getLiveRoomPresenter();
                if (presenter != null && roomHelper.getLiveRoomFragment() != null && roomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                    WidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                    if (widgetsHelper != null) {
                        widgetsHelper.loaded_video = false;
                        widgetsHelper.setRoomBackground();
                        widgetsHelper.showLoading(); // 显示加载动画与封面图
                    }
                }
            }
        }
    }

    /**
     * An empty id counts as existing; callers return earlier on empty ids, so this case only
     * guards the lookup.
     */
    private boolean isStreamExisted(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return true;
        }
        boolean exist = false;
        for (ViewLive viewLive : mListViewLive) {
            if (streamID.equals(viewLive.getStreamID())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Frees the publish views, stops the preview, returns to role 2, stops the volume sampling,
     * stops publishing and clears the preview view, in that order.
     */
    public void stopPublish() {
        handlePublishStop(1, mPublishStreamID);
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": stop publishing(" + mPublishStreamID + ")", 1);
        stopPreview();
        isPublishing = false;
        setClientRole(2);
        stopGetVolume();
        stopPublishing();
        setPreviewView(null);
    }

    /**
     * For each view, a publish view leads to stopPublish, and a play view is stopped, muted and
     * has its remote video cleared. Every view is then freed, on the UI thread when an activity is
     * set.
     */
    public void stopAllStream() {
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) { // 正在推流
                stopPublish();
            } else if (viewLive.isPlayView()) {
                stopPlay(viewLive.getStreamID());
                String uid = viewLive.getUid();
                String streamId = viewLive.getStreamID();
                muteRemoteVideoStream(uid, true);
                setupRemoteVideo(null, uid, streamId, false, mIsJoinPublish);
            }
            // The enhanced-for variable is effectively final, so the Runnable can capture it
            // directly.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        viewLive.setFree();
                    }
                });
            } else {
                try {
                    viewLive.setFree();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the playback flags, stops retries, stops capture and publishing, then replaces the
     * four callbacks with null before leaving TRTC and the room. enterRoomResult returns to -1
     * until the next onEnterRoom.
     */
    public void logoutRoom() {
        enterRoomResult = -1;
        mIsShowPublishingVideo = false;
        mCurrentPlayingVideoStreamID = null;
        mCurrentPlayingVideoUid = null;
        mIsJoinPublish = false;
        mIsPublishingVideo = false;

        isRetryLogin = false;
        // Removes every pending message on mHandler, so a login retry already scheduled is dropped
        // as well as blocked by isRetryLogin.
        mHandler.removeCallbacksAndMessages(null);
        stopPreview(); // 先停止预览，先停止采集
        isPublishing = false;
        stopGetVolume();
        stopPublishing();
        setPreviewView(null);
        enableLoopback(false);

        setZegoLivePublisherCallback(null);
        setZegoLivePlayerCallback(null);
        setZegoRoomCallback(null);
        setZegoDeviceEventCallback(null);

        trtcEnd(); // 停止推旁路直播，并从房间中退出
        apiLogoutRoom(); // 退出房间
        RoomController.getInstance().setExistZegoRoom(false);
        LiveRoomStatusLogHelper.INSTANCE.writerLog("logoutRoom", 1);
    }

    /**
     * Stops and frees everything, then empties the list, so lookups find nothing until initViews
     * runs again.
     */
    public void releaseViewLive() {
        stopAllStream();
        mListViewLive.clear();
    }

    /**
     * Takes the rotation of the activity's default display; without an activity the engine's
     * orientation is left alone.
     */
    private void setAppOrientation() {
        if (mActivity == null) {
            return;
        }
        setAppOrientation(mActivity.getWindowManager().getDefaultDisplay().getRotation());
    }

    /**
     * 加入互动直播
     */
    public void joinLive() {
        // Publishes audio only with the camera off and starts publishing. If the user had not
        // joined yet, the recorded remote video is moved into the small play view. The user is
        // then marked joined and goes up mic on the TRTC side.
        setAppOrientation();
        publishStreamJoinLive();
        startPublishing();
        // Checked before mIsJoinPublish is set below, so the rebinding runs only on the first
        // join, and setupRemoteVideo there still receives false as its last argument.
        if (!mIsJoinPublish) {
            if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                String streamID = mCurrentPlayingVideoStreamID;
                String uid = mCurrentPlayingVideoUid;
                ViewLive playViewLive = getVlSmallViewPlay();
                if (playViewLive != null) {
                    showSmallViewPlay();
                    playViewLive.setUid(uid);
                    playViewLive.setStreamID(streamID);
                    playViewLive.setPlayView(true);
                    updatePlayView(streamID, playViewLive);
                    muteRemoteVideoStream(uid, false);
                    setupRemoteVideo(playViewLive, uid, streamID, true, mIsJoinPublish);
                    activateVideoPlayStream(streamID, true);
                }
            }
        }
        mIsJoinPublish = true;
        trtcUpMic();
    }

    public void disJoinLive() {
        // Leaves only the TRTC mic; publishing and mIsJoinPublish are left for rePlay and the
        // other paths to change.
        trtcDownMic();
    }

    /**
     * 退出互动推流后，重新拉取已记录的流
     */
    public void rePlay() {
        // Cleared first so the startPlay calls below take the non-joined branches. A preference
        // value of "0" skips the replay but keeps this reset.
        mIsJoinPublish = false;
        if (TextUtils.equals("0", PreferenceManager.getInstance().getEndTalkCdn())) {
            return;
        }
        // Iterates a copy because rePlayStop removes and startPlay re-adds entries; changing the
        // HashMap while iterating it would throw ConcurrentModificationException.
        final Map<String, Integer> playLogSnapshot = new HashMap<>(mStreamPlayLogMap);
        for (Map.Entry<String, Integer> entry : playLogSnapshot.entrySet()) {
            String streamId = entry.getKey();
            rePlayStop(streamId);
            startPlay(streamId);
            LiveRoomStatusLogHelper.INSTANCE.writerLog("rePlay: streamID: " + streamId, 1);
        }
    }

    /**
     * Unlike stopPlay, it skips handlePlayStop, so no loading cover appears, and it keeps the
     * recorded remote video ids.
     */
    private void rePlayStop(String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("rePlayStop: streamID: " + streamID, 1);
            releaseLiveView(streamID);
            stopPlayingStream(streamID);
            mStreamPlayLogMap.remove(streamID);
        }
    }

    /**
     * 普通房间：麦位切换时重新推流
     */
    public void switchMicMod() {
        // With flag 0 nothing happens. Otherwise the stream is stopped, orientation is refreshed,
        // the preview is rebuilt in the big view and publishing restarts.
        if (mPublishFlag == 0) {
            return;
        }
        stopPublish();
        setAppOrientation();
        publishStreamJoinPublish();
        startPublishing();
    }

    /**
     * 普通房间：开启视频时
     */
    public void changToLive() {
        // Needs a publish stream id. The host uid and this user's stream id go into the big view,
        // and the front camera starts both the preview and the TRTC local preview.
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        ViewLive publishViewLive = getVlBigView();
        if (publishViewLive != null) {
            showBigView();
            publishViewLive.setUid(getHostUid());
            publishViewLive.setStreamID(mPublishStreamID);
            publishViewLive.setPublishView(true);
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
            // 开启流量控制
            enableTrafficControl(3, true);

            // 默认开启前置摄像头
            boolean isFrontCamera = true;
            setFrontCam(isFrontCamera);
            enableCamera = isFrontCamera;
            enableCamera(isFrontCamera);
            setPreviewViewMode(1);
            setPreviewView(publishViewLive);
            startPreview();

            trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
        }
    }

    /**
     * 普通房间：停止推视频流
     */
    public void cancelToLive() {
        // Frees views by the host uid and by the user's own stream id, then turns the camera and
        // both previews off.
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": 释放 view 停止采集 (" + mPublishStreamID + ")", 1);
        releaseLiveViewByUid(getHostUid());
        releaseLiveView(mPublishStreamID);
        enableCamera = false;
        enableCamera(false);
        stopPreview(); // 先停止预览，先停止采集
        setPreviewView(null);
        trtcStopLocalPreview();
        // The remote video, if one is recorded, becomes visible in the small play view again.
        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            // 显示小窗口播放流
            showSmallViewPlay();
        }
        // If the user still publishes video, the preview moves to the small publish view; it is
        // only shown when mIsShowPublishingVideo asks for it.
        if (mIsPublishingVideo) {
            if (TextUtils.isEmpty(mPublishStreamID)) {
                return;
            }
            ViewLive smallViewPublish = getVlSmallViewPublish();
            if (smallViewPublish != null) {
                smallViewPublish.setStreamID(mPublishStreamID);
                smallViewPublish.setPublishView(true);
                LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
                // 开启流量控制
                enableTrafficControl(3, true);

                // 默认开启前置摄像头
                boolean isFrontCamera = true;
                setFrontCam(isFrontCamera);
                enableCamera = isFrontCamera;
                enableCamera(isFrontCamera);
                setPreviewViewMode(1);
                setPreviewView(smallViewPublish);
                startPreview();

                trtcStartLocalPreview(mCameraFacing == 1, smallViewPublish);
            }
            if (mIsShowPublishingVideo) {
                showSmallViewPublish();
            }
        }
    }

    /**
     * 普通房间：切换为语音房
     */
    public void changeToVoice(boolean isEndLive) {
        // Local TRTC video is stopped and muted first, and the host's views are freed before the
        // publish flag is checked.
        trtcStopLocalPreview();
        trtcMuteLocalVideo(true);
        // 先释放主播的窗口
        releaseLiveViewByUid(getHostUid());

        // With flag 0 the user's own views and camera are stopped without republishing, and the
        // microphone stays on unless the live show is ending.
        if (mPublishFlag == 0) {
            handlePublishStop(1, mPublishStreamID);
            enableCamera = false;
            enableCamera(false);
            enableMic(!isEndLive);
            stopPreview(); // 先停止预览，先停止采集
            setPreviewView(null);
            return;
        }
        // Other flags stop publishing entirely and, unless the show is ending, publish again as
        // audio only.
        stopPublish();
        if (!isEndLive) {
            setAppOrientation(); // 切换方向
            publishStreamToVoice();
            startPublishing();
        }
    }

    /**
     * Audio-only publish setup: stream id, publish flag 0, traffic control, camera off, microphone
     * on. It starts no preview.
     */
    private void publishStreamToVoice() {
        setPublishStreamID();
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        setPublishFlagJoinPublish();
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
        // 开启流量控制
        enableTrafficControl(3, true);

        // 默认关闭摄像头
        enableCamera = false;
        enableCamera(false);
        // 默认使用麦克风
        enableMic(true);
    }

    /**
     * 加入互动直播
     */
    private void publishStreamJoinLive() {
        // Same audio-only setup as publishStreamToVoice; joinLive calls startPublishing right
        // after it.
        setPublishStreamID();
        if (TextUtils.isEmpty(mPublishStreamID)) {
            return;
        }
        setPublishFlagJoinPublish();
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": prepare publishing(" + mPublishStreamID + ")", 1);
        // 开启流量控制
        enableTrafficControl(3, true);

        // 默认关闭摄像头
        enableCamera = false;
        enableCamera(false);
        // 默认使用麦克风
        enableMic(true);
    }

    public float getCaptureSoundLevel() {
        // volumeRun samples the same level every 500 ms while publishing.
        return apiGetCaptureSoundLevel();
    }

    public float getSoundLevelOfStream(String streamID) {
        return apiGetSoundLevelOfStream(streamID);
    }

    public void toggleSpeaker(boolean enable) {
        // 设置是否使用扬声器
        enableSpeaker(enable);
    }

    public void toggleMic(boolean enable) {
        // 开启或禁用麦克风
        enableMic(enable);
    }

    /**
     * Only when the recorded remote video is the host's are both ids cleared. A user who publishes
     * video then has their own preview marked for display.
     */
    public void beEndedVideo() {
        String hostStreamId = getHostStreamId();
        if (TextUtils.equals(mCurrentPlayingVideoStreamID, hostStreamId)) {
            // 正在播放主播的视频流
            mCurrentPlayingVideoStreamID = null;
            mCurrentPlayingVideoUid = null;
            if (mIsPublishingVideo) {
                mIsShowPublishingVideo = true;
            }
        }
    }

    /**
     * 在 观众加入语聊 的时候, 回到旁路直播时使用
     */
    public void changeToLiveAudience() {
        // Saves the display flag, tears down the host's remote video, and plays the host again in
        // the big view through both the stream call and the TRTC path. It then clears the recorded
        // video if it was the host's, rebinds any other recorded video, restores the user's own
        // preview if it was on show, and writes the saved flag back.
        boolean isShowPublishingVideo = mIsShowPublishingVideo;
        String hostUid = getHostUid();
        String hostStreamId = getHostStreamId();
        // The host's remote video is muted and unbound before the replay below binds it to the big
        // view again.
        muteRemoteVideoStream(hostUid, true);
        setupRemoteVideo(null, hostUid, hostStreamId, false, mIsJoinPublish);
        if (!TextUtils.isEmpty(hostStreamId)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog(": start play host stream(" + hostStreamId + ")", 1);
            releaseLiveView(hostStreamId);
            stopPlayingStream(hostStreamId);
            ViewLive playViewLive = getVlBigView();
            if (playViewLive != null) {
                playViewLive.setVisibility(View.VISIBLE);
                playViewLive.setUid(hostUid);
                playViewLive.setStreamID(hostStreamId);
                playViewLive.setPlayView(true);
                startPlayingStream(hostStreamId, playViewLive.getTextureView());
                activateAudioPlayStream(hostStreamId, true);
                activateVideoPlayStream(hostStreamId, true);
                setViewMode(1, hostStreamId);

                muteRemoteVideoStream(hostUid, false);
                setupRemoteVideo(playViewLive, hostUid, hostStreamId, false, mIsJoinPublish);
                handlePlaySucc(hostStreamId);

                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(hostUid);
                    trtcStartRemoteView(hostUid, playViewLive);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(hostUid);
                        trtcStartRemoteView(hostUid, playViewLive);
                    } else {
                        trtcStopPlayCDNStream(hostUid, hostStreamId);
                        trtcStartPlayCDNStream(hostUid, hostStreamId, playViewLive);
                    }
                }
            }
        }
        // Same rule as beEndedVideo: the host's stream no longer counts as the small remote video.
        if (TextUtils.equals(mCurrentPlayingVideoStreamID, hostStreamId)) {
            // 正在播放主播的视频流
            mCurrentPlayingVideoStreamID = null;
            mCurrentPlayingVideoUid = null;
            if (mIsPublishingVideo) {
                mIsShowPublishingVideo = true;
            }
        }
        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
        }
        // Uses the saved value, since switchVideoPlay may have cleared the field in between.
        if (isShowPublishingVideo && mIsPublishingVideo) {
            ViewLive publishViewLive = getVlSmallViewPublish();
            if (publishViewLive != null) {
                showSmallViewPublish();
                publishViewLive.setStreamID(mPublishStreamID);
                publishViewLive.setPublishView(true);
                setPreviewView(publishViewLive);
            }
        }
        mIsShowPublishingVideo = isShowPublishingVideo;

    }

    /**
     * 在 主播打开视频功能 的时候, 回到语聊房时使用
     */
    public void voiceToLiveConfirm() {
        // Anchors only: the recorded remote video is reactivated, then both own-video flags are
        // cleared.
        if (TextUtils.equals("anchor", roomRole)) {
            if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
                // 恢复播放视频流
                switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
            }
            mIsPublishingVideo = false;
            mIsShowPublishingVideo = false;
        }
    }

    public void switchCamera() {
        // With custom capture the controller switches the camera and mCameraFacing is not changed.
        // Otherwise 0 and 1 swap; any other value does nothing.
        if (wtEnabled) {
            WTCameraController.getInstance().switchCamera();
        } else {
            switch (mCameraFacing) {
                case 0:
                    setFrontCam(true);
                    mCameraFacing = 1;
                    break;
                case 1:
                    setFrontCam(false);
                    mCameraFacing = 0;
            }
        }
    }

    public void resumeCamera() {
        // Acts only after pauseCamera stopped a camera that was enabled. The preview is rebound to
        // the view holding the host stream id, if any, before the camera restarts.
        if (enableCamera && cameraPause) {
            ViewLive viewLive = getViewLiveByStreamID(getHostStreamId());
            if (viewLive != null) {
                setPreviewView(viewLive);
            }
            enableCamera(true);
            startPreview();
            cameraPause = false;
        }
    }

    public void pauseCamera() {
        // Does nothing while the camera is off, so resumeCamera will not turn on a camera the user
        // had disabled.
        if (enableCamera) {
            cameraPause = true;
            stopPreview();
            enableCamera(false);
        }
    }

    /** Whether pauseCamera turned the camera off and resumeCamera has not turned it back on. */
    public boolean isCameraPaused() {
        return cameraPause;
    }

    public void setPlayVolume(int volume, String streamID) {
        if (!TextUtils.isEmpty(streamID)) {
            apiSetPlayVolume(volume, streamID);
        }
    }

    /**
     * Mirrors the last camera state requested through the paths here; enableCamera(boolean) alone
     * does not update it.
     */
    private boolean enableCamera = false;
    private boolean cameraPause = false;

    /**
     * First view marked as a publish view, or null.
     */
    private ViewLive getPublishViewLive() {
        ViewLive publishViewLive = null;
        for (ViewLive viewLive : mListViewLive) {
            if (viewLive.isPublishView()) {
                publishViewLive = viewLive;
                break;
            }
        }
        return publishViewLive;
    }

    /**
     * Restarts the camera and both previews in the publish view, if there is one. The TRTC preview
     * is asked for the front camera whatever mCameraFacing holds.
     */
    public void onResume() {
        ViewLive publishViewLive = getPublishViewLive();
        if (publishViewLive != null) {
            stopPreview();
            enableCamera(false);
            trtcStopLocalPreview();
            setPreviewView(publishViewLive);
            enableCamera(true);
            startPreview();
            trtcStartLocalPreview(true, publishViewLive);
        }
    }

    public void startVideo() {
        // Needs a publish stream id, otherwise it only logs.
        if (TextUtils.isEmpty(mPublishStreamID)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startVideo: 推流流id : mPublishStreamID = " + mPublishStreamID, 1);
            return;
        }
        ViewLive smallViewPublish = getVlSmallViewPublish();
        if (smallViewPublish != null) {
            showSmallViewPublish();
            smallViewPublish.setStreamID(mPublishStreamID);
            smallViewPublish.setPublishView(true);
            LiveRoomStatusLogHelper.INSTANCE.writerLog("startVideo: prepare publishing(" + mPublishStreamID + ")", 1);

            // 开启流量控制
            enableTrafficControl(3, true);
            // 默认开启前置摄像头
            boolean isFrontCamera = true;
            setFrontCam(isFrontCamera);
            enableCamera = true;
            enableCamera(true);
            setPreviewView(smallViewPublish);
            setPreviewViewMode(1);
            startPreview();
            trtcStartLocalPreview(mCameraFacing == 1, smallViewPublish);
            trtcMuteLocalVideo(false);

            // Both flags are set only when the small publish view exists; without it nothing
            // happens beyond the log.
            mIsPublishingVideo = true;
            mIsShowPublishingVideo = true;
        }
    }

    public void endVideo() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("endVideo: 释放 view 停止采集 (" + mPublishStreamID + ")", 1);
        // Views are freed both by this user's uid and by the publish stream id, since either one
        // may mark the preview.
        releaseLiveViewByUid(String.valueOf(PreferenceManager.getInstance().getUserId()));
        releaseLiveView(mPublishStreamID);

        enableCamera = false;
        enableCamera(false);
        stopPreview(); // 先停止预览，先停止采集
        trtcStopLocalPreview();
        trtcMuteLocalVideo(true);
        setPreviewView(null);

        mIsPublishingVideo = false;
        mIsShowPublishingVideo = false;
        // Once the user's own video stops, the recorded remote video is switched on again in the
        // small play view.
        if (!TextUtils.isEmpty(mCurrentPlayingVideoStreamID) || !TextUtils.isEmpty(mCurrentPlayingVideoUid)) {
            switchVideoPlay(mCurrentPlayingVideoUid, mCurrentPlayingVideoStreamID, true);
        }
    }

    public void showBackViewLive() {
        showSmallViewPublish();
    }


    /**
     * 激活/停止视频流
     *
     * @param streamId streamId
     * @param active   true：激活视频流；false：停止视频流
     */
    public void activateVideoPlayStream(String streamId, boolean active) {
        if (TextUtils.isEmpty(streamId)) {
            // Empty ids are ignored.
            return;
        }
        apiActivateVideoPlayStream(streamId, active);
    }

    /**
     * Only 0 and 1 are handled by switchCamera; trtcStartLocalPreview receives true when this is
     * 1.
     */
    private int mCameraFacing = 1; // 1：前置摄像头/0：后置摄像头

    /**
     * Shows or hides one remote video in the small play view. A joined user tears the old video
     * down and binds the new one with engine calls chosen by mTrtcIsUpMic and play type. A user
     * not joined keeps the old stream as audio. With active false the named stream loses video and
     * the recorded ids are cleared. Returns at once when both ids are empty.
     */
    public void switchVideoPlay(String uidNew, String streamIdNew, boolean active) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("switchVideoPlay: uidNew = " + uidNew + " streamIdNew = " + streamIdNew, 1);
        if (TextUtils.isEmpty(uidNew) && TextUtils.isEmpty(streamIdNew)) {
            return;
        }
        if (mIsJoinPublish) {// 如果在麦上
            if (active) {// 播放视频流
                String uidOld = mCurrentPlayingVideoUid;
                String streamIdOld = mCurrentPlayingVideoStreamID;

                // An empty recorded uid is taken as the host's, so the host's remote view is the
                // one torn down.
                if (TextUtils.isEmpty(uidOld)) {
                    uidOld = getHostUid();
                }
                // Teardown runs only when a recorded stream id exists.
                if (!TextUtils.isEmpty(streamIdOld)) {
                    // 关闭原来的播放
                    updatePlayView(streamIdOld, null);
                    muteRemoteVideoStream(uidOld, true);
                    setupRemoteVideo(null, uidOld, streamIdOld, false, mIsJoinPublish);
                    releaseLiveView(streamIdOld);
                    activateVideoPlayStream(streamIdOld, false);

                    // Up mic or play type "qq" stop the old TRTC remote view. Otherwise the old
                    // CDN stream restarts with no view, which keeps its audio.
                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uidOld);
                        releaseLiveViewByUid(uidOld);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uidOld);
                            releaseLiveViewByUid(uidOld);
                        } else {
                            trtcStopPlayCDNStream(uidOld, streamIdOld);
                            trtcStartPlayCDNStream(uidOld, streamIdOld, null);
                        }
                    }
                }
                // 停止播放zego或者CDN流
                if (!TextUtils.equals("0", zego_enable_prefix)) {
                    // Stopped so that the restart on the TextureView below begins from a stopped
                    // stream; with "0" the stream is kept and rebound instead.
                    stopPlayingStream(streamIdNew);
                }
                ViewLive playViewLive = getVlSmallViewPlay();
                if (playViewLive != null) {
                    showSmallViewPlay();
                    playViewLive.setUid(uidNew);
                    playViewLive.setStreamID(streamIdNew);
                    playViewLive.setPlayView(true);

                    if (TextUtils.equals("0", zego_enable_prefix)) {
                        updatePlayView(streamIdNew, playViewLive);
                    } else {
                        // TextureView在streamIdNew上播放
                        startPlayingStream(streamIdNew, playViewLive.getTextureView());
                    }
                    activateAudioPlayStream(streamIdNew, true);
                    activateVideoPlayStream(streamIdNew, true);
                    muteRemoteVideoStream(uidNew, false);
                    setupRemoteVideo(playViewLive, uidNew, streamIdNew, true, mIsJoinPublish);
                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uidNew);
                        trtcStartRemoteView(uidNew, playViewLive);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uidNew);
                            trtcStartRemoteView(uidNew, playViewLive);
                        } else {
                            trtcStopPlayCDNStream(uidNew, streamIdNew);
                            trtcStartPlayCDNStream(uidNew, streamIdNew, playViewLive);
                        }
                    }

                    // The new ids are recorded only when the small play view exists; without it no
                    // engine call runs and the state stays unchanged.
                    mCurrentPlayingVideoStreamID = streamIdNew;
                    mCurrentPlayingVideoUid = uidNew;
                    mIsShowPublishingVideo = false;
                }
            } else {// 停止播放视频流
                // While the user publishes video, their preview returns through startVideo when
                // the remote video is switched off.
                if (mIsPublishingVideo) {
                    startVideo();
                }
                // TextureView在streamIdNew上停止播放
                updatePlayView(streamIdNew, null);
                muteRemoteVideoStream(uidNew, true);
                setupRemoteVideo(null, uidNew, streamIdNew, false, mIsJoinPublish);

                activateVideoPlayStream(streamIdNew, false);
                releaseLiveView(streamIdNew);
                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(uidNew);
                    releaseLiveViewByUid(uidNew);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                        releaseLiveViewByUid(uidNew);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, null);
                    }
                }
                // 清空当前播放的视频流信息
                mCurrentPlayingVideoStreamID = null;
                mCurrentPlayingVideoUid = null;
            }
        } else {// 如果在旁路直播上
            if (active) {// 播放视频流
                String uidOld = mCurrentPlayingVideoUid;
                String streamIdOld = mCurrentPlayingVideoStreamID;
                // Not joined: the old stream is stopped and restarted as audio with the audio
                // suffix, so the user keeps hearing it.
                if (TextUtils.isEmpty(uidOld)) {// 原来在播放主播流
                    uidOld = getHostUid();
                }
                if (!TextUtils.isEmpty(streamIdOld)) { // 原来播放的不为空
                    updatePlayView(streamIdOld, null);
                    muteRemoteVideoStream(uidOld, true);
                    setupRemoteVideo(null, uidOld, streamIdOld, false, mIsJoinPublish);
                    releaseLiveView(streamIdOld);
                    stopPlayingStream(streamIdOld);
                    startPlayingStream(streamIdOld, null, live_audio_suffix);
                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uidOld);
                        releaseLiveViewByUid(uidOld);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uidOld);
                            releaseLiveViewByUid(uidOld);
                        } else {
                            trtcStopPlayCDNStream(uidOld, streamIdOld);
                            trtcStartPlayCDNStream(uidOld, streamIdOld, null);
                        }
                    }
                }
                // The new stream is stopped before playing again on the TextureView, so any
                // earlier audio-only play is replaced.
                stopPlayingStream(streamIdNew);
                ViewLive playViewLive = getVlSmallViewPlay();
                if (playViewLive != null) {
                    showSmallViewPlay();
                    playViewLive.setUid(uidNew);
                    playViewLive.setStreamID(streamIdNew);
                    playViewLive.setPlayView(true);
                    startPlayingStream(streamIdNew, playViewLive.getTextureView());
                    activateAudioPlayStream(streamIdNew, true);
                    activateVideoPlayStream(streamIdNew, true);
                    setViewMode(1, streamIdNew);
                    muteRemoteVideoStream(uidNew, false);
                    setupRemoteVideo(playViewLive, uidNew, streamIdNew, true, mIsJoinPublish);
                    if (mTrtcIsUpMic) {
                        trtcStopRemoteView(uidNew);
                        trtcStartRemoteView(uidNew, playViewLive);
                    } else {
                        if (isPlayTypeQQ()) {
                            trtcStopRemoteView(uidNew);
                            trtcStartRemoteView(uidNew, playViewLive);
                        } else {
                            trtcStopPlayCDNStream(uidNew, streamIdNew);
                            trtcStartPlayCDNStream(uidNew, streamIdNew, playViewLive);
                        }
                    }

                    mCurrentPlayingVideoStreamID = streamIdNew;
                    mCurrentPlayingVideoUid = uidNew;
                }
            } else {// 停止播放视频流
                // TextureView在streamIdNew上停止播放
                releaseLiveView(streamIdNew);
                // Switching off video here keeps the stream playing as audio.
                stopPlayingStream(streamIdNew);
                startPlayingStream(streamIdNew, null, live_audio_suffix);

                muteRemoteVideoStream(uidNew, true);
                setupRemoteVideo(null, uidNew, streamIdNew, false, mIsJoinPublish);
                if (mTrtcIsUpMic) {
                    trtcStopRemoteView(uidNew);
                    releaseLiveViewByUid(uidNew);
                } else {
                    if (isPlayTypeQQ()) {
                        trtcStopRemoteView(uidNew);
                        releaseLiveViewByUid(uidNew);
                    } else {
                        trtcStopPlayCDNStream(uidNew, streamIdNew);
                        trtcStartPlayCDNStream(uidNew, streamIdNew, null);
                    }
                }
                // 清空当前播放的视频流信息
                mCurrentPlayingVideoStreamID = null;
                mCurrentPlayingVideoUid = null;
            }
        }
    }


    ////////////////////////// ******* 调用ZEGO API接口 ******* //////////////////////////

    private void setPreviewView(ViewLive viewLive) {
        // Forwards to RoomApiManager; passing null clears the preview binding as far as this class
        // is concerned.
        RoomApiManager.setPreviewView(viewLive);
    }

    private void updatePlayView(String streamID, ViewLive viewLive) {
        // Each rebind also sets view mode 1 on that stream.
        RoomApiManager.updatePlayView(streamID, viewLive);
        setViewMode(1, streamID);
    }

    private void setViewMode(int viewMode, String streamID) {
        RoomApiManager.setViewMode(viewMode, streamID);
    }

    private void apiLogoutRoom() {
        RoomApiManager.logoutRoom();
    }

    // 开启或关闭流量控制
    private void enableTrafficControl(int properties, boolean enable) {
        RoomApiManager.enableTrafficControl(properties, enable);
    }

    private void setFrontCam(final boolean isFrontCam) {
        RoomApiManager.setFrontCam(isFrontCam);
    }

    /**
     * 开启/关闭摄像头
     *
     * @param enable 开启(true)/关闭(false)
     */
    public void enableCamera(boolean enable) {
        RoomApiManager.enableCamera(enable);
    }

    /**
     * 开启或关闭麦克风
     */
    private void enableMic(boolean enable) {
        RoomApiManager.enableMic(enable);
    }

    private void setPreviewViewMode(int viewMode) {
        RoomApiManager.setPreviewViewMode(viewMode);
    }

    private void startPreview() {
        RoomApiManager.startPreview();
    }

    public void stopPreview() {
        RoomApiManager.stopPreview();
    }

    private void enableAEC(boolean enable) {
        RoomApiManager.enableAEC(enable);
    }

    private boolean startPublishing(String streamID, String title, int publishFlag) {
        return RoomApiManager.startPublishing(streamID, title, publishFlag);
    }

    private void updateStreamExtraInfo(String info) {
        RoomApiManager.updateStreamExtraInfo(info);
    }

    private void stopPlayingStream(String streamId) {
        RoomApiManager.stopPlayingStream(streamId);
    }

    // 从CDN拉流
    private boolean startPlayingStreamFromCDN(String streamID, View renderView) {
        // Every play wrapper passes the current mIsJoinPublish, so the same call behaves
        // differently before and after joinLive.
        return RoomApiManager.startPlayingStreamFromCDN(streamID, renderView, this.mIsJoinPublish);
    }

    private boolean startPlayingStream(String streamID, View renderView) {
        return RoomApiManager.startPlayingStream(streamID, renderView, this.mIsJoinPublish);
    }

    private boolean startPlayingStream(String streamID, View renderView, String streamType) {
        // streamType carries the audio suffix when a stream should be heard without video.
        return RoomApiManager.startPlayingStream(streamID, renderView, this.mIsJoinPublish, streamType);
    }

    private void activateAudioPlayStream(String streamId, boolean active) {
        RoomApiManager.activateAudioPlayStream(streamId, active);
    }

    private void stopPublishing() {
        RoomApiManager.stopPublishing();
    }

    private void enableLoopback(boolean enable) {
        RoomApiManager.enableLoopback(enable);
    }

    private void setAppOrientation(int orientation) {
        RoomApiManager.setAppOrientation(orientation);
    }

    private float apiGetCaptureSoundLevel() {
        return RoomApiManager.getCaptureSoundLevel();
    }

    private float apiGetSoundLevelOfStream(String streamID) {
        return RoomApiManager.getSoundLevelOfStream(streamID);
    }

    private void enableSpeaker(boolean enabled) {
        RoomApiManager.enableSpeaker(enabled);
    }

    private void apiSetPlayVolume(int volume, String streamID) {
        RoomApiManager.setPlayVolume(volume, streamID);
    }

    private void apiActivateVideoPlayStream(String streamID, boolean enable) {
        RoomApiManager.activateVideoPlayStream(streamID, enable);
    }

    // 此函数含有回调函数
    private void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        RoomApiManager.setZegoLivePublisherCallback(callback);
    }

    // 此函数含有回调函数
    private void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        RoomApiManager.setZegoLivePlayerCallback(callback);
    }

    private void setZegoRoomCallback(final IZegoRoomCallback callback) {
        RoomApiManager.setZegoRoomCallback(callback);
    }

    private void setZegoDeviceEventCallback(final IZegoDeviceEventCallback callback) {
        RoomApiManager.setZegoDeviceEventCallback(callback);
    }

    private boolean loginRoom(int uid, String roomId, int iRole, final IZegoLoginCompletionCallback callback) {
        return RoomApiManager.loginRoom(uid, roomId, iRole, callback);
    }

    private boolean isMediaServerNetWorkError(int code) {
        return RoomApiManager.isMediaServerNetWorkError(code);
    }

    private boolean isReqFrequencyLimitError(int code) {
        return RoomApiManager.isReqFrequencyLimitError(code);
    }

    private void setVideoSource() {
        RoomApiManager.setVideoSource();
    }

    private void setChannelProfile(int iChannelProfile) {
        RoomApiManager.setChannelProfile(iChannelProfile);
    }

    private void enableVideo() {
        RoomApiManager.enableVideo();
    }

    private void setVideoProfile() {
        RoomApiManager.setVideoProfile();
    }

    private void enableAudioVolumeIndication(int iInterval, int iSmooth) {
        RoomApiManager.enableAudioVolumeIndication(iInterval, iSmooth);
    }

    private void setClientRole(int iRole) {
        RoomApiManager.setClientRole(iRole);
    }

    public void muteRemoteAudioStream(String uid, boolean muted) {
        RoomApiManager.muteRemoteAudioStream(uid, muted);
    }

    // 开启（mute = false） 或 关闭（mute = true）指定远程用户的视频流
    private void muteRemoteVideoStream(String uid, boolean mute) {
        RoomApiManager.muteRemoteVideoStream(uid, mute);
    }

    private int setupRemoteVideo(ViewLive viewLive, String uid, String streamId, boolean renderFullScreen, boolean renderMirror) {
        // The stream id is wrapped with the play prefix and suffix, for example "a_" + "42" + "_b"
        // gives "a_42_b"; onUserOffline's empty id gives just prefix plus suffix.
        return RoomApiManager.setupRemoteVideo(viewLive, uid, live_play_prefix + streamId + live_play_suffix, renderFullScreen, renderMirror);
    }

    private void joinChannel(String channelName, int uid) {
        RoomApiManager.joinChannel(channelName, uid);
    }

    private void setIRtcEngineEventHandler() {
        // Handles channel events. onUserJoined, the host's first frame and volume reports are
        // posted to mActivity's UI thread, so an activity must be set while the channel is active;
        // onUserOffline runs on the callback's thread.
        RoomApiManager.setIRtcEngineEventHandler(new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onJoinChannelSuccess: channel: " + channel + " uid: " + uid + " elapsed: " + elapsed, 1);
            }

            @Override
            public void onUserJoined(final int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserJoined: uid: " + uid + " elapsed: " + elapsed, 1);
                // 加载远端视频
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hops to the UI thread before binding views for the joined user.
                        RoomManager.this.onUserJoined(String.valueOf(uid));
                    }
                });
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserOffline: uid: " + uid + " reason: " + reason, 1);
                // Called directly; the view release inside posts itself to the UI thread when an
                // activity is set.
                RoomManager.this.onUserOffline(String.valueOf(uid));
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onFirstRemoteVideoFrame: uid: " + uid + " width: " + width + " height: " + height + " elapsed: " + elapsed, 1);
                // 主播首帧到达，结束加载
                if (TextUtils.equals(String.valueOf(uid), getHostUid())) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
                            if (roomHelper != null) {
                                LiveRoomPresenter presenter = roomHelper.getLiveRoomPresenter();
                                if (presenter != null && roomHelper.getLiveRoomFragment() != null && roomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                                    WidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                                    if (widgetsHelper != null) {
                                        widgetsHelper.loadingFinish();
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                super.onAudioVolumeIndication(speakers, totalVolume);
                // Posts one UI-thread task per speaker in the report.
                for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                    final int uid = speaker.uid;
                    final int volume = speaker.volume;
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("onAudioVolumeIndication: uid: " + uid + " volume: " + volume + " totalVolume: " + totalVolume + " speakers length: " + speakers.length, 1);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // uid 为 0 表示自己
                            String userId = uid == 0 ? String.valueOf(PreferenceManager.getInstance().getUserId()) : String.valueOf(uid);
                            RoomManager.this.updateAudioVolumeIndication(userId, volume);
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty uid counts as existing, mirroring isStreamExisted.
     */
    private boolean isUidExisted(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return true;
        }
        boolean exist = false;
        for (ViewLive viewLive : mListViewLive) {
            if (TextUtils.equals(userId, viewLive.getUid())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Frees every view whose uid matches, posting to the UI thread when an activity is set.
     */
    private void releaseLiveViewByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        ViewLive viewLive;
        final int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            viewLive = mListViewLive.get(i);
            if (TextUtils.equals(uid, viewLive.getUid())) {
                final ViewLive freeViewLive = viewLive;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            freeViewLive.setFree();
                        }
                    });
                } else {
                    try {
                        viewLive.setFree();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A uid already in a view is released first. The user's video is muted, and in live rooms only
     * the host is unmuted and bound to the big view; every other user stays muted.
     */
    private void onUserJoined(String uid) {
        if (TextUtils.isEmpty(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserJoined empty: " + uid, 1);
            return;
        }
        if (isUidExisted(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserJoined 已存在 uid: " + uid, 1);
            showToast("onUserJoined 已存在 uid: " + uid);
            releaseLiveViewByUid(uid);
        }
        // 先停止播放
        muteRemoteVideoStream(uid, true);
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onUserJoined uid(" + uid + ")", 1);
        if (TextUtils.equals("live", roomType)) {
            // 直播间只播放主播
            if (TextUtils.equals(uid, getHostUid())) {
                ViewLive playViewLive = getVlBigView();
                if (playViewLive != null) {
                    playViewLive.setVisibility(View.VISIBLE);
                    playViewLive.setUid(uid);
                    playViewLive.setPlayView(true);
                    muteRemoteVideoStream(uid, false);
                    setupRemoteVideo(playViewLive, uid, getHostStreamId(), false, mIsJoinPublish);
                }
            }

        }
    }

    /**
     * Frees the user's views, shows the loading cover if the host left, then mutes the user and
     * clears their remote video with an empty stream id.
     */
    private void onUserOffline(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onUserOffline uid(" + uid + ")", 1);
        releaseLiveViewByUid(uid);
        if (TextUtils.equals(uid, getHostUid())) {
            // 如果主播离线
            showLoadingView();
        }
        // 停止播放
        muteRemoteVideoStream(uid, true);
        setupRemoteVideo(null, uid, "", false, mIsJoinPublish);
    }

    /**
     * Resets loaded_video, restores the room background and shows the loading animation, only when
     * the live fragment's activity has been created.
     */
    private void showLoadingView() {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserOffline: 主播离线，显示加载中动画及封面图", 1);
        BaseRoomHelper roomHelper = RoomController.getInstance().getBaseRoomHelper();
        if (roomHelper != null) {
            LiveRoomPresenter presenter = roomHelper.getLiveRoomPresenter();
            if (presenter != null && roomHelper.getLiveRoomFragment() != null && roomHelper.getLiveRoomFragment().getOnActivityCreated()) {
                WidgetsHelper widgetsHelper = presenter.getWidgetsHelper();
                if (widgetsHelper != null) {
                    widgetsHelper.loaded_video = false;
                    widgetsHelper.setRoomBackground();
                    widgetsHelper.showLoading(); // 显示加载动画与封面图
                }
            }
        }
    }

    private void updateAudioVolumeIndication(String uid, int volume) {
        // Forwards only when a room helper exists; TRTC volume reports also arrive here.
        if (RoomController.getInstance().getBaseRoomHelper() != null) {
            RoomController.getInstance().getBaseRoomHelper().updateAudioVolumeIndication(uid, volume);
        }
    }

    /**
     * 开始拉PK流
     */
    public void startPlayPKStream(TalkUserList talkUserList) {
        // Resets both PK shields, then starts the PK host's stream by api type and switches the
        // layout to PK mode. ZEGO plays the stream directly. On TRTC an anchor on the same server
        // connects to the other room, and otherwise pulls the PK host by CDN. An audience member's
        // route depends on mTrtcIsUpMic, play type and server.
        shieldPkHostVideo = false;
        shieldPkHostAudio = false;
        showToast("对方主播的room_server: " + getPkHostRoomServer());
        if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
            startPlay(getPkHostStreamId());
        } else if (RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC) {
            mTrtcIsPK = true;
            if (TextUtils.equals("anchor", roomRole)) {
                if (isSameRoomServer()) {
                    JSONObject object = new JSONObject();
                    try {
                        // The PK uid is parsed as an Integer; a null or non-numeric uid throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        object.put("roomId", Integer.valueOf(getPkHostUid()));
                        object.put("userId", getPkHostUid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RoomApiManager.trtcConnectOtherRoom(object.toString());
                } else {
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = getPkHostUid();
                    userInfo.streamId = getPkHostStreamId();
                    trtcOnUserAdd(userInfo);
                }
            } else {
                // An up-mic audience member pulls the PK host by CDN unless both share a server
                // and the PK talk type is "qq"; that case waits for onUserVideoAvailable to bind a
                // remote view.
                if (mTrtcIsUpMic) {
                    if (isSameRoomServer()) {
                        if (!isTalkPlayPKAnchorTypeQQ()) {
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserAdd(userInfo);
                        }
                    } else {
                        // 在麦上
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserAdd(userInfo);
                    }
                } else {
                    // With play type "qq" only a different server needs a CDN pull; the same
                    // server is covered by TRTC remote views.
                    if (isPlayTypeQQ()) {
                        if (!isSameRoomServer()) {
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserAdd(userInfo);
                        }
                    } else {
                        // 旁路直播
                        talkUserList.setMaster_online(1);
                        // Sets master_online on the caller's list object itself, then sends the
                        // list so the host and PK host are pulled by CDN.
                        trtcUpdateUserInfoList(talkUserList);
                    }
                }
            }
        }
        // The layout switches to PK mode even when no branch above started a stream.
        changeViewToPKMode();
    }

    /**
     * 停止拉PK流
     */
    public void stopPlayPKStream(TalkUserList talkUserList) {
        // Undoes startPlayPKStream along the same branches: disconnect the other room, remove the
        // CDN user, or resend the user list.
        if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
            stopPlay(getPkHostStreamId());
        } else if (RoomApiManager.getApiType() == RoomApiManager.ApiType.TRTC) {
            mTrtcIsPK = false;
            if (TextUtils.equals("anchor", roomRole)) {
                if (isSameRoomServer()) {
                    RoomApiManager.trtcDisconnectOtherRoom();
                } else {
                    MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                    userInfo.userId = getPkHostUid();
                    userInfo.streamId = getPkHostStreamId();
                    trtcOnUserDel(userInfo);
                }
            } else {
                if (mTrtcIsUpMic) {
                    if (isSameRoomServer()) {
                        if (!isTalkPlayPKAnchorTypeQQ()) {
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserDel(userInfo);
                        }
                    } else {
                        // 在麦上
                        MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                        userInfo.userId = getPkHostUid();
                        userInfo.streamId = getPkHostStreamId();
                        trtcOnUserDel(userInfo);
                    }
                } else {
                    if (isPlayTypeQQ()) {
                        if (!isSameRoomServer()) {
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserDel(userInfo);
                        }
                    } else {
                        // 旁路直播
                        talkUserList.setMaster_online(1);
                        trtcUpdateUserInfoList(talkUserList);
                    }
                }
            }
        }
        // Cleared only after the branches above, since they read these values.
        setPkHostStreamId(null);
        setPkHostUid(null);
        setPkHostRoomServer(null);
        changeViewToLiveMode();
    }

    /**
     * Shows the PK view and shrinks the big view group to a band under the top bar: 97 dp plus the
     * status bar height where it applies. The height is about 0.86 of the screen width, roughly
     * 930 px on a 1080-pixel-wide screen.
     */
    public void changeViewToPKMode() {
        LinearLayout llBigViewGroup = getLlBigViewGroup();
        if (llBigViewGroup != null) {
            ViewLive pkViewLive = getVlPKView();
            if (pkViewLive != null) {
                pkViewLive.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBigViewGroup.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
                // The status bar height is added on KitKat before Lollipop, and on Lollipop and
                // later only for notched screens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OtherUtils.hasNotchScreen(mActivity)) {
                    statusBarHeight = 0;
                }
                layoutParams.topMargin = ScreenUtil.dip2px(97) + statusBarHeight;
            } else {
                layoutParams.topMargin = ScreenUtil.dip2px(97);
            }
            layoutParams.height = (int) (OtherUtils.getScreenWidth(mActivity) * 0.8611111f);
            llBigViewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * Hides the PK view and returns the group to full size with no margins.
     */
    public void changeViewToLiveMode() {
        ViewLive pkViewLive = getVlPKView();
        if (pkViewLive != null) {
            pkViewLive.setVisibility(View.GONE);
        }
        LinearLayout llBigViewGroup = getLlBigViewGroup();
        if (llBigViewGroup != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBigViewGroup.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            llBigViewGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holds the formatted capture levels sampled while publishing, oldest first, at most 10
     * entries.
     */
    private ArrayDeque<String> volumeQueue = new ArrayDeque<>();
    private Handler handler = new Handler();
    // 每 500ms 采集一次音量，最多保留最近 10 个
    private Runnable volumeRun = new Runnable() {
        @Override
        public void run() {
            // Formatted with two decimals in the device's default locale, so 0.5 becomes "0.50",
            // or "0,50" where the comma is the decimal mark.
            String volume = String.format(Locale.getDefault(), "%.2f", getCaptureSoundLevel());
            // Drops the oldest sample before adding, so with a 500 ms period the queue covers
            // about the last five seconds.
            if (volumeQueue.size() >= 10) {
                volumeQueue.pollFirst();
            }
            volumeQueue.offerLast(volume);
            // Removing before reposting keeps a single pending run, even if startGetVolume posted
            // another.
            handler.removeCallbacks(volumeRun);
            handler.postDelayed(volumeRun, 500);
        }
    };

    private void startGetVolume() {
        // Starts from an empty queue and a single pending run.
        volumeQueue.clear();
        handler.removeCallbacks(volumeRun);
        handler.post(volumeRun);
    }

    private void stopGetVolume() {
        handler.removeCallbacks(volumeRun);
        volumeQueue.clear();
    }

    /**
     * Joins the samples oldest first with commas and then empties the queue; ["0.10","0.35"] gives
     * "0.10,0.35" and an empty queue gives "".
     */
    public String getVolumeQueue() {
        if (volumeQueue == null) {
            return "";
        }
        Iterator<String> iterator = volumeQueue.iterator();
        if (iterator.hasNext()) {
            StringBuilder volume = new StringBuilder();
            while (true) {
                volume.append(iterator.next());
                if (iterator.hasNext()) {
                    volume.append(',');
                } else {
                    break;
                }
            }
            volumeQueue.clear();
            return volume.toString();
        }
        return "";
    }


    //////////////////////////////////////// QQ//云通信/////////////////////////////////////////////
    private boolean mTrtcIsUpMic = false;  //是否是跟腾讯有链接的
    /**
     * True between startPlayPKStream and stopPlayPKStream on TRTC; trtcUpdateUserInfoList adds the
     * PK host to the CDN list while it is set.
     */
    private boolean mTrtcIsPK = false;
    /**
     * -1 until onEnterRoom reports a result; trtcBegin and logoutRoom reset it.
     */
    private long enterRoomResult = -1;

    public long getEnterRoomResult() {

        return enterRoomResult;
    }

    /**
     * Resets the TRTC flags, registers the listener and applies the cloud parameters. Audio mode 1
     * turns on both gain control and noise suppression and any other mode turns them off. Local
     * video starts muted. Anchors go up mic: live anchors preview in the big view, while other
     * anchors enter and push through trtcStartPublish. An audience member enters the room when the
     * play type is "qq", and in a live room otherwise sends a host-only user list for CDN pulling.
     */
    private void trtcBegin() {
        Log.d(TAG, "trtcBegin: 1");
        enterRoomResult = -1;
        mTrtcIsUpMic = false;
        mTrtcIsPK = false;
        trtcSetTRTCListener();
        RoomApiManager.trtcSetTRTCCloudParam();

        boolean audioProcessingOn = PreferenceManager.getInstance().getAudioMode() == 1;
        trtcEnableAGC(audioProcessingOn);
        trtcEnableANS(audioProcessingOn);

        // Muted at the start; startVideo is where local video is unmuted.
        trtcMuteLocalVideo(true);
        if (wtEnabled) {
            RoomApiManager.trtcSetCustomVideoCapture();
        }
        if (TextUtils.equals("anchor", roomRole)) {
            mTrtcIsUpMic = true;
            trtcStartLocalAudio();
            if (TextUtils.equals("live", roomType)) {
                ViewLive publishViewLive = getVlBigView();
                if (publishViewLive != null) {
                    publishViewLive.setVisibility(View.VISIBLE);
                    publishViewLive.setUid(getHostUid());
                    publishViewLive.setStreamID(getHostStreamId());
                    publishViewLive.setPublishView(true);
                    setPreviewView(publishViewLive);
                    trtcStartLocalPreview(mCameraFacing == 1, publishViewLive);
                }
            } else {
                trtcStartPublish();
            }
        } else {
            if (isPlayTypeQQ()) {
                // 以观众身份进入房间
                String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
                setPublishStreamID();
                // Enters as role 21 with this user's own stream id, after setPublishStreamID has
                // copied it.
                trtcEnterRoom(roomId, uid, PreferenceManager.getInstance().getUserTlsSign(), 21, mPublishStreamID, 1);
            } else {
                if (TextUtils.equals("live", roomType)) {
                    // A list with master_online 1 and no seats makes trtcUpdateUserInfoList pull
                    // only the host.
                    TalkUserList talkUserList = new TalkUserList();
                    talkUserList.setMaster_online(1);
                    talkUserList.setSeat_list_data(new ArrayList<TalkUserList.SeatData>());
                    trtcUpdateUserInfoList(talkUserList);
                }
            }
        }
        Log.d(TAG, "trtcBegin: 2");
    }

    //主播进入房间并开始推流
    public void trtcStartPublish() {
        // Anchors only: enters the room as role 20 and pushes to the push prefix, stream id and
        // push suffix joined together.
        if (TextUtils.equals("anchor", roomRole)) {
            setPublishStreamID();
            String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
            trtcEnterRoom(roomId, uid, PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 1);
            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        }
    }

    //角色不同。需要退的东西不同
    private void trtcEnd() {
        // Stops pushing, audio and preview, then exits for anchors, for play type "qq" and for
        // up-mic users. A CDN-only audience member skips the exit but still has the up-mic flag
        // cleared.
        if (TextUtils.equals("anchor", roomRole) || isPlayTypeQQ() || mTrtcIsUpMic) {
            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            trtcExitRoom();
        }
        mTrtcIsUpMic = false;
    }

    //上麦
    private void trtcUpMic() {
        // With play type "qq" the user is already in the room, so only the role changes to 20 and
        // pushing starts. Otherwise the views other than the PK view are freed on TRTC, then the
        // user enters as role 20 and pushes. mPublishStreamID comes from publishStreamJoinLive,
        // which joinLive runs first.
        if (isPlayTypeQQ()) {
            mTrtcIsUpMic = true;
            trtcStartLocalAudio();
            trtcSwitchRole(20);
            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        } else {
            RoomApiManager.trtcUpMic();
            //旁路直播需要先停止拉流
            if (RoomApiManager.ApiType.TRTC == RoomApiManager.getApiType()) {
                for (final ViewLive viewLive : mListViewLive) {
                    if (viewLive != getVlPKView()) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewLive.setFree();
                                }
                            });
                        } else {
                            try {
                                viewLive.setFree();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            mTrtcIsUpMic = true;
            trtcStartLocalAudio();
            String uid = String.valueOf(PreferenceManager.getInstance().getUserId());
            trtcEnterRoom(roomId, uid, PreferenceManager.getInstance().getUserTlsSign(), 20, mPublishStreamID, 1);
            trtcStartPublishCDNStream(live_push_prefix + mPublishStreamID + live_push_suffix);
        }
    }

    //下麦
    private void trtcDownMic() {
        // Mirrors trtcUpMic: "qq" switches the role back to 21, other play types exit the room and
        // free the views other than the PK view.
        if (isPlayTypeQQ()) {
            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            trtcSwitchRole(21);
            mTrtcIsUpMic = false;
        } else {
            trtcStopPublishCDNStream();
            trtcStopLocalAudio();
            trtcStopLocalPreview();
            trtcExitRoom();
            //旁路直播需要先停止拉流
            if (RoomApiManager.ApiType.TRTC == RoomApiManager.getApiType()) {
                for (final ViewLive viewLive : mListViewLive) {
                    if (viewLive != getVlPKView()) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewLive.setFree();
                                }
                            });
                        } else {
                            try {
                                viewLive.setFree();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            mTrtcIsUpMic = false;
            RoomApiManager.trtcDownMic();
        }
    }

    private void trtcSetTRTCListener() {
        // Routes TRTC events to the trtcOn methods. onUserAdd and onUserDel act only for an
        // audience member who pulls by CDN and is not up mic; other users rely on
        // onUserVideoAvailable.
        RoomApiManager.trtcSetTRTCListener(new TRTCListener() {
            @Override
            public void onEnterRoom(long result) {
                trtcOnEnterRoom(result);
            }

            @Override
            public void onUserEnter(String uid) {
            }

            @Override
            public void onUserExit(String uid, int reason) {
            }

            @Override
            public void onConnectOtherRoom(String userID, int err, String errMsg) {
                trtcOnConnectOtherRoom(userID, err, errMsg);
            }

            @Override
            public void onDisConnectOtherRoom(int err, String errMsg) {
                trtcOnDisConnectOtherRoom(err, errMsg);
            }

            @Override
            public void onUserAdd(MyTRTCUserInfo userInfo) {
                if (isPlayTypeQQ()) {
                } else {
                    if (mTrtcIsUpMic) {
                    } else {
                        trtcOnUserAdd(userInfo);
                    }
                }
            }

            @Override
            public void onUserDel(MyTRTCUserInfo userInfo) {
                if (isPlayTypeQQ()) {
                } else {
                    if (mTrtcIsUpMic) {
                    } else {
                        trtcOnUserDel(userInfo);
                    }
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                trtcOnUserVoiceVolume(userVolumes, totalVolume);
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                trtcOnFirstVideoFrame(userId, streamType, width, height);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                super.onError(errorCode, errorMsg, extraInfo);
                // extraInfo.toString() throws NullPointerException if the bundle is null.
                LiveRoomStatusLogHelper.INSTANCE.writerLog("onError: errcode " + errorCode + " errMsg " + errorMsg + " extraInfo " + extraInfo.toString(), 1);
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                super.onUserVideoAvailable(userId, available);
                LiveRoomStatusLogHelper.INSTANCE.writerLog(userId + " onUserVideoAvailable available :" + available, 1);
                // Available video goes through onUserJoin. Lost video from the PK host only shows
                // the run-away cover in PK mode, and lost video from others frees their views only
                // for play type "qq" or up-mic users.
                if (available) {
                    RoomManager.this.onUserJoin(userId);
                } else {
                    if (userId.equals(getPkHostUid())) {
                        if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                            RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().showRunAwayCover(true);
                        }
                        return;
                    }
                    if (isPlayTypeQQ() || mTrtcIsUpMic) {
                        trtcOnUserExit(userId);
                    }
                }

            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                LiveRoomStatusLogHelper.INSTANCE.writerLog("连接断开 onConnectionLost:", 1);
            }

            @Override
            public void onConnectionRecovery() {
                super.onConnectionRecovery();
                LiveRoomStatusLogHelper.INSTANCE.writerLog("重新连接 onConnectionRecovery:", 1);
            }
        });
    }

    /**
     * Play type "qq" binds every user except a PK host seen by an audience member whose PK talk
     * type is not "qq". Other play types act only up mic: the PK host is either bound as a remote
     * view or re-pulled by CDN through a delete followed by an add.
     */
    private void onUserJoin(String userId) {
        if (isPlayTypeQQ()) {
            if (TextUtils.equals(userId, getPkHostUid())) {
                if (TextUtils.equals("anchor", roomRole)) {
                    trtcOnUserEnter(userId);
                } else {
                    if (isTalkPlayPKAnchorTypeQQ()) {
                        trtcOnUserEnter(userId);
                    }
                }
            } else {
                trtcOnUserEnter(userId);
            }
        } else {
            if (mTrtcIsUpMic) {
                if (TextUtils.equals(userId, getPkHostUid())) {
                    if (TextUtils.equals("anchor", roomRole)) {
                        trtcOnUserEnter(userId);
                    } else {
                        if (isTalkPlayPKAnchorTypeQQ()) {
                            trtcOnUserEnter(userId);
                        } else {
                            // PK主播改拉CDN流
                            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                            userInfo.userId = getPkHostUid();
                            userInfo.streamId = getPkHostStreamId();
                            trtcOnUserDel(userInfo);
                            trtcOnUserAdd(userInfo);
                        }
                    }
                } else {
                    trtcOnUserEnter(userId);
                }
            }
        }
    }

    private boolean isSameRoomServer() {
        // TextUtils.equals treats two nulls as equal, so an unset PK server matches an unset room
        // server.
        return TextUtils.equals(room_server, pkHostRoomServer);
    }

    private boolean isTalkPlayPKAnchorTypeQQ() {
        return TextUtils.equals("qq", live_pk_talk_type);
    }

    private boolean isPlayTypeQQ() {
        return TextUtils.equals("qq", live_play_type);
    }


    private void trtcOnEnterRoom(long result) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnEnterRoom: TRTC进入房间，elapsed: " + result + "ms", 1);
        enterRoomResult = result;

        // If PK mode is already on when the room is entered, the PK stream is started again.
        if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
            startPlayPKStream(RoomController.getInstance().getBaseRoomHelper().getMicList());
        }

    }

    private void trtcOnConnectOtherRoom(String userID, int err, String errMsg) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnConnectOtherRoom: userID: " + userID + " err: " + err + " errMsg: " + errMsg, 1);
        // Only a failed cross-room connection reacts, by running startPlayPKStream again; success
        // is just logged.
        if (err != 0) {
            if (RoomController.getInstance().getBaseRoomHelper().isPKMode()) {
                startPlayPKStream(RoomController.getInstance().getBaseRoomHelper().getMicList());
            }
        }
    }

    private void trtcOnDisConnectOtherRoom(int err, String errMsg) {
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnDisConnectOtherRoom: err: " + err + " errMsg: " + errMsg, 1);
    }

    /**
     * Frees a uid already in a view, then binds in live rooms: the host goes to the big view and
     * the PK host to the PK view. Any other user is bound to the small play view only when they
     * are the recorded remote video and the user's own preview is hidden. Non-live rooms use just
     * that last rule.
     */
    private void trtcOnUserEnter(String uid) {
        if (TextUtils.isEmpty(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserEnter uid 为空", 1);
            return;
        }
        if (isUidExisted(uid)) {
            String msg = "trtcOnUserEnter 已存在uid: " + uid;
            LiveRoomStatusLogHelper.INSTANCE.writerLog(msg, 1);
            showToast(msg);
            trtcStopRemoteView(uid);
            releaseLiveViewByUid(uid);
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserEnter uid: " + uid + ",getPkHostUid():" + getPkHostUid(), 1);
        if (TextUtils.equals("live", roomType)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("用户进入直播间", 1);
            if (TextUtils.equals(uid, getHostUid())) {
                LiveRoomStatusLogHelper.INSTANCE.writerLog("主播进入直播间", 1);
                ViewLive publishViewLive = getVlBigView();
                if (publishViewLive != null) {
                    publishViewLive.setVisibility(View.VISIBLE);
                    publishViewLive.setUid(uid);
                    publishViewLive.setPlayView(true);
                    trtcStartRemoteView(uid, publishViewLive);
                }
            } else {
                if (TextUtils.equals(uid, getPkHostUid())) {
                    LiveRoomStatusLogHelper.INSTANCE.writerLog("PK对面主播进入直播间", 1);
                    ViewLive pkViewLive = getVlPKView();
                    if (pkViewLive != null) {
                        pkViewLive.setVisibility(View.VISIBLE);
                        pkViewLive.setUid(uid);
                        pkViewLive.setPlayView(true);
                        LiveRoomStatusLogHelper.INSTANCE.writerLog("开始拉对面PK主播的流", 1);
                        trtcStartRemoteView(uid, pkViewLive);
                    }
                } else {
                    if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                            && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                        // videoUid 是正在播放的视频流 uid，且，此时没有显示自己的推流画面
                        ViewLive smallViwLive = getVlSmallViewPlay();
                        if (smallViwLive != null) {
                            showSmallViewPlay();
                            smallViwLive.setUid(uid);
                            smallViwLive.setPlayView(true);
                            trtcStartRemoteView(uid, smallViwLive);
                        }
                    }
                }
            }
        } else {
            if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                    && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                // videoUid 是正在播放的视频流 uid，且，此时没有显示自己的推流画面
                ViewLive smallViwLive = getVlSmallViewPlay();
                if (smallViwLive != null) {
                    showSmallViewPlay();
                    smallViwLive.setUid(uid);
                    smallViwLive.setPlayView(true);
                    trtcStartRemoteView(uid, smallViwLive);
                }
            }
        }
    }

    /**
     * Stops and frees the user's views, shows loading if the host left, and forgets the recorded
     * uid when it matches.
     */
    private void trtcOnUserExit(String uid) {
        if (TextUtils.isEmpty(uid)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("onUserExit uid 为空", 1);
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog(": onUserExit uid: " + uid, 1);
        // 先停止播放
        trtcStopRemoteView(uid);
        releaseLiveViewByUid(uid);
        if (TextUtils.equals(uid, getHostUid())) {
            // 如果主播离线
            showLoadingView();
        }
        if (TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
            mCurrentPlayingVideoUid = null;
        }
    }

    /**
     * Needs both uid and stream id. A uid already in a view is handled before a duplicate stream
     * id, so only one of the two clean-ups runs. Binding then follows the trtcOnUserEnter rules,
     * but through CDN pulls, and users who are not shown are pulled without a view so their audio
     * still plays.
     */
    private void trtcOnUserAdd(MyTRTCUserInfo userInfo) {
        String uid = userInfo.userId;
        String streamId = userInfo.streamId;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(streamId)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserAdd uid 或 streamId 为空: " + userInfo.toString(), 1);
            return;
        }
        if (isUidExisted(uid)) {
            String msg = "trtcOnUserAdd 已存在uid: " + userInfo.toString();
            LiveRoomStatusLogHelper.INSTANCE.writerLog(msg, 1);
            showToast(msg);
            // 先停止播放
            trtcStopPlayCDNStream(uid, streamId);
            releaseLiveViewByUid(uid);
        } else {
            if (isStreamExisted(streamId)) {
                String msg = "trtcOnUserAdd 已存在streamId: " + userInfo.toString();
                LiveRoomStatusLogHelper.INSTANCE.writerLog(msg, 1);
                showToast(msg);
                // 先停止播放
                trtcStopPlayCDNStream(uid, streamId);
                releaseLiveView(streamId);
            }
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserAdd: " + userInfo.toString(), 1);
        if (TextUtils.equals("live", roomType)) {
            if (TextUtils.equals(uid, getHostUid())) {
                ViewLive playViewLive = getVlBigView();
                if (playViewLive != null) {
                    playViewLive.setVisibility(View.VISIBLE);
                    playViewLive.setUid(uid);
                    playViewLive.setStreamID(streamId);
                    playViewLive.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamId, playViewLive);
                }
            } else if (TextUtils.equals(uid, getPkHostUid())) {
                ViewLive pkViewLive = getVlPKView();
                if (pkViewLive != null) {
                    pkViewLive.setVisibility(View.VISIBLE);
                    pkViewLive.setUid(uid);
                    pkViewLive.setStreamID(streamId);
                    pkViewLive.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamId, pkViewLive);
                }
            } else {
                if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                        && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                    // videoUid 是正在播放的视频流 uid，且，此时没有显示自己的推流画面
                    ViewLive smallViwLive = getVlSmallViewPlay();
                    if (smallViwLive != null) {
                        showSmallViewPlay();
                        smallViwLive.setUid(uid);
                        smallViwLive.setStreamID(streamId);
                        smallViwLive.setPlayView(true);
                        trtcStartPlayCDNStream(uid, streamId, smallViwLive);
                    } else {
                        trtcStartPlayCDNStream(uid, streamId, null);
                    }
                } else {
                    // 是音频流
                    trtcStartPlayCDNStream(uid, streamId, null);
                }
            }
        } else {
            if (!mIsShowPublishingVideo && !TextUtils.isEmpty(mCurrentPlayingVideoUid)
                    && TextUtils.equals(mCurrentPlayingVideoUid, uid)) {
                // videoUid 是正在播放的视频流 uid，且，此时没有显示自己的推流画面
                ViewLive smallViwLive = getVlSmallViewPlay();
                if (smallViwLive != null) {
                    showSmallViewPlay();
                    smallViwLive.setUid(uid);
                    smallViwLive.setStreamID(streamId);
                    smallViwLive.setPlayView(true);
                    trtcStartPlayCDNStream(uid, streamId, smallViwLive);
                } else {
                    trtcStartPlayCDNStream(uid, streamId, null);
                }
            } else {
                // 是音频流
                trtcStartPlayCDNStream(uid, streamId, null);
            }
        }
    }

    /**
     * Needs both ids; stops the CDN pull, frees the user's views and shows loading if the host
     * left.
     */
    private void trtcOnUserDel(MyTRTCUserInfo userInfo) {
        String uid = userInfo.userId;
        String streamId = userInfo.streamId;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(streamId)) {
            LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserDel uid 或 streamId 为空: " + userInfo.toString(), 1);
            return;
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("trtcOnUserDel: " + userInfo.toString(), 1);
        // 先停止播放
        trtcStopPlayCDNStream(uid, streamId);
        releaseLiveViewByUid(uid);
        if (TextUtils.equals(uid, getHostUid())) {
            // 如果主播离线
            showLoadingView();
        }
    }

    private void trtcOnUserVoiceVolume(ArrayList<MyTRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Each entry goes to the room helper with its own user id and volume.
        for (MyTRTCCloudDef.TRTCVolumeInfo volumeInfo : userVolumes) {
            updateAudioVolumeIndication(volumeInfo.userId, volumeInfo.volume);
        }
    }

    /**
     * The PK host's first frame ends its loading and sets isHasPkStream. Any other user's frame
     * passes this user's own stream id to handlePlaySucc, which acts only if that id equals the
     * host or PK stream id. The host's frame also hides loading.
     */
    private void trtcOnFirstVideoFrame(String userId, int streamType, int width, int height) {
        if (TextUtils.equals(userId, getPkHostUid())) {
            handlePlaySucc(getPkHostStreamId());
            // Once set, playPkHostStream stops retrying.
            RoomController.getInstance().getBaseRoomHelper().isHasPkStream = true;
        } else {
            handlePlaySucc(getStreamId());
        }
        LiveRoomStatusLogHelper.INSTANCE.writerLog("onFirstVideoFrame: userId: " + userId + " streamType: " + streamType + " width: " + width + " height: " + height, 1);
        // 首帧到达，隐藏加载界面
        if (TextUtils.equals(userId, getHostUid())) {
            hideLoadingView();
        } else {
            if (TextUtils.equals(userId, getPkHostUid())) {
                try {
                    RoomController.getInstance().getBaseRoomHelper().getPkRoomFragment().hideOtherLiveLoadingCover();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void hideLoadingView() {
        // Waits 50 ms on the calling thread's looper, then ends loading; a null anywhere in the
        // helper chain is only printed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    RoomController.getInstance().getBaseRoomHelper().getLiveRoomPresenter().getWidgetsHelper().loadingFinish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    private void trtcStartLocalAudio() {
        // On API 23 and later audio starts from the permission request's callback.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.INSTANCE.requestPermissions(MyApplication.applicationContext.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), granted -> {
                RoomApiManager.trtcStartLocalAudio();
                return null;
            });
        } else {
            RoomApiManager.trtcStartLocalAudio();
        }
    }

    private void trtcStopLocalAudio() {
        RoomApiManager.trtcStopLocalAudio();
    }

    private void trtcEnterRoom(String roomId, String uid, String sig, int role, String streamId, int appScene) {
        RoomApiManager.trtcEnterRoom(roomId, uid, sig, role, streamId, appScene);
    }

    private void trtcExitRoom() {
        RoomApiManager.trtcExitRoom();
    }

    private void trtcSwitchRole(int role) {
        RoomApiManager.trtcSwitchRole(role);
    }

    /**
     * With custom capture the camera flag and render view are not passed to the engine; the
     * custom-capture preview starts instead.
     */
    private void trtcStartLocalPreview(boolean isFrontCamera, View renderView) {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.INSTANCE.requestPermissions(MyApplication.applicationContext.getString(R.string.permission_function_hint), ActivityPermissionRequest.INSTANCE.getROOM_AND_AV_CHAT(), granted -> {
                if (wtEnabled) {
                    RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
                } else {
                    RoomApiManager.trtcStartLocalPreview(isFrontCamera, renderView);
                }
                return null;
            });
        } else {
            if (wtEnabled) {
                RoomApiManager.trtcStartLocalPreviewCustomVideoCapture();
            } else {
                RoomApiManager.trtcStartLocalPreview(isFrontCamera, renderView);
            }
        }
    }

    private void trtcStopLocalPreview() {
        // Stops whichever preview trtcStartLocalPreview would have started for the same wtEnabled
        // value.
        if (wtEnabled) {
            RoomApiManager.trtcStopLocalPreviewCustomVideoCapture();
        } else {
            RoomApiManager.trtcStopLocalPreview();
        }
    }

    private void trtcStartPublishCDNStream(String CDNStreamURL) {
        RoomApiManager.trtcStartPublishCDNStream(CDNStreamURL);
    }

    private void trtcStopPublishCDNStream() {
        RoomApiManager.trtcStopPublishCDNStream();
    }

    private void trtcStartRemoteView(String uid, View renderView) {
        RoomApiManager.trtcStartRemoteView(uid, renderView);
    }

    private void trtcStopRemoteView(String uid) {
        RoomApiManager.trtcStopRemoteView(uid);
    }

    private void trtcStartPlayCDNStream(String uid, String streamId, View renderView) {
        // The play prefix, suffix and audio suffix are passed along for RoomApiManager to build
        // the CDN address; a null view gives audio only, as the call sites' comments say.
        RoomApiManager.trtcStartPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix, renderView);
    }

    private void trtcStopPlayCDNStream(String uid, String streamId) {
        RoomApiManager.trtcStopPlayCDNStream(uid, streamId, live_play_prefix, live_play_suffix, live_audio_suffix);
    }


    //根据麦上列表更新需要拉CDN流的用户（主播、PK主播与麦上用户）
    public void trtcUpdateUserInfoList(TalkUserList muser) {
        // Play type "qq" and a null seat list both return without sending anything. Otherwise the
        // list holds the host when master_online is 1, the PK host while mTrtcIsPK is true, and
        // each seated user with a stream id.
        if (isPlayTypeQQ()) {
            return;
        }
        List<TalkUserList.SeatData> list = muser.getSeat_list_data();
        if (list == null) {
            return;
        }
        List<MyTRTCUserInfo> arrayList = new ArrayList<>();
        if (1 == muser.getMaster_online()) {
            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
            userInfo.userId = getHostUid();
            userInfo.streamId = getHostStreamId();
            arrayList.add(userInfo);
        }

        if (mTrtcIsPK) {
            MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
            userInfo.userId = getPkHostUid();
            userInfo.streamId = getPkHostStreamId();
            arrayList.add(userInfo);
        }
        for (TalkUserList.SeatData data : list) {
            // A seat with uid 0 is skipped as empty. A seated user with no stream id is logged and
            // skipped.
            if (0 != data.getUid()) {  //还有可能是没有流ID的
                if (TextUtils.isEmpty(data.getStream_id())) {
                    String msg = "trtcUpdateUserInfoList: uid: " + data.getUid() + " 流Id为空";
                    LiveRoomStatusLogHelper.INSTANCE.writerLog(msg, 1);
                    showToast(msg);
                    continue;
                }
                MyTRTCUserInfo userInfo = new MyTRTCUserInfo();
                userInfo.userId = String.valueOf(data.getUid());
                userInfo.streamId = data.getStream_id();
                arrayList.add(userInfo);
            }
        }
        RoomApiManager.trtcUpdateUserInfoList(arrayList);
    }

    public void trtcMuteLocalVideo(boolean muted) {
        RoomApiManager.trtcMuteLocalVideo(muted);
    }

    public int trtcGetAudioAGCLevel() {
        return RoomApiManager.trtcGetAudioAGCLevel();
    }

    public void trtcEnableAGC(boolean enable) {
        RoomApiManager.trtcEnableAGC(enable);
    }

    public void trtcEnableAGC(boolean enable, int level) {
        RoomApiManager.trtcEnableAGC(enable, level);
    }

    public void trtcEnableANS(boolean enable) {
        RoomApiManager.trtcEnableANS(enable);
    }

    ///////////////////////////////////屏蔽 PK 主播的视频和音频//////////////////////////////////////
    private boolean shieldPkHostVideo = false;
    private boolean shieldPkHostAudio = false;

    public boolean isShieldPkHostVideo() {
        return shieldPkHostVideo;
    }

    public void setShieldPkHostVideo(boolean shieldPkHostVideo) {
        this.shieldPkHostVideo = shieldPkHostVideo;
    }

    public boolean isShieldPkHostAudio() {
        return shieldPkHostAudio;
    }

    public void setShieldPkHostAudio(boolean shieldPkHostAudio) {
        this.shieldPkHostAudio = shieldPkHostAudio;
    }

    public void switchShieldPKHostVideo() {
        // Only flips the flag, and only when both PK ids are known; no engine call is made here.
        if (TextUtils.isEmpty(getPkHostUid()) || TextUtils.isEmpty(getPkHostStreamId())) {
            return;
        }
        setShieldPkHostVideo(!isShieldPkHostVideo());
    }

    public void switchShieldPKHostAudio() {
        String streamID = getPkHostStreamId();
        String uid = getPkHostUid();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(streamID)) {
            return;
        }
        setShieldPkHostAudio(!isShieldPkHostAudio());
        // ZEGO sets the PK stream's play volume to 0 or 100; other api types mute or unmute the PK
        // host's remote audio.
        if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
            if (isShieldPkHostAudio()) {
                // 关闭拉流音量
                setPlayVolume(0, streamID);
            } else {
                // 打开拉流音量
                setPlayVolume(100, streamID);
            }
        } else {
            if (isShieldPkHostAudio()) {
                //关闭远程用户的音频 拉流
                muteRemoteAudioStream(uid, true);
            } else {
                //打开远程用户的音频 拉流
                muteRemoteAudioStream(uid, false);
            }
        }

    }


    ///////////////////////////////////屏蔽 主播的音频//////////////////////////////////////
    public void switchShieldAudio(boolean isHost, String uid, boolean isClose) {
        // For the host, the same volume-or-mute choice as the PK switch applies, once both host
        // ids are known. For any other uid, only the TRTC api type mutes or unmutes that user's
        // audio.
        if (isHost) {
            String streamID = getHostStreamId();
            if (TextUtils.isEmpty(getHostUid()) || TextUtils.isEmpty(streamID)) {
                return;
            }

            if (RoomApiManager.getApiType() == RoomApiManager.ApiType.ZEGO) {
                if (isClose) {
                    // 关闭拉流音量
                    setPlayVolume(0, streamID);
                } else {
                    // 打开拉流音量
                    setPlayVolume(100, streamID);
                }
            } else {
                if (isClose) {
                    //关闭远程用户的音频 拉流
                    muteRemoteAudioStream(getHostUid(), true);
                } else {
                    //打开远程用户的音频 拉流
                    muteRemoteAudioStream(getHostUid(), false);
                }
            }
        } else {
            if (RoomApiManager.ApiType.TRTC == RoomApiManager.getApiType()) {
                if (isClose) {
                    //关闭远程用户的音频 拉流
                    muteRemoteAudioStream(uid, true);
                } else {
                    //打开远程用户的音频 拉流
                    muteRemoteAudioStream(uid, false);
                }
            }
        }
    }

    public void changeToVoiceAudience() {

    }

    public void playAudioEffect(int id, String path) {
        MyTRTCCloudDef.TRTCAudioEffectParam trtcAudioEffectParam = new MyTRTCCloudDef.TRTCAudioEffectParam(id, path);
        // publish is set true so the effect is also sent to remote listeners, not just played
        // locally.
        trtcAudioEffectParam.publish = true;//播放的音效，要能传到远端
        RoomApiManager.trtcPlayAudioEffect(trtcAudioEffectParam);
    }

    public void showToast(String tips) {
    }

    private void showZegoStreamInfo(String state, ZegoStreamInfo[] zegoStreamInfos) {
    }
}
