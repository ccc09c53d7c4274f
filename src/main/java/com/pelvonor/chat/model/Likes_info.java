package com.pelvonor.chat.model;

import java.io.Serializable;

/** A user who liked a moment. */
public class Likes_info implements Serializable {

    public int uid;
    public String avatar;
    public String nickname;
}
