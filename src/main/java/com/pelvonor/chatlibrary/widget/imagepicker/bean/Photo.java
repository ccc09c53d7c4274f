package com.pelvonor.chatlibrary.widget.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;

/** A picked picture as the system handed it (its content uri) beside its copy here (path). */
public class Photo implements Serializable {
    public String name;
    public transient Uri uri;
    public String path;
    public String type;
    public long size;

    public Photo(String name, Uri uri, String path, String type, long size) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.type = type;
        this.size = size;
    }
}
