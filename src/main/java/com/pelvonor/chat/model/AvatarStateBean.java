package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The review state of an avatar: status "fail" when it was refused, with the reason and a page
 * that explains it.
 */
public class AvatarStateBean implements Serializable {
    private String status;
    private String statusText;
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
