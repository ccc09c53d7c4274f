package com.pelvonor.chat.modules.room.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.R;
import com.pelvonor.chat.model.PKInfo;
import com.pelvonor.chat.modules.room.Helper.BaseRoomHelper;
import com.pelvonor.chat.modules.room.manager.RoomController;
import com.pelvonor.chat.refactor.util.ImageLoader;

/**
 * Over the other anchor's half of a PK: their name, their avatar as a cover until their video
 * shows, and a notice when they left the PK.
 */
public class PkRoomFragment extends Fragment {

    private View loadingCover;
    private View runAwayCover;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadingCover = view.findViewById(R.id.pkLoadingCover);
        runAwayCover = view.findViewById(R.id.pkRunAway);
        BaseRoomHelper helper = RoomController.getInstance().getBaseRoomHelper();
        PKInfo pkInfo = helper == null ? null : helper.getPkInfo();
        if (pkInfo != null && pkInfo.getInfo2() != null && pkInfo.getInfo2().getUser() != null) {
            ((TextView) view.findViewById(R.id.pkName)).setText(pkInfo.getInfo2().getUser().getNickname());
            ImageLoader.displayImage(this, pkInfo.getInfo2().getUser().getAvatar(), (ImageView) loadingCover, false, 0, 0, "blur,r_50,s_50");
        }
        if (helper != null && helper.isHasPkStream) hideOtherLiveLoadingCover();
    }

    /** The other anchor's video shows. */
    public void hideOtherLiveLoadingCover() {
        if (loadingCover != null) loadingCover.setVisibility(View.GONE);
    }

    /** The other anchor left the PK (their video went away), or came back. */
    public void showRunAwayCover(boolean show) {
        if (runAwayCover != null) runAwayCover.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
