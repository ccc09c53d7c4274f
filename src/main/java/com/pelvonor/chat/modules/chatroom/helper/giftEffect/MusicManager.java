package com.pelvonor.chat.modules.chatroom.helper.giftEffect;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays sounds by their address (the sound of a gift effect, a voice sign): each address plays in
 * its own player, looping loop more times (-1: until stopped).
 */
public class MusicManager {

    private static final MusicManager instance = new MusicManager();

    public static MusicManager getInstance() {
        return instance;
    }

    private final Map<String, MediaPlayer> players = new HashMap<>();

    public synchronized void StartMusic(String url, int loop) {
        if (TextUtils.isEmpty(url)) return;
        StopMusic(url);
        MediaPlayer player = new MediaPlayer();
        players.put(url, player);
        final int[] left = {loop};
        try {
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            player.setDataSource(url);
            player.setLooping(loop < 0);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> {
                if (left[0] > 0) {
                    left[0]--;
                    mp.seekTo(0);
                    mp.start();
                } else {
                    StopMusic(url);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                StopMusic(url);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // a sound that cannot be played is left out; the effect shows without it
            StopMusic(url);
        }
    }

    public synchronized void StopMusic(String url) {
        MediaPlayer player = players.remove(url);
        if (player == null) return;
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // not started yet
        }
        player.release();
    }

    public synchronized boolean isPlaying(String url) {
        return players.containsKey(url);
    }

    public synchronized void stopAll() {
        for (String url : players.keySet().toArray(new String[0])) StopMusic(url);
    }
}
