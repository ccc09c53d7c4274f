/*
 * Records a video through the WTBeauty camera and returns its file path to the caller. The record
 * button toggles between start and stop, with recording tracking which is next; a stop sets
 * RESULT_OK with path and finishes. The activity forwards resume, pause and destroy to WTBeauty,
 * and a pause during a recording stops the file without returning it.
 */
package com.pelvonor.chat.modules.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.brivivo.demo.wutasdk.WTBeauty;
import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;

import java.io.File;

/**
 * Records a short video of the user through the beauty camera (for the video verification and the
 * profile video): the record button starts and stops the recording, whose file the screen hands
 * back as its result ("path").
 */
public class BeautyCaptureVideoActivity extends AppCompatActivity {

    private final WTBeauty wtBeauty = new WTBeauty();
    private final BeautyDialogFragment beautyDialogFragment = new BeautyDialogFragment();
    private File output;
    private boolean recording;

    /**
     * Public, so code holding this activity can reach the camera and the beauty panel.
     */
    public WTBeauty getWTBeauty() {
        return wtBeauty;
    }

    public DialogFragment getBeautyDialogFragment() {
        return beautyDialogFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_capture_video);
        wtBeauty.initData(this);
        TextView record = findViewById(R.id.btnRecord);
        record.setOnClickListener(v -> {
            if (!recording) {
                // Each recording gets a fresh file in the cache directory, named by the current
                // time in milliseconds.
                output = new File(getCacheDir(), "beauty_video_" + System.currentTimeMillis() + ".mp4");
                wtBeauty.startRecordFile(output.getAbsolutePath());
                recording = true;
                record.setText(R.string.beauty_record_stop);
            } else {
                wtBeauty.stopRecordFile();
                recording = false;
                // The path is that of the file just stopped. A recording cut short by onPause
                // never reaches here, so its file stays in the cache unreturned.
                setResult(RESULT_OK, new Intent().putExtra("path", output.getAbsolutePath()));
                finish();
            }
        });
        findViewById(R.id.btnBeautyPanel).setOnClickListener(v -> {
            // The isAdded check stops a second tap from adding the panel twice.
            if (!beautyDialogFragment.isAdded()) beautyDialogFragment.show(getSupportFragmentManager(), "beauty");
        });
        findViewById(R.id.btnSwitchCamera).setOnClickListener(v -> wtBeauty.switchCamera());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        wtBeauty.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recording) {
            wtBeauty.stopRecordFile();
            recording = false;
        }
        wtBeauty.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wtBeauty.onDestroy();
    }
}
