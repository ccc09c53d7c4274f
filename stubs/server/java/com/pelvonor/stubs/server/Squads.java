// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): factions (squads),
// their members, join requests and invitations.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Squads {
    private Squads() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("squad/submit-join-req", Squads::submitJoin);
        routes.put("squad/accept-req", r -> answerRequest(r, true));
        routes.put("squad/reject-req", r -> answerRequest(r, false));
        routes.put("squad/accept-invite", r -> answerInvite(r, true));
        routes.put("squad/reject-invite", r -> answerInvite(r, false));
        routes.put("squad/set-member", r -> setRole(r, "member"));
        routes.put("squad/set-manager", r -> setRole(r, "manager"));
        routes.put("squad/delete-member", Squads::deleteMember);
        routes.put("squad/transfer", Squads::transfer);
        routes.put("squad/update-broadcast", r -> update(r, "broadcast", r.str("content")));
        routes.put("squad/update-desc", r -> update(r, "desc", r.str("desc")));
        routes.put("squad/create", Squads::create);
    }

    /** user/info keys squad_detail, squad_list (kwd, page, pageSize), squad_invitation, squad_members,
     * squad_join_request (page, pageSize). */
    static Object info(Req r, String key) {
        JSONObject mine = squadOf(r.store, r.myUid());
        switch (key) {
            case "squad_detail":
                return mine == null ? null : item(r, mine);
            case "squad_list":
                String kwd = r.str("kwd");
                List<JSONObject> found = r.store.squads.stream()
                        .filter(squad -> squad.getString("name").contains(kwd))
                        .map(squad -> item(r, squad)).collect(Collectors.toList());
                return Store.page(found, r.page(), r.pageSize(20));
            case "squad_invitation":
                return events(r, "invite").stream().filter(e -> e.getIntValue("uid") == r.myUid())
                        .map(e -> withSquad(r, e)).collect(Collectors.toList());
            case "squad_members":
                if (mine == null) return new JSONArray();
                return members(mine).stream().map(m -> {
                    JSONObject card = r.store.card(r.store.user(m.getIntValue("uid")), r.me);
                    card.put("role", m.getString("role"));
                    card.put("rank", rank(m.getString("role")));
                    return card;
                }).collect(Collectors.toList());
            case "squad_join_request":
                if (mine == null || "member".equals(role(mine, r.myUid()))) return new JSONArray();
                List<JSONObject> asks = events(r, "join").stream()
                        .filter(e -> e.getString("squad_id").equals(mine.getString("squad_id")))
                        .map(e -> {
                            JSONObject card = r.store.card(r.store.user(e.getIntValue("uid")), r.me);
                            card.put("event_id", e.getString("event_id"));
                            return card;
                        }).collect(Collectors.toList());
                return Store.page(asks, r.page(), r.pageSize(20));
            default:
                return null;
        }
    }

    private static JSONObject item(Req r, JSONObject squad) {
        JSONObject item = squad.clone();
        item.remove("members");
        item.put("member_count", members(squad).size());
        item.put("my_role", role(squad, r.myUid()));
        item.put("rank", rank(role(squad, r.myUid())));
        item.put("avatar", squad.getString("icon"));
        item.put("users_count", members(squad).size());
        item.put("has_submitted", events(r, "join").stream().anyMatch(e -> e.getIntValue("uid") == r.myUid()
                && e.getString("squad_id").equals(squad.getString("squad_id"))));
        return item;
    }

    private static JSONObject withSquad(Req r, JSONObject event) {
        JSONObject item = event.clone();
        JSONObject squad = squad(r.store, event.getString("squad_id"));
        if (squad != null) item.putAll(item(r, squad));
        item.put("event_id", event.getString("event_id"));
        if (squad != null) item.put("message", r.store.config.getString("squad_invite_text") + squad.getString("name"));
        return item;
    }

    private static List<JSONObject> members(JSONObject squad) {
        return squad.getJSONArray("members").toJavaList(JSONObject.class);
    }

    private static String role(JSONObject squad, int uid) {
        JSONArray members = squad.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.getJSONObject(i).getIntValue("uid") == uid) return members.getJSONObject(i).getString("role");
        }
        return "";
    }

    static JSONObject squadOf(Store s, int uid) {
        for (JSONObject squad : s.squads) {
            if (!role(squad, uid).isEmpty()) return squad;
        }
        return null;
    }

    private static JSONObject squad(Store s, String id) {
        for (JSONObject squad : s.squads) {
            if (squad.getString("squad_id").equals(id)) return squad;
        }
        return null;
    }

    /** Pending events of a type ("join" or "invite"). */
    private static List<JSONObject> events(Req r, String type) {
        return r.store.squadEvents.stream()
                .filter(e -> type.equals(e.getString("type")) && "pending".equals(e.getString("state")))
                .collect(Collectors.toList());
    }

    private static JSONObject pending(Req r, String type) {
        String id = r.need("event_id");
        for (JSONObject e : events(r, type)) {
            if (e.getString("event_id").equals(id)) return e;
        }
        throw new Fail("no_event", "no such request");
    }

    /** The caller's squad, where they must hold one of the roles. */
    private static JSONObject ruled(Req r, String... roles) {
        JSONObject squad = squadOf(r.store, r.myUid());
        if (squad != null) {
            String mine = role(squad, r.myUid());
            for (String role : roles) if (role.equals(mine)) return squad;
        }
        throw new Fail("no_permission", "not allowed");
    }

    private static void join(Store s, JSONObject squad, int uid) {
        if (squadOf(s, uid) != null) throw new Fail("in_squad", "already in a faction");
        squad.getJSONArray("members").add(new JSONObject(true).fluentPut("uid", uid).fluentPut("role", "member"));
    }

    private static JSONObject submitJoin(Req r) {
        JSONObject squad = squad(r.store, r.need("squad_id"));
        if (squad == null) throw new Fail("no_squad", "no such faction");
        if (squadOf(r.store, r.myUid()) != null) throw new Fail("in_squad", "already in a faction");
        r.store.squadEvents.add(new JSONObject(true).fluentPut("event_id", String.valueOf(r.store.id()))
                .fluentPut("type", "join").fluentPut("squad_id", squad.getString("squad_id"))
                .fluentPut("uid", r.myUid()).fluentPut("state", "pending"));
        return Req.ok();
    }

    private static JSONObject answerRequest(Req r, boolean accept) {
        JSONObject event = pending(r, "join");
        JSONObject squad = ruled(r, "owner", "manager");
        if (!squad.getString("squad_id").equals(event.getString("squad_id"))) throw new Fail("no_permission", "not allowed");
        if (accept) join(r.store, squad, event.getIntValue("uid"));
        event.put("state", accept ? "accepted" : "rejected");
        return Req.ok();
    }

    private static JSONObject answerInvite(Req r, boolean accept) {
        JSONObject event = pending(r, "invite");
        if (event.getIntValue("uid") != r.myUid()) throw new Fail("no_permission", "not allowed");
        if (accept) join(r.store, squad(r.store, event.getString("squad_id")), r.myUid());
        event.put("state", accept ? "accepted" : "rejected");
        return Req.ok();
    }

    private static JSONObject memberOf(JSONObject squad, int uid) {
        for (JSONObject m : squad.getJSONArray("members").toJavaList(JSONObject.class)) {
            if (m.getIntValue("uid") == uid) return m;
        }
        throw new Fail("no_member", "not a member");
    }

    private static void putRole(JSONObject squad, int uid, String role) {
        JSONArray members = squad.getJSONArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.getJSONObject(i).getIntValue("uid") == uid) members.getJSONObject(i).put("role", role);
        }
    }

    private static JSONObject setRole(Req r, String role) {
        JSONObject squad = ruled(r, "owner");
        int to = r.integer("to_uid", 0);
        if ("owner".equals(memberOf(squad, to).getString("role"))) throw new Fail("no_permission", "not allowed");
        putRole(squad, to, role);
        return Req.ok();
    }

    private static JSONObject deleteMember(Req r) {
        JSONObject squad = ruled(r, "owner", "manager");
        int to = r.integer("to_uid", 0);
        if (!"member".equals(memberOf(squad, to).getString("role"))) throw new Fail("no_permission", "not allowed");
        squad.getJSONArray("members").removeIf(m -> ((JSONObject) m).getIntValue("uid") == to);
        return Req.ok();
    }

    private static JSONObject transfer(Req r) {
        JSONObject squad = ruled(r, "owner");
        int to = r.integer("to_uid", 0);
        memberOf(squad, to);
        putRole(squad, r.myUid(), "member");
        putRole(squad, to, "owner");
        squad.put("owner_uid", to);
        return Req.ok();
    }

    private static JSONObject update(Req r, String field, String value) {
        ruled(r, "owner", "manager").put(field, value);
        return Req.ok();
    }

    /** A role as the app ranks it: 201 the owner, 200 a manager, 0 a member. */
    private static int rank(String role) {
        return "owner".equals(role) ? 201 : "manager".equals(role) ? 200 : 0;
    }

    /** name, desc, icon (an uploaded file): a new squad owned by the caller, who must be in none. */
    private static JSONObject create(Req r) {
        if (squadOf(r.store, r.myUid()) != null) throw new Fail("in_squad", r.store.config.getString("in_squad_text"));
        String name = r.need("name").trim();
        if (name.isEmpty()) throw new Fail("param_error", "missing name");
        JSONObject squad = new JSONObject(true).fluentPut("squad_id", String.valueOf(r.store.id()))
                .fluentPut("name", name).fluentPut("icon", r.str("icon")).fluentPut("desc", r.str("desc"))
                .fluentPut("broadcast", "").fluentPut("owner_uid", r.myUid())
                .fluentPut("members", JSONArray.parseArray("[{\"uid\":" + r.myUid() + ",\"role\":\"owner\"}]"));
        r.store.squads.add(squad);
        return Req.ok().fluentPut("data", item(r, squad));
    }
}
