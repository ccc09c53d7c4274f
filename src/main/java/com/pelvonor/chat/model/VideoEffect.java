/*
 * Pairs an effect's file name with the address it is fetched from. Both are unchecked Serializable
 * fields that stay null until set.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A downloadable video effect.
 */
public class VideoEffect implements Serializable {
    private String filename;
    private String url;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
