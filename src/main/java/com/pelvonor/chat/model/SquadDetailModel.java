package com.pelvonor.chat.model;

import java.io.Serializable;

/** The user's faction. */
public class SquadDetailModel {

    public SquadDetailBean squad_detail;

    public static class SquadDetailBean implements Serializable {
        public String squad_id;
        public String name;
        public String avatar;
        public String desc;
        /** The announcement to the members. */
        public String broadcast;
        /** The user's rank in it: 201 leader, 200 manager, 0 member. */
        public int rank;
    }
}
