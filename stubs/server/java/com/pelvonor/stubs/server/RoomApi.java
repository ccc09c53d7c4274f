// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): live and voice
// rooms: entering and leaving, going live and ending it, the seats of a voice room, the length of a PK;
// room events go to the room's MQTT topic room/<roomid>.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class RoomApi {
    private RoomApi() {
    }

    /** Seats of a voice room besides its owner's. */
    static final int SEATS = 8;

    private static final ScheduledExecutorService PK_ENDS = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "pk-ends");
        thread.setDaemon(true);
        return thread;
    });

    static void register(Map<String, Api> routes) {
        routes.put("room/in", RoomApi::enter);
        routes.put("room/out", RoomApi::leave);
        routes.put("room/start-live", RoomApi::startLive);
        routes.put("room/end-live", RoomApi::endLive);
        routes.put("room/up-mic", r -> mic(r, true));
        routes.put("room/down-mic", r -> mic(r, false));
    }

    static String topic(JSONObject room) {
        return "room/" + room.getString("roomid");
    }

    /** The room named by roomid, else the room of the owner uid (of the given type); the user's own is made on first entry. */
    private static JSONObject room(Req r, JSONObject me) {
        String id = r.str("roomid");
        int owner = r.integer("uid", 0);
        String type = r.str("type");
        for (JSONObject room : r.store.rooms) {
            if (!id.isEmpty() ? id.equals(room.getString("roomid"))
                    : owner != 0 && room.getIntValue("uid") == owner && (type.isEmpty() || type.equals(room.getString("type")))) {
                return room;
            }
        }
        if (id.isEmpty() && me != null && (owner == 0 || owner == me.getIntValue("uid"))) {
            JSONObject room = new JSONObject(true).fluentPut("roomid", String.valueOf(r.store.id()))
                    .fluentPut("uid", me.getIntValue("uid")).fluentPut("type", type.equals("voice") ? "voice" : "live")
                    .fluentPut("is_live", 0).fluentPut("room_cover", me.getString("avatar")).fluentPut("room_enter_cover", "")
                    .fluentPut("room_notice", "").fluentPut("online_count", 0).fluentPut("view_count", "0")
                    .fluentPut("live_tags", new JSONArray()).fluentPut("started_at", 0).fluentPut("live_level", "1")
                    .fluentPut("is_pk", 0);
            r.store.rooms.add(room);
            return room;
        }
        throw new Fail("no_room", "no such room");
    }

    private static JSONObject own(Req r) {
        JSONObject room = room(r, r.me);
        if (room.getIntValue("uid") != r.myUid()) throw new Fail("no_auth", "not your room");
        return room;
    }

    private static JSONArray list(JSONObject room, String key) {
        JSONArray list = room.getJSONArray(key);
        if (list == null) room.put(key, list = new JSONArray());
        return list;
    }

    private static String streamId(int uid) {
        return "live_" + uid;
    }

    static JSONObject talkUsers(JSONObject room, Store store) {
        return new JSONObject(true).fluentPut("master_online", room.getIntValue("is_live"))
                .fluentPut("seat_list_data", list(room, "seats").clone());
    }

    private static JSONObject brief(JSONObject user) {
        return new JSONObject(true).fluentPut("uid", user.getIntValue("uid")).fluentPut("nickname", user.getString("nickname"))
                .fluentPut("avatar", user.getString("avatar")).fluentPut("gender", user.getIntValue("gender"));
    }

    /**
     * roomid, or uid (the owner) and type: enters a room. The owner enters as anchor (their first entry
     * makes the room), anyone else as audience and counts as a viewer. Answers the room with its owner,
     * the media settings (streams, CDN addresses), the PK pair and the seats.
     */
    private static JSONObject enter(Req r) {
        JSONObject room = room(r, r.me);
        boolean anchor = room.getIntValue("uid") == r.myUid();
        if (!anchor) {
            JSONArray viewers = list(room, "viewers");
            if (!viewers.contains(r.myUid())) {
                viewers.add(r.myUid());
                room.put("online_count", room.getIntValue("online_count") + 1);
                room.put("view_count", String.valueOf(room.getIntValue("view_count") + 1));
            }
            JSONArray liveViewers = list(room, "live_viewers");
            if (room.getIntValue("is_live") == 1 && !liveViewers.contains(r.myUid())) liveViewers.add(r.myUid());
        }
        JSONObject data = r.store.roomItem(room);
        data.remove("viewers");
        data.remove("live_viewers");
        data.remove("lives");
        data.remove("seats");
        int owner = room.getIntValue("uid");
        data.put("role", anchor ? "anchor" : "audience");
        data.put("is_fav", r.store.follows(r.myUid(), owner) ? 1 : 0);
        data.put("id", String.valueOf(owner));
        data.put("roomid", room.getString("roomid"));
        data.put("room_stream_id", streamId(owner));
        data.put("stream_id", streamId(r.myUid()));
        data.put("room_server", "qq");
        data.put("live_play_type", "cdn");
        data.put("live_pk_talk_type", "cdn");
        data.put("live_push_prefix", "rtmp://127.0.0.1/live/");
        data.put("live_push_suffix", "");
        data.put("live_play_prefix", r.store.base + "live/");
        data.put("live_play_suffix", ".flv");
        data.put("live_audio_suffix", ".flv?only_audio=1");
        data.put("room_topic", topic(room));
        data.put("talk_user_list", talkUsers(room, r.store));
        if (room.getIntValue("is_pk") == 1 && room.getIntValue("is_live") == 1) {
            for (JSONObject other : r.store.rooms) {
                if (other != room && other.getIntValue("is_live") == 1 && "live".equals(other.getString("type"))) {
                    JSONObject otherOwner = r.store.user(other.getIntValue("uid"));
                    data.put("pk_info", new JSONObject(true)
                            .fluentPut("info1", new JSONObject(true).fluentPut("user", brief(r.store.user(owner))).fluentPut("stream_id", streamId(owner)))
                            .fluentPut("info2", new JSONObject(true).fluentPut("user", brief(otherOwner))
                                    .fluentPut("stream_id", streamId(otherOwner.getIntValue("uid")))
                                    .fluentPut("roomid", other.getString("roomid"))));
                    break;
                }
            }
        }
        return Req.ok().fluentPut("data", data);
    }

    /** roomid: the viewer leaves the room (and its seat). */
    private static JSONObject leave(Req r) {
        JSONObject room = room(r, null);
        if (list(room, "viewers").remove((Object) r.myUid())) {
            room.put("online_count", Math.max(0, room.getIntValue("online_count") - 1));
        }
        if (removeSeat(room, r.myUid())) publishSeats(r, room);
        return Req.ok();
    }

    /** roomid (or type for the user's own room): the owner goes live; a room whose data gives pk_seconds is in a PK of that length. */
    private static JSONObject startLive(Req r) {
        JSONObject room = own(r);
        room.put("is_live", 1);
        room.put("started_at", System.currentTimeMillis() / 1000);
        room.remove("ended_at");
        room.put("live_viewers", new JSONArray());
        if (room.containsKey("pk_seconds")) startPk(r.store, room);
        return Req.ok().fluentPut("data", r.store.roomItem(room));
    }

    /** The seeded live rooms in a PK are in it from the start. */
    static void startPks(Store store) {
        for (JSONObject room : store.rooms) {
            if (room.getIntValue("is_pk") == 1 && room.getIntValue("is_live") == 1) startPk(store, room);
        }
    }

    /**
     * The room is in a PK for the room's pk_seconds, else the config's; when it is over, is_pk is 0 and
     * pk_end goes to the room's topic (a later PK of the room replaces this one).
     */
    private static void startPk(Store store, JSONObject room) {
        long seconds = room.containsKey("pk_seconds") ? room.getLongValue("pk_seconds") : store.config.getLongValue("pk_seconds");
        long endsAt = System.currentTimeMillis() / 1000 + seconds;
        room.put("is_pk", 1);
        room.put("pk_ends_at", endsAt);
        PK_ENDS.schedule(() -> {
            synchronized (store) {
                if (room.getLongValue("pk_ends_at") != endsAt) return;
                room.put("is_pk", 0);
                room.remove("pk_ends_at");
                store.broker.publish(topic(room), new JSONObject(true).fluentPut("type", "pk_end")
                        .fluentPut("roomid", room.getString("roomid")).toJSONString());
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** roomid: the owner ends the live; viewers hear live_end on the room's topic and the seats empty. */
    private static JSONObject endLive(Req r) {
        JSONObject room = own(r);
        room.put("is_live", 0);
        room.put("ended_at", System.currentTimeMillis() / 1000);
        list(room, "lives").add(new JSONObject(true).fluentPut("started_at", room.getLongValue("started_at"))
                .fluentPut("ended_at", room.getLongValue("ended_at")));
        list(room, "seats").clear();
        r.store.broker.publish(topic(room), new JSONObject(true).fluentPut("type", "live_end")
                .fluentPut("roomid", room.getString("roomid")).fluentPut("uid", r.myUid()).toJSONString());
        return Req.ok();
    }

    /** roomid: takes a seat of a live voice room (refused when all are taken) or leaves it; everyone hears mic_list. */
    private static JSONObject mic(Req r, boolean up) {
        JSONObject room = room(r, null);
        if (up) {
            if (room.getIntValue("is_live") != 1) throw new Fail("no_live", "the room is not live");
            JSONArray seats = list(room, "seats");
            boolean seated = seats.stream().anyMatch(s -> ((JSONObject) s).getIntValue("uid") == r.myUid());
            if (!seated) {
                if (seats.size() >= SEATS) throw new Fail("mic_full", "no free seat");
                seats.add(new JSONObject(true).fluentPut("uid", r.myUid()).fluentPut("stream_id", streamId(r.myUid()))
                        .fluentPut("nickname", r.me.getString("nickname")).fluentPut("avatar", r.me.getString("avatar")));
            }
        } else {
            removeSeat(room, r.myUid());
        }
        publishSeats(r, room);
        return Req.ok().fluentPut("data", talkUsers(room, r.store));
    }

    private static boolean removeSeat(JSONObject room, int uid) {
        return list(room, "seats").removeIf(s -> ((JSONObject) s).getIntValue("uid") == uid);
    }

    private static void publishSeats(Req r, JSONObject room) {
        r.store.broker.publish(topic(room), new JSONObject(true).fluentPut("type", "mic_list")
                .fluentPut("roomid", room.getString("roomid")).fluentPut("data", talkUsers(room, r.store)).toJSONString());
    }

    /** A gift worth broadcast_min_coins or more sent in a room runs along the room's runway (room_road). */
    static void giftInRoom(Req r, JSONObject gift, int number, JSONObject to) {
        if (!"room".equals(r.str("created_in")) || gift.getIntValue("price") * number < r.store.config.getIntValue("broadcast_min_coins")) {
            return;
        }
        for (JSONObject room : r.store.rooms) {
            if (room.getString("roomid").equals(r.str("created_in_id")) || room.getString("roomid").equals(r.str("roomid"))) {
                r.store.broker.publish(topic(room), new JSONObject(true).fluentPut("type", "room_road")
                        .fluentPut("roomid", room.getString("roomid")).fluentPut("uid", r.myUid())
                        .fluentPut("nickname", r.me.getString("nickname")).fluentPut("to_nickname", to.getString("nickname"))
                        .fluentPut("gift_name", gift.getString("name")).fluentPut("img", gift.getString("icon"))
                        .fluentPut("number", number).toJSONString());
                return;
            }
        }
    }
}
