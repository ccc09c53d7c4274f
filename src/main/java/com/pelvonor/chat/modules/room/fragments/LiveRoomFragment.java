/*
 * Draws a room's controls from the session that RoomController holds, fetching it again through
 * helper() wherever a handler runs. onViewCreated registers the fragment with the session, fills
 * in the anchor, the online count, the notice and the avatar from the room JSON, wires the
 * buttons, and shows the seat row only in a voice room (the mic button too, but not for its
 * anchor). Callers later push changes in through hidePk, onMicListChanged, onSpeaking and
 * showRoomRoad. Once onDestroyView sets root to null, hidePk, onMicListChanged and onSpeaking do
 * nothing.
 */
package com.pelvonor.chat.modules.room.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.model.chatEntity.RoomRoadEntity;
import com.pelvonor.chat.modules.chatroom.widget.RoomPaoDaoView;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.widgets.RoomMicList;
import com.pelvonor.chat.refactor.util.ImageLoader;

import org.json.JSONObject;

/**
 * The room's controls over its videos: the anchor (follow), how many watch, the seats of a voice
 * room with the mic button, the gift runway, the "more" panel, and closing (an anchor ends the live,
 * a viewer leaves).
 */
public class LiveRoomFragment extends Fragment {

    /**
     * True from onActivityCreated until onDestroyView, so callers can tell whether the controls
     * are up.
     */
    private boolean onActivityCreated = false;
    private View root;
    private RoomPaoDaoView paoDao;

    public boolean getOnActivityCreated() {
        return onActivityCreated;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_live_room, container, false);
    }

    private BaseRoomHelper helper() {
        return RoomController.getInstance().getBaseRoomHelper();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        root = view;
        paoDao = view.findViewById(R.id.paoDao);
        BaseRoomHelper helper = helper();
        // Without a session the layout stays bare and no button is wired.
        if (helper == null) return;
        // The session keeps this fragment; onDestroyView clears that reference only while it still
        // points here.
        helper.setLiveRoomFragment(this);
        JSONObject room = helper.getRoom();
        if (room != null) {
            ((TextView) view.findViewById(R.id.anchorName)).setText(room.optString("nickname"));
            ((TextView) view.findViewById(R.id.onlineCount)).setText(getString(R.string.room_online_count, room.optInt("online_count")));
            ((TextView) view.findViewById(R.id.roomNotice)).setText(room.optString("room_notice"));
            ImageLoader.displayImage(this, room.optString("avatar"), (ImageView) view.findViewById(R.id.anchorAvatar), 108, 108);
            // An is_fav of 1 hides the follow button, and updateFav also hides it in the user's
            // own room.
            updateFav(room.optInt("is_fav") == 1);
        }
        // The answer is written back into the room JSON so that a rebuilt fragment shows the same
        // follow state; put can throw, and the button follows the answer either way.
        view.findViewById(R.id.btnFav).setOnClickListener(v -> helper.getLiveRoomPresenter().fav(isFav -> {
            if (helper.getRoom() != null) {
                try {
                    helper.getRoom().put("is_fav", isFav ? 1 : 0);
                } catch (Exception ignored) {
                    // the answer shows anyway
                }
            }
            updateFav(isFav);
            return null;
        }));
        view.findViewById(R.id.btnClose).setOnClickListener(v -> close());
        view.findViewById(R.id.btnMore).setOnClickListener(v ->
                new RoomBottomMoreActionDialog().show(getChildFragmentManager(), "room_more"));
        View mic = view.findViewById(R.id.btnMic);
        mic.setOnClickListener(v -> {
            // The session is read again at click time; with none, the click does nothing.
            BaseRoomHelper h = helper();
            if (h == null) return;
            // isOnMic picks the call, on the mic gives downMic and off gives upMic, and
            // onMicListChanged later switches the button's label.
            if (h.isOnMic()) h.getLiveRoomPresenter().downMic();
            else h.getLiveRoomPresenter().upMic();
        });
        boolean voice = helper.isVoiceRoom();
        view.findViewById(R.id.micList).setVisibility(voice ? View.VISIBLE : View.GONE);
        // A listener in a voice room gets the mic button, and the room's anchor does not.
        mic.setVisibility(voice && !helper.isAnchor() ? View.VISIBLE : View.GONE);
        // The PK half shows only if the session is already in PK mode when the view is made.
        if (helper.isPKMode()) showPk();
        onMicListChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onActivityCreated = false;
        // The runway is destroyed together with the view.
        if (paoDao != null) paoDao.destroy();
        BaseRoomHelper helper = helper();
        // A newer fragment's registration is kept, because only a reference to this one is
        // cleared.
        if (helper != null && helper.getLiveRoomFragment() == this) helper.setLiveRoomFragment(null);
        root = null;
    }

    private void updateFav(boolean isFav) {
        if (root == null) return;
        BaseRoomHelper helper = helper();
        // The user id is compared as text with the owner's uid; for example, an id of 42 matches
        // an owner uid of "42", so the button stays hidden even when not followed.
        boolean mine = helper != null && String.valueOf(PreferenceManager.getInstance().getUserId()).equals(helper.getOwnerUid());
        root.findViewById(R.id.btnFav).setVisibility(isFav || mine ? View.GONE : View.VISIBLE);
    }

    /** The other anchor's half of a PK gets its cover and name. */
    private void showPk() {
        View container = root.findViewById(R.id.pkContainer);
        container.setVisibility(View.VISIBLE);
        // A new PkRoomFragment replaces whatever the container held and is handed to the session;
        // commitNowAllowingStateLoss adds it at once.
        PkRoomFragment pk = new PkRoomFragment();
        BaseRoomHelper helper = helper();
        if (helper != null) helper.setPkRoomFragment(pk);
        getChildFragmentManager().beginTransaction().replace(R.id.pkContainer, pk).commitNowAllowingStateLoss();
    }

    /** The PK is over: the other anchor's half goes. */
    public void hidePk() {
        if (root != null) root.findViewById(R.id.pkContainer).setVisibility(View.GONE);
    }

    /** The seats changed: the row and the mic button follow. */
    public void onMicListChanged() {
        BaseRoomHelper helper = helper();
        if (root == null || helper == null) return;
        RoomMicList micList = root.findViewById(R.id.micList);
        // The row shows the session's current seats, and the button's label follows isOnMic.
        micList.setData(helper.getMicList());
        ((TextView) root.findViewById(R.id.btnMic)).setText(helper.isOnMic() ? R.string.room_down_mic : R.string.room_up_mic);
    }

    public void onSpeaking(String uid, int volume) {
        if (root == null) return;
        ((RoomMicList) root.findViewById(R.id.micList)).setSpeaking(uid, volume);
    }

    public void showRoomRoad(RoomRoadEntity entity) {
        if (paoDao != null) paoDao.setRoomRoadEntity(entity);
    }

    /** Closing: the anchor confirms ending the live; a viewer leaves the room. */
    public void close() {
        BaseRoomHelper helper = helper();
        if (helper == null || getActivity() == null) return;
        // Only a living anchor is asked to confirm, and OK calls endLive while cancel changes
        // nothing. Otherwise onClose runs before finish, so RoomActivity.onDestroy finds the
        // session closed and only drops its reference.
        if (helper.isAnchor() && helper.isLiving()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.room_live_end_confirm)
                    .setPositiveButton(android.R.string.ok, (d, w) -> helper.getLiveRoomPresenter().endLive())
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            helper.onClose();
            getActivity().finish();
        }
    }
}
