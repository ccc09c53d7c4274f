package com.pelvonor.chat.modules.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.refactor.widget.BaseVideoEffectView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * An effect video over the page (match and drift-bottle screens); see BaseVideoEffectView.
 */
public class VideoEffectView extends BaseVideoEffectView {

    public enum PlayState {
        PLAYING, PLAY_COMPLETION, STOP_PLAY, PLAY_ERROR_UNKNOWN, PLAY_ERROR_OVER_SIZED
    }

    @Nullable
    private Function1<? super PlayState, Unit> callback;

    public VideoEffectView(@NonNull Context context) {
        super(context);
    }

    public VideoEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Plays the video file, in a loop when loop is true; callback hears each change of state. */
    public void playVideoEffect(@NonNull String path, boolean loop, @Nullable Function1<? super PlayState, Unit> callback) {
        this.callback = callback;
        play(path, loop);
    }

    @Override
    protected void onPlayState(@NonNull String stateName) {
        if (callback != null) {
            callback.invoke(PlayState.valueOf(stateName));
        }
    }
}
