// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): user/info, which
// answers each key named in "infos" at the top level of the answer.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

final class UserInfo {
    /** Stored fields only the user themselves is told. */
    private static final Set<String> PRIVATE = Set.of("phone", "coins", "money", "sys_money", "token",
            "access_token", "tls_sign", "user_setting", "inviter", "sm_id", "live_history", "ext_ids",
            "new_user_task_info", "user_prize_alert", "new_user_gift_alert", "chat_accost_pop_info");

    private UserInfo() {
    }

    /**
     * infos: keys separated by "|" (or ","); uid: another user (default the caller). Each key is
     * computed, else read from the user's stored fields, else from the server's "info" settings;
     * a key none of them knows is left out. Works without sign-in for the settings only.
     */
    static JSONObject answer(Req r) {
        JSONObject out = Req.ok();
        JSONObject target = r.me == null ? null : r.target();
        boolean self = target != null && target == r.me;
        if (target != null && !self) MainApi.recordVisit(r, target);
        for (String key : r.str("infos").split("[|,]")) {
            key = key.trim();
            if (key.isEmpty() || out.containsKey(key)) continue;
            Object value = target == null ? null : computed(r, key, target, self);
            if (value == null && target != null && (self || !PRIVATE.contains(key))) value = target.get(key);
            if (value == null) value = r.store.config.getJSONObject("info").get(key);
            if (value != null) out.put(key, value);
        }
        return out;
    }

    private static Object computed(Req r, String key, JSONObject target, boolean self) {
        Store s = r.store;
        int uid = target.getIntValue("uid");
        switch (key) {
            case "uid":
                return uid;
            case "chat_server":
                return "tcp://127.0.0.1:" + s.broker.port;
            case "domain":
            case "file_domain":
            case "imgthumb_domain":
                return s.base;
            case "near":
                return nearCards(r, Store.page(nearList(r), r.page(), r.pageSize(20)));
            case "near_count":
                return String.valueOf(s.near(r.me).stream().filter(u -> u.getIntValue("is_online") == 1).count());
            case "fav_list":
                return s.cards(Store.page(s.following(uid), r.page(), r.pageSize(20)), r.me);
            case "fav_count":
                return String.valueOf(s.following(uid).size());
            case "follow_list":
                return s.cards(Store.page(s.fans(uid), r.page(), r.pageSize(20)), r.me);
            case "follow_count":
                return String.valueOf(s.fans(uid).size());
            case "friend_count":
                return String.valueOf(s.following(uid).stream()
                        .filter(u -> s.follows(u.getIntValue("uid"), uid)).count());
            case "is_fav":
                return s.follows(r.myUid(), uid) ? 1 : 0;
            case "photo_list":
                return withCovers(Store.page(listOf(target, key), r.page(), r.pageSize(20)));
            case "video_list":
                return Store.page(listOf(target, key), r.page(), r.pageSize(20));
            case "detail_height":
            case "detail_weight":
            case "city":
            case "job":
            case "constellation":
            case "sign":
                // Profile facts a user has not filled in are answered empty.
                return target.getString(key) == null ? "" : target.getString(key);
            case "in_room":
            case "is_in_live":
                return s.card(target, null).getString(key);
            case "new_user_task_info":
                return self ? task(target) : null;
            case "user_prize_alert":
                return self ? prizeAlert(r, target) : null;
            case "new_user_gift_alert":
                // The gift text a new user is given, told once; "" when there is none.
                if (!self) return null;
                Object gift = target.remove("new_user_gift_alert");
                return gift == null ? "" : gift;
            case "chat_accost_pop_info":
                return self ? accostPop(r) : null;
            case "show_city_guide":
                // The near-by guide, once, to a user who has written to nobody yet.
                boolean guide = self && !target.containsKey("city_guide_shown")
                        && s.messages.stream().noneMatch(m -> m.getIntValue("uid") == uid);
                if (self) target.put("city_guide_shown", 1);
                return guide ? 1 : 0;
            case "distance_text":
                return self ? "" : Store.distanceText(Store.distanceKm(r.me, target));
            case "voice_sign":
                return AccountApi.voiceSignOf(target);
            case "avatar_list_v2":
                return listOf(target, "avatar_list");
            case "video_chat_jia_text":
                return s.priceText(target, "video");
            case "voice_chat_jia_text":
                return s.priceText(target, "voice");
            case "magisk_change":
                if (self) target.put("magisk_state", r.integer("open_magisk", target.getIntValue("magisk_state")));
                return target.getIntValue("magisk_state");
            case "magisk_state":
                return target.getIntValue("magisk_state");
            case "first_mai":
                return new JSONObject(true)
                        .fluentPut("is_first_mai", s.orders.stream().anyMatch(o -> o.getIntValue("uid") == uid
                                && "paid".equals(o.getString("state"))) ? 0 : 1)
                        .fluentPut("mai_text", s.config.getString("first_mai_text"));
            case "inviter_number":
                return s.users.values().stream().filter(u -> u.getIntValue("inviter") == uid).count();
            case "live_list_history":
                return liveHistory(r, target);
            case "fav_recommend_list":
                List<JSONObject> others = s.near(r.me).stream()
                        .filter(u -> !s.follows(r.myUid(), u.getIntValue("uid"))).collect(Collectors.toList());
                return s.cards(Store.page(others, r.page(), r.pageSize(10)), r.me);
            case "index_voice_room_list":
                return voiceRooms(s);
            case "gift_list":
                return s.gifts;
            case "squad_detail":
            case "squad_list":
            case "squad_invitation":
            case "squad_members":
            case "squad_join_request":
                return Squads.info(r, key);
            case "view_list":
            case "view_new":
                return self ? MainApi.visitors(r, key) : null;
            default:
                return null;
        }
    }

    /**
     * The near list's rows: the cards, with what the rows show beside them: last_online_at_text,
     * the tag line (tag_icon_type "signature" with the sign, else "basic" with age and city),
     * is_accost_city ("1" once the viewer has written to the user, else "0"), the greeting an
     * accost sends (accost_msg_content), is_accost_tip and can_free_chat (the viewer has free
     * video minutes), and in_room_text for someone in a room.
     */
    private static List<JSONObject> nearCards(Req r, List<JSONObject> users) {
        return users.stream().map(user -> nearCard(r, user)).collect(Collectors.toList());
    }

    /** One row of the near list (and of the users visited, live_list_history); gift_id: the gift a tap on it offers, the cheapest. */
    private static JSONObject nearCard(Req r, JSONObject user) {
        JSONObject texts = r.store.config.getJSONObject("near_texts");
        JSONObject card = r.store.card(user, r.me);
        int uid = user.getIntValue("uid");
        card.put("last_online_at_text", texts.getString(user.getIntValue("is_online") == 1 ? "online" : "offline"));
        String sign = user.getString("sign");
        boolean signed = sign != null && !sign.isEmpty();
        card.put("tag_icon_type", signed ? "signature" : "basic");
        card.put("tag_text", signed ? sign : user.getIntValue("age") + texts.getString("age_unit") + " " + user.getString("city"));
        card.put("is_accost_city", wroteTo(r, uid) ? "1" : "0");
        card.put("accost_msg_content", texts.getString("greeting"));
        card.put("is_accost_tip", texts.getString("accost_tip"));
        card.put("can_free_chat", r.me.getIntValue("video_chat_free_times") > 0 ? "1" : "0");
        if (!"0".equals(card.getString("in_room"))) {
            card.put("in_room_text", texts.getString("1".equals(card.getString("is_in_live")) ? "in_live" : "in_room"));
        }
        card.put("gift_id", r.store.gifts.stream().min(Comparator.comparingInt(g -> g.getIntValue("price")))
                .map(g -> g.getString("id")).orElse(""));
        return card;
    }

    /** The near list: search matches by nickname or uid; type "online" or "new" filter and order it. */
    private static List<JSONObject> nearList(Req r) {
        String search = r.str("search").trim();
        if (!search.isEmpty()) {
            return r.store.users.values().stream()
                    .filter(u -> u != r.me && (u.getString("nickname").contains(search)
                            || String.valueOf(u.getIntValue("uid")).equals(search)))
                    .collect(Collectors.toList());
        }
        List<JSONObject> near = r.store.near(r.me);
        switch (r.str("type")) {
            case "online":
                return near.stream().filter(u -> u.getIntValue("is_online") == 1).collect(Collectors.toList());
            case "new":
                near.sort(Comparator.comparingLong((JSONObject u) -> u.getLongValue("created_at")).reversed());
                return near;
            default:
                return near;
        }
    }

    /** The user's new-user task as the main screen's strip shows it; can_show "0" when there is none or it was drawn. */
    private static JSONObject task(JSONObject user) {
        JSONObject task = user.getJSONObject("new_user_task_info");
        if (task == null || "1".equals(task.getString("is_get"))) {
            return new JSONObject(true).fluentPut("can_show", "0").fluentPut("is_finish", "0").fluentPut("get_url", "")
                    .fluentPut("is_get", task == null ? "0" : "1");
        }
        return task.clone().fluentPut("can_show", "1");
    }

    /**
     * A new user's sign-in prize (new_user_prize_alert of their gender), due once: prize_type=login
     * tells it and it is gone; anyone else has none (the "info" setting).
     */
    private static JSONObject prizeAlert(Req r, JSONObject user) {
        if (user.getIntValue("prize_due") != 1) return null;
        if (r.str("prize_type").equals("login")) user.remove("prize_due");
        JSONObject alerts = r.store.config.getJSONObject("new_user_prize_alert");
        return alerts.getJSONObject(user.getIntValue("gender") == 2 ? "2" : "1").clone();
    }

    /** The accost offer of a man: up to six women near him online whom he has not written to, the greeting and a tip. */
    private static JSONObject accostPop(Req r) {
        JSONObject texts = r.store.config.getJSONObject("near_texts");
        JSONArray list = new JSONArray();
        if (r.me.getIntValue("gender") == 1) {
            for (JSONObject user : r.store.near(r.me)) {
                int uid = user.getIntValue("uid");
                if (list.size() == 6) break;
                if (user.getIntValue("is_online") != 1 || wroteTo(r, uid)) continue;
                list.add(new JSONObject(true).fluentPut("uid", uid).fluentPut("nickname", user.getString("nickname"))
                        .fluentPut("avatar", user.getString("avatar")).fluentPut("age", user.getString("age")));
            }
        }
        return new JSONObject(true).fluentPut("can_show", list.isEmpty() ? "0" : "1").fluentPut("user_list", list)
                .fluentPut("content", texts.getString("greeting")).fluentPut("tips", texts.getString("accost_tip"));
    }

    /** Whether the caller has written to uid. */
    private static boolean wroteTo(Req r, int uid) {
        return r.store.messages.stream().anyMatch(m -> m.getIntValue("uid") == r.myUid() && m.getIntValue("to_uid") == uid);
    }

    /** A photo is its own cover (the thumbnail the lists show). */
    private static List<JSONObject> withCovers(List<JSONObject> photos) {
        for (JSONObject photo : photos) photo.putIfAbsent("cover", photo.getString("filename"));
        return photos;
    }

    private static List<JSONObject> listOf(JSONObject user, String key) {
        JSONArray array = user.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(JSONObject.class);
    }

    /** Rooms the user joined, latest first, each with its owner as a list item. */
    private static List<JSONObject> liveHistory(Req r, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray history = user.getJSONArray("live_history");
        for (int i = 0; history != null && i < history.size(); i++) {
            JSONObject owner = r.store.user(history.getIntValue(i));
            if (owner == null) continue;
            JSONObject item = nearCard(r, owner);
            for (JSONObject room : r.store.rooms) {
                if (room.getIntValue("uid") == owner.getIntValue("uid")) {
                    item.put("roomid", room.getString("roomid"));
                    item.put("room_cover", room.getString("room_cover"));
                    item.put("room_enter_cover", room.getString("room_enter_cover"));
                }
            }
            out.add(item);
        }
        return Store.page(out, r.page(), r.pageSize(20));
    }

    private static JSONObject voiceRooms(Store s) {
        List<JSONObject> rooms = s.rooms.stream()
                .filter(room -> "voice".equals(room.getString("type")) && room.getIntValue("is_live") == 1)
                .map(s::roomItem).collect(Collectors.toList());
        JSONArray avatars = new JSONArray();
        int online = 0;
        for (JSONObject room : rooms) {
            if (avatars.size() < 3) avatars.add(room.getString("avatar"));
            online += room.getIntValue("online_count");
        }
        return new JSONObject(true)
                .fluentPut("faker_info", new JSONObject(true).fluentPut("avatars", avatars).fluentPut("num", online))
                .fluentPut("list", rooms);
    }
}
