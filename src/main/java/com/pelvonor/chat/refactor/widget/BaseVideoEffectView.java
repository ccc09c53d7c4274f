package com.pelvonor.chat.refactor.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * Plays an effect video (an MP4 file) over the views below it, once or in a loop, and reports
 * how the playback goes to onPlayState by the name of a PlayState: PLAYING, PLAY_COMPLETION (a
 * video played once has ended), STOP_PLAY (stop() ended it), PLAY_ERROR_UNKNOWN (the file is
 * missing or cannot be played), PLAY_ERROR_OVER_SIZED (larger than MAX_VIDEO_PIXELS, too big for
 * the device). The two VideoEffectView classes give the states as their own PlayState.
 */
public abstract class BaseVideoEffectView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** 1080p in either orientation. */
    public static final int MAX_VIDEO_PIXELS = 1920 * 1080;

    private final TextureView textureView;
    @Nullable
    private Surface surface;
    @Nullable
    private MediaPlayer player;
    private boolean muted;

    public BaseVideoEffectView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoEffectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textureView = new TextureView(context);
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Plays the video file, in a loop when loop is true. */
    protected void play(@NonNull String path, boolean loop) {
        release();
        if (!new File(path).isFile()) {
            onPlayState("PLAY_ERROR_UNKNOWN");
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(loop);
            if (muted) {
                mediaPlayer.setVolume(0f, 0f);
            }
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                if (mp != player) return;
                if ((long) mp.getVideoWidth() * mp.getVideoHeight() > MAX_VIDEO_PIXELS) {
                    release();
                    onPlayState("PLAY_ERROR_OVER_SIZED");
                    return;
                }
                mp.start();
                onPlayState("PLAYING");
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (mp != player || mp.isLooping()) return;
                release();
                onPlayState("PLAY_COMPLETION");
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (mp == player) {
                    release();
                    onPlayState("PLAY_ERROR_UNKNOWN");
                }
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            onPlayState("PLAY_ERROR_UNKNOWN");
        }
    }

    /** Pauses the video where it is. */
    public void suspend() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /** Ends the playback. */
    public void stop() {
        if (player != null) {
            release();
            onPlayState("STOP_PLAY");
        }
    }

    /** Plays without sound from now on (gift effects over pages with their own sound). */
    public void mute() {
        muted = true;
        if (player != null) {
            player.setVolume(0f, 0f);
        }
    }

    /** The playback's state changed; stateName is the name of a PlayState. */
    protected abstract void onPlayState(@NonNull String stateName);

    private void release() {
        MediaPlayer old = player;
        player = null;
        if (old != null) {
            old.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }
}
