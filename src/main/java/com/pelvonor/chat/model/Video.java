package com.pelvonor.chat.model;

import java.io.Serializable;

/** A video sent in a chat: the file and its cover picture. */
public class Video implements Serializable {

    public String filename;
    public String cover_filename;
    public int width;
    public int height;
    public int length;
}
