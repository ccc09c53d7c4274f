/*
 * The activity owns one WTBeauty and one BeautyDialogFragment for its whole lifetime and exposes
 * both through getters. onCreate initialises WTBeauty with the activity and wires the panel,
 * camera-switch and back buttons. The resume, pause and destroy callbacks forward each step to
 * WTBeauty after the superclass call.
 */
package com.pelvonor.chat.modules.me;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.brivivo.demo.wutasdk.WTBeauty;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;

/**
 * The beauty settings: the camera through the beauty renderer with the beauty panel under it;
 * what the user sets is kept for the live rooms and calls.
 */
public class WTBeautyActivity extends AppCompatActivity {

    private final WTBeauty wtBeauty = new WTBeauty();
    private final BeautyDialogFragment beautyDialogFragment = new BeautyDialogFragment();

    public WTBeauty getWTBeauty() {
        return wtBeauty;
    }

    public DialogFragment getBeautyDialogFragment() {
        return beautyDialogFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wt_beauty);
        wtBeauty.initData(this);
        findViewById(R.id.btnBeautyPanel).setOnClickListener(v -> showPanel());
        findViewById(R.id.btnSwitchCamera).setOnClickListener(v -> wtBeauty.switchCamera());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    private void showPanel() {
        // DialogFragment.show throws if the fragment is already added, so a tap while the panel is
        // open is ignored.
        if (!beautyDialogFragment.isAdded()) beautyDialogFragment.show(getSupportFragmentManager(), "beauty");
    }

    @Override
    protected void onResume() {
        super.onResume();
        wtBeauty.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wtBeauty.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wtBeauty.onDestroy();
    }
}
