/*
 * Takes the room session that RoomController holds, registers itself with it, binds the shared
 * WidgetsHelper to its views and hands the video views to the session's RoomManager. On a first
 * entry it asks the presenter to enter the room, and onEntered then picks what to show by role,
 * room type and whether the room is live. A session that was already entered only gets its
 * controls shown again and its videos refreshed. Back and onDestroy work as a pair: back sets the
 * float flag before finishing, and onDestroy reads that flag to decide whether the room closes,
 * floats or stays bound.
 */
package com.pelvonor.chat.modules.room.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.brivivo.demo.wutasdk.WTBeautyController;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.StartLiveLayoutBinding;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.Helper.WidgetsHelper;
import com.pelvonor.chat.modules.room.floating.FloatingLayer;
import com.pelvonor.chat.modules.room.fragments.LiveRoomFragment;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;
import com.pelvonor.chat.modules.room.widgets.ViewLiveGroup;
import com.pelvonor.chat.refactor.util.ImageLoader;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * The room screen of the room RoomController holds: a live room (anchor or viewer) or a voice room
 * (owner or listener). The anchor of a live room first sees the going-live page over the preview.
 * Back leaves a watched room floating over the other screens; closing leaves it.
 */
public class RoomActivity extends BaseRoomActivity {

    private BaseRoomHelper helper;
    private StartLiveLayoutBinding startLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = RoomController.getInstance().getBaseRoomHelper();
        // With no session, or a closed one, there is nothing to show, so the screen ends before it
        // sets a layout or registers itself.
        if (helper == null || helper.isClosed()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_room);
        // The session now points to this screen, and onDestroy checks this so that only the screen
        // the session points to releases it.
        helper.setActivity(this);
        // The going-live page is inflated straight into its holder (attach true), so bind can find
        // both the binding and the holder.
        startLive = StartLiveLayoutBinding.inflate(getLayoutInflater(), findViewById(R.id.startLiveHolder), true);
        WidgetsHelper widgets = helper.getLiveRoomPresenter().getWidgetsHelper();
        widgets.bind(this, startLive);
        // Until the enter answer brings the room's own cover, the cover RoomController kept
        // through saveSlideCover fills the background; setCover turns null into "".
        widgets.setCover(RoomController.getInstance().getRoom_cover());
        widgets.setRoomBackground();
        // RoomManager gets the video views before updateView or onEntered's startMedia runs.
        helper.getRoomManager().initViews(findViewById(R.id.vlBigView), findViewById(R.id.vlPKView),
                (LinearLayout) findViewById(R.id.llBigViewGroup), findViewById(R.id.vlSmallViewPlay),
                findViewById(R.id.vlSmallViewPublish), (ViewLiveGroup) findViewById(R.id.vlGroup));
        initStartLive();
        if (helper.isEntered()) {
            // back from the floating window: the room goes on where it was
            showRoom();
            helper.getRoomManager().updateView();
        } else {
            // Only a requested room whose type is not "voice" shows the loading cover this early;
            // onEntered decides again once the room's type is known.
            if (!"voice".equals(helper.getRequestedType()) && helper.getRequestedRoomId() != null) widgets.showLoading();
            // Entering goes on in onEntered through the first callback; the second callback
            // finishes the screen.
            helper.getLiveRoomPresenter().enterRoom(this::onEntered, this::finish);
        }
    }

    private void onEntered() {
        // The answer can arrive after the user has left, and a finishing screen touches no views.
        if (isFinishing()) return;
        WidgetsHelper widgets = helper.getLiveRoomPresenter().getWidgetsHelper();
        widgets.setCover(helper.getRoomCover());
        widgets.setRoomBackground();
        boolean live = helper.getRoom().optInt("is_live") == 1;
        // A viewer of a room that is not live gets the finished page and no media; loadingFinish
        // also sets loaded_video, so a later showLoading does nothing.
        if (!helper.isAnchor()) {
            if (!live) {
                widgets.loadingFinish();
                helper.showLiveFinishAudienceFragment();
                return;
            }
            showRoom();
            // A live viewer keeps the loading cover until the anchor's first frame calls
            // loadingFinish; a voice room has no such frame to wait for.
            if (!helper.isVoiceRoom()) widgets.showLoading();
            else widgets.loadingFinish();
            helper.startMedia();
        } else if (helper.isVoiceRoom()) {
            widgets.loadingFinish();
            // The owner of a voice room goes live at once, with no going-live page; the controls
            // and the media wait for startLive's callback.
            helper.getLiveRoomPresenter().startLive(() -> {
                showRoom();
                helper.startMedia();
            });
        } else if (live) {
            // the anchor comes back to a live that runs
            widgets.loadingFinish();
            showRoom();
            helper.startMedia();
            helper.onLiveStarted();
        } else {
            widgets.loadingFinish();
            // An anchor whose live is not running gets the going-live page over the camera preview
            // that startMedia starts; the page's start button begins the live.
            helper.setPreparing();
            findViewById(R.id.startLiveHolder).setVisibility(View.VISIBLE);
            helper.startMedia();
        }
    }

    private void initStartLive() {
        ImageLoader.displayImage(this, com.pelvonor.chat.refactor.manager.PreferenceManager.getInstance().getUserAvatar(), startLive.imageViewAvatar, 240, 240);
        startLive.buttonStart.setOnClickListener(v -> {
            // The agreement must be checked first, otherwise a toast asks for it and startLive is
            // not called.
            if (!startLive.checkboxAgreement.isChecked()) {
                ToastUtils.getInstance().showToast(this, getString(R.string.room_agree_first));
                return;
            }
            helper.getLiveRoomPresenter().startLive(() -> {
                // The page is hidden only inside startLive's callback.
                findViewById(R.id.startLiveHolder).setVisibility(View.GONE);
                showRoom();
            });
        });
        startLive.imageButtonCamera.setOnClickListener(v -> helper.getRoomManager().switchCamera());
        startLive.imageButtonCloseRoom.setOnClickListener(v -> {
            // Closing from the going-live page ends the session before the screen goes.
            helper.onClose();
            finish();
        });
        startLive.imageButtonBeauty.setOnClickListener(v -> {
            // The avatar and the buttons turn invisible but keep their space while the panel
            // covers the page.
            helper.getLiveRoomPresenter().getWidgetsHelper().hideRelativeAvatar();
            // the panel's changes go to the beauty renderer that feeds the room's camera
            BeautyDialogFragment beauty = new BeautyDialogFragment();
            WTBeautyController controller = new WTBeautyController();
            controller.set(beauty);
            beauty.setBeautyCallback(controller);
            beauty.show(getSupportFragmentManager(), "beauty");
        });
    }

    /** The room's controls over its videos. */
    private void showRoom() {
        findViewById(R.id.roomContainer).setVisibility(View.VISIBLE);
        findViewById(R.id.startLiveHolder).setVisibility(View.GONE);
        // The controls fragment is added only once, so showRoom can run on every path without
        // stacking copies; commitNowAllowingStateLoss adds it at once and does not throw after the
        // state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.roomContainer) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.roomContainer, new LiveRoomFragment()).commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an entered, open session resumes its media here.
        if (helper != null && helper.isEntered() && !helper.isClosed()) helper.getRoomManager().onResume();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (helper == null || helper.isClosed()) {
            super.onBackPressed();
            return;
        }
        // An open finish page takes back first: the anchor's page confirms the end, and the
        // viewer's page is only hidden.
        Fragment finished = getSupportFragmentManager().findFragmentByTag("live_finish");
        if (finished != null) {
            if (helper.isAnchor()) {
                helper.hideLiveFinishAnchorFragment();
                helper.liveFinishConfirm();
            } else {
                helper.hideLiveFinishAudienceFragment();
            }
            return;
        }
        if (helper.isAnchor()) {
            Fragment room = getSupportFragmentManager().findFragmentById(R.id.roomContainer);
            // A living anchor's back goes through LiveRoomFragment.close, which asks before it
            // ends the live; otherwise the session closes along with the screen.
            if (room instanceof LiveRoomFragment && helper.isLiving()) {
                ((LiveRoomFragment) room).close();
            } else {
                helper.onClose();
                finish();
            }
            return;
        }
        // A viewer who never got in has nothing to float.
        if (!helper.isEntered()) {
            helper.onClose();
            finish();
            return;
        }
        // a viewer keeps the room: it floats over the other screens
        RoomController.getInstance().setNeedFloat(true);
        // The flag is set before finish so that onDestroy hands the room to the floating window
        // instead of closing it.
        FloatingLayer.getInstance(this).show(helper.getRoomCover());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that the session no longer points to leaves the session alone.
        if (helper == null || helper.getActivity() != this) return;
        helper.getLiveRoomPresenter().getWidgetsHelper().unbind();
        // A closed session only drops this screen; a floating room goes on through onScreenGone;
        // any other finishing screen closes the session; a destroy without finishing keeps it
        // bound.
        if (helper.isClosed()) {
            helper.setActivity(null);
        } else if (RoomController.getInstance().isNeedFloat()) {
            helper.onScreenGone();
        } else if (isFinishing()) {
            helper.onClose();
            helper.setActivity(null);
        }
    }

    /** The room's media session, for the room's panels. */
    public RoomManager getRoomManager() {
        // Null when onCreate found no session.
        return helper == null ? null : helper.getRoomManager();
    }
}
