package com.pelvonor.chat.model;

import java.util.List;

/** A page of requests to join the user's faction. */
public class SquadJoinListModel {

    public List<SquadJoinRequestBean> squad_join_request;

    public static class SquadJoinRequestBean {
        public String event_id;
        public String uid;
        public String avatar;
        public String nickname;
        public int wealth_level;
    }
}
