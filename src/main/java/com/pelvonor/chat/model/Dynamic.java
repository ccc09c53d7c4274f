package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A moment (dynamic): its author, pictures, likes and comments. */
public class Dynamic implements Serializable {

    public int id;
    public User created_by_user;
    public String content;
    public String created_at;
    public List<String> dynamic_photo_list;
    /** The size of its first picture, measured on the device; 0 x 0 when not known. */
    public int width;
    public int height;
    /** When the signed-in user liked it; empty when not liked. */
    public String like_at;
    public List<Likes_info> likes;
    public int like_count;
    public ArrayList<Comment> comment_list;
    public int comment_count;
    /** A video moment's file and cover picture on the file host; empty for a picture moment. */
    public String video;
    public String video_cover;

    /** Moments are the same moment when their ids are (a page loaded again adds no copy). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Dynamic && ((Dynamic) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
