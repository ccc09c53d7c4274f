/*
 * Builds the room's "more" panel as switches bound to the current room's RoomManager, which it
 * reaches through the RoomController singleton each time the view is created. Microphone and
 * loudspeaker choices live in static fields, so they outlast the dialog instance, while the camera
 * and voice-enhancement switches read their state back from the manager on every opening. Each
 * switch's listener is attached after its starting state is set, so opening the panel sends
 * nothing to the media.
 */
package com.pelvonor.chat.modules.room.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvonor.chat.databinding.DialogFragmentRoomBottomMoreActionBinding;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.modules.room.manager.RoomManager;

/**
 * The room's "more" panel: microphone, loudspeaker, camera on/off, camera flip and voice
 * enhancement (automatic gain), each applied to the room's media at once.
 */
public class RoomBottomMoreActionDialog extends DialogFragment {

    /**
     * Static, so a reopened panel shows the last choice made here. Both start true and are never
     * read back from the media, so they only reflect what this panel set.
     */
    private static boolean micOn = true;
    private static boolean speakerOn = true;

    private DialogFragmentRoomBottomMoreActionBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogFragmentRoomBottomMoreActionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
        // With no room there is nothing to control, so the panel closes at once.
        if (helper == null) {
            dismissAllowingStateLoss();
            return;
        }
        RoomManager manager = helper.getRoomManager();
        // Microphone and voice enhancement work only while the user sends audio (anchor or
        // seated). The camera switches work only for the anchor of a live, non-voice room. A
        // seated voice-room guest, for example, gets mic enabled and camera disabled.
        boolean publishing = helper.isAnchor() || helper.isOnMic();
        boolean video = !helper.isVoiceRoom() && helper.isAnchor();

        binding.mic.setChecked(micOn);
        binding.mic.setEnabled(publishing);
        // Attached after setChecked, so the starting state above does not fire the listener.
        binding.mic.setOnCheckedChangeListener((b, on) -> {
            micOn = on;
            manager.toggleMic(on);
        });
        binding.loudspeaker.setChecked(speakerOn);
        binding.loudspeaker.setOnCheckedChangeListener((b, on) -> {
            speakerOn = on;
            manager.toggleSpeaker(on);
        });
        binding.cameraToggle.setChecked(!manager.isCameraPaused());
        binding.cameraToggle.setEnabled(video);
        binding.cameraToggle.setOnCheckedChangeListener((b, on) -> {
            if (on) manager.resumeCamera();
            else manager.pauseCamera();
        });
        binding.capFigureChange.setEnabled(video);
        // Any change flips the camera, whichever way the switch moves.
        binding.capFigureChange.setOnCheckedChangeListener((b, on) -> manager.switchCamera());
        // Shown as on for any gain level above zero. Turning it on asks for level 100, and off for
        // 0.
        binding.mode.setChecked(manager.trtcGetAudioAGCLevel() > 0);
        binding.mode.setEnabled(publishing);
        binding.mode.setOnCheckedChangeListener((b, on) -> manager.trtcEnableAGC(on, on ? 100 : 0));
        // sharing, room admins and content review belong to other screens of the room
        binding.share.setVisibility(View.GONE);
        binding.admin.setVisibility(View.GONE);
        binding.sh.setVisibility(View.GONE);
        binding.beauty.setVisibility(View.GONE);
    }
}
