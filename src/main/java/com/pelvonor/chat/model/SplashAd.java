/*
 * Holds the splash advert's show flag, image and link as Strings. is_show is text, so the check
 * compares it against "1". A null or any other value means the advert is not shown.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The splash advert: shown when is_show is "1".
 */
public class SplashAd implements Serializable {
    private String is_show;
    private String image;
    private String link;

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
