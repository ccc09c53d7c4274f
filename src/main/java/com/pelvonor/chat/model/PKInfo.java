/*
 * Describes both sides of a PK as two Info entries, each pairing a User with a stream_id.
 * RoomStateInfo holds one of these in pk_info.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * The two sides of a PK.
 */
public class PKInfo implements Serializable {
    /**
     * Both sides are null until they are set or filled from JSON, so callers check each before
     * reading its user or stream_id.
     */
    private Info info1;
    private Info info2;

    public Info getInfo1() {
        return info1;
    }

    public void setInfo1(Info info1) {
        this.info1 = info1;
    }

    public Info getInfo2() {
        return info2;
    }

    public void setInfo2(Info info2) {
        this.info2 = info2;
    }

    public static class Info implements Serializable {
        private User user;
        private String stream_id;

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }
    }
}
