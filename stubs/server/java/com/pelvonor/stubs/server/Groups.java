// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): group chats;
// a message sent to a group is published to its members as group_text; and the chat's sticker packs.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;

final class Groups {
    private Groups() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("group-chat/info", Groups::info);
        routes.put("group-chat/users", Groups::users);
        routes.put("group-chat/text", Groups::text);
        routes.put("group-chat/settings", Groups::settings);
        routes.put("group-chat/kick-out", Groups::kickOut);
        routes.put("group-chat/leave", r -> {
            group(r).getJSONArray("members").remove(Integer.valueOf(r.myUid()));
            return Req.ok();
        });
        routes.put("group-chat/del-history", r -> {
            mine(group(r), r).put("history_deleted_at", System.currentTimeMillis());
            return Req.ok();
        });
        routes.put("emotion/list", r -> Req.ok().fluentPut("data", r.store.emotions));
    }

    /** group_id: a group the caller is in (not_member otherwise). */
    private static JSONObject group(Req r) {
        String id = r.need("group_id");
        for (JSONObject group : r.store.groups) {
            if (group.getString("group_id").equals(id)) {
                if (!group.getJSONArray("members").contains(r.myUid())) throw new Fail("not_member", "not in the group");
                return group;
            }
        }
        throw new Fail("not_found", "no such group");
    }

    /** The caller's own settings in a group (nickname once set, is_top, no_disturbing …), made when missing. */
    private static JSONObject mine(JSONObject group, Req r) {
        JSONObject all = group.getJSONObject("settings");
        if (all == null) group.put("settings", all = new JSONObject());
        JSONObject mine = all.getJSONObject(String.valueOf(r.myUid()));
        if (mine == null) all.put(String.valueOf(r.myUid()), mine = new JSONObject(true)
                .fluentPut("is_top", 0).fluentPut("no_disturbing", 0));
        return mine;
    }

    /**
     * group_id, and any of nickname, is_top, no_disturbing (0 or 1) to change: the group's name,
     * notice and owner with the caller's settings.
     */
    private static JSONObject settings(Req r) {
        JSONObject group = group(r);
        JSONObject mine = mine(group, r);
        if (!r.str("nickname").isEmpty()) mine.put("nickname", r.str("nickname"));
        for (String key : new String[] {"is_top", "no_disturbing"}) {
            if (!r.str(key).isEmpty()) mine.put(key, r.integer(key, 0) == 1 ? 1 : 0);
        }
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("group_id", group.getString("group_id"))
                .fluentPut("name", group.getString("name")).fluentPut("notice", group.getString("notice"))
                .fluentPut("owner_uid", group.getIntValue("owner")).fluentPut("nickname", mine.getOrDefault("nickname", r.me.getString("nickname")))
                .fluentPut("is_top", mine.getIntValue("is_top")).fluentPut("no_disturbing", mine.getIntValue("no_disturbing")));
    }

    /** group_id, to_uid: the owner puts a member out of the group. */
    private static JSONObject kickOut(Req r) {
        JSONObject group = group(r);
        if (group.getIntValue("owner") != r.myUid()) throw new Fail("no_permission", "only the owner kicks members out");
        int uid = r.integer("to_uid", 0);
        if (uid == r.myUid() || !group.getJSONArray("members").remove(Integer.valueOf(uid))) throw new Fail("not_member", "not in the group");
        return Req.ok();
    }

    /** group_id: its name, avatar, notice, how many members and how many are online. */
    private static JSONObject info(Req r) {
        JSONObject group = group(r);
        JSONArray members = group.getJSONArray("members");
        long online = members.stream().map(uid -> r.store.user((Integer) uid))
                .filter(u -> u != null && u.getIntValue("is_online") == 1).count();
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("group_id", group.getString("group_id"))
                .fluentPut("name", group.getString("name")).fluentPut("avatar", group.getString("avatar"))
                .fluentPut("notice", group.getString("notice")).fluentPut("member_count", members.size())
                .fluentPut("online_count", online));
    }

    /** group_id: the members, each as a user card. */
    private static JSONObject users(Req r) {
        JSONArray list = new JSONArray();
        for (Object uid : group(r).getJSONArray("members")) {
            JSONObject user = r.store.user((Integer) uid);
            if (user != null) list.add(r.store.card(user, r.me));
        }
        return Req.ok().fluentPut("list", list);
    }

    /** group_id, content: the caller's message to the group (under the caller's group nickname, if set), published to the other members. */
    private static JSONObject text(Req r) {
        JSONObject group = group(r);
        String content = r.need("content");
        if (content.trim().isEmpty()) throw new Fail("param_error", "missing content");
        long now = System.currentTimeMillis();
        String data = content.trim().startsWith("{") ? content
                : new JSONObject(true).fluentPut("type", "text").fluentPut("content", content).toJSONString();
        JSONObject msg = new JSONObject(true).fluentPut("chat_text_id", String.valueOf(r.store.id()))
                .fluentPut("group_id", group.getString("group_id"))
                .fluentPut("uid", String.valueOf(r.myUid())).fluentPut("to_uid", group.getString("group_id"))
                .fluentPut("created_at_ms", now).fluentPut("nickname", mine(group, r).getOrDefault("nickname", r.me.getString("nickname")))
                .fluentPut("avatar", r.me.getString("avatar")).fluentPut("data", data);
        for (Object uid : group.getJSONArray("members")) {
            if ((Integer) uid != r.myUid()) {
                r.store.broker.toUser((Integer) uid, new JSONObject(true).fluentPut("type", "group_text").fluentPut("msg", msg));
            }
        }
        return Req.ok().fluentPut("msg", msg).fluentPut("s_t_ms", now);
    }
}
