/*
 * Two nested holders, index and room, each null until set. Index keeps dating as a plain Object,
 * so its shape is not fixed here, and Room holds one string, enter_cover.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;

/**
 * What the home and room pages show.
 */
public class DisplayConfig implements Serializable {
    private Index index;
    private Room room;

    public Index getIndex() {
        return index;
    }

    public void setIndex(Index index) {
        this.index = index;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public static class Index implements Serializable {
        /** The home page's dating entry, as JSON. */
        private Object dating;

        /**
         * Returned as an Object, so callers must cast or convert it before use.
         */
        public Object getDating() {
            return dating;
        }

        public void setDating(Object dating) {
            this.dating = dating;
        }
    }

    /**
     * Holds one string and no other room settings.
     */
    public static class Room implements Serializable {
        private String enter_cover;

        public String getEnter_cover() {
            return enter_cover;
        }

        public void setEnter_cover(String enter_cover) {
            this.enter_cover = enter_cover;
        }
    }
}
