package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The voice introduction: its file, length in ms and review status (-1 refused, 0 none, 1 in
 * review, 2 passed).
 */
public class VoiceSign implements Serializable {
    private String path;
    private long duration;
    private int status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
