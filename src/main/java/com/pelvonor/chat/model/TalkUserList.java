/*
 * Lists a voice room's seats as SeatData entries, along with the host's mic flag. Each seat has a
 * uid, a stream_id, a nickname and an avatar. master_online and uid are ints, so a missing key
 * reads as 0. In that case the host counts as off the mic and the seat as empty.
 */
package com.pelvonor.chat.model;

import java.io.Serializable;
import java.util.List;

/**
 * The seats of a voice room.
 */
public class TalkUserList implements Serializable {
    /** 1 while the host is on the mic. */
    private int master_online;
    /**
     * Null until it is set. Entries keep the order of the JSON array, so a seat's place in the
     * list is its place as sent.
     */
    private List<SeatData> seat_list_data;

    public int getMaster_online() {
        return master_online;
    }

    public void setMaster_online(int master_online) {
        this.master_online = master_online;
    }

    public List<SeatData> getSeat_list_data() {
        return seat_list_data;
    }

    public void setSeat_list_data(List<SeatData> seat_list_data) {
        this.seat_list_data = seat_list_data;
    }

    public static class SeatData implements Serializable {
        /** 0 for an empty seat. */
        private int uid;
        private String stream_id;
        private String nickname;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
