/*
 * Describes one photo-wall item. equals and hashCode both use id, url and type, so two Photo
 * objects parsed from the same data count as equal in lists and sets.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * A picture of the user's photo wall; type "image" or "video".
 */
public class Photo implements Serializable {
    private String id;
    private String url;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Photo)) return false;
        Photo photo = (Photo) o;
        // Objects.equals treats two nulls as equal, so photos whose fields are all null are equal.
        return java.util.Objects.equals(id, photo.id) && java.util.Objects.equals(url, photo.url) && java.util.Objects.equals(type, photo.type);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, url, type);
    }
}
