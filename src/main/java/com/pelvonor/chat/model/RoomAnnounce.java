package com.pelvonor.chat.model;

import java.io.Serializable;

/** The announcement of a group or room. */
public class RoomAnnounce implements Serializable {

    public String content;
    public String created_at;
}
