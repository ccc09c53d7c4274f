package com.pelvonor.chat.model;

import java.util.List;

/** A page of factions to join, with the invitations the user has received. */
public class SquadListModel {

    public List<SquadListBean> squad_list;
    public List<SquadInvitationBean> squad_invitation;

    public static class SquadListBean {
        public String squad_id;
        public String avatar;
        public String name;
        public String desc;
        public int users_count;
        /** Whether the user has already asked to join. */
        public boolean has_submitted;
    }

    public static class SquadInvitationBean {
        public String event_id;
        public String avatar;
        public String message;
    }
}
