package com.pelvonor.chat.model;

import java.util.List;

/** A page of the members of the user's faction. */
public class SquadMembersModel {

    public List<SquadMembersBean> squad_members;

    public static class SquadMembersBean {
        public String uid;
        public String nickname;
        public String avatar;
        /** 201 leader, 200 manager, 0 member. */
        public int rank;
        public int wealth_level;
    }
}
