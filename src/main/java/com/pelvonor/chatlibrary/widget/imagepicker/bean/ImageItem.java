package com.pelvonor.chatlibrary.widget.imagepicker.bean;

import java.io.Serializable;

/** A picture or video the user picked: its file here (a copy in the app's cache), name, type and time. */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public String mimeType;
    public long time;

    public ImageItem(String path, String name, String mimeType, long time) {
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.time = time;
    }
}
