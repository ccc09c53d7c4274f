// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): paid messages,
// call invites, gifts, speed dating, grades, tasks and orders; the writes publish MQTT events.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class ChatApi {
    private ChatApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("coin/text", ChatApi::text);
        routes.put("user-msg/send-group-msg", ChatApi::sendGroupMsg);
        routes.put("coin/chat-to", ChatApi::chatTo);
        routes.put("coin/chat-cancel", r -> endCall(r, true, "cancelled"));
        routes.put("coin/pop-chat-cancel", ChatApi::popChatCancel);
        routes.put("coin/chat-refuse", r -> endCall(r, false, "refused"));
        routes.put("gift-log/create", ChatApi::gift);
        routes.put("staff/coin-chat-grade", ChatApi::grade);
        routes.put("staff/grade", ChatApi::grade);
        routes.put("dating/start-dating", ChatApi::startDating);
        routes.put("dating/end-dating", r -> {
            r.store.datingQueue.remove(r.myUid());
            return Req.ok();
        });
        routes.put("room/join-dating-rand", ChatApi::matchRandom);
        routes.put("room/join-dating", ChatApi::nextDating);
        routes.put("room/dating-user-list", r -> Req.ok().fluentPut("list", r.store.cards(online(r), r.me)));
        routes.put("room/pop-video-chat", ChatApi::popVideoChat);
        routes.put("dating/chat-log", r -> Req.ok().fluentPut("data", Store.page(myLogs(r), r.page(), 20)));
        routes.put("dating/clear-chat-log", r -> {
            r.store.datingLogs.removeIf(log -> log.getIntValue("uid") == r.myUid());
            return Req.ok();
        });
        routes.put("task/draw", ChatApi::draw);
        routes.put("pay/start", ChatApi::payStart);
        routes.put("pay/channel", ChatApi::payChannel);
    }

    /** Online users of the other gender, nearest first. */
    private static List<JSONObject> online(Req r) {
        return r.store.near(r.me).stream().filter(u -> u.getIntValue("is_online") == 1).collect(Collectors.toList());
    }

    private static JSONObject other(Req r, String key) {
        JSONObject user = r.store.user(r.integer(key, 0));
        if (user == null || user == r.me) throw new Fail("no_user", "no such user");
        return user;
    }

    /** A short view of a user for event payloads and matches. */
    /** The user a pop-up offers, as the pop's list text: who, where, new or not, how rich. */
    private static String popUser(Req r, JSONObject user) {
        boolean fresh = user.getLongValue("created_at") >= r.store.config.getLongValue("fresh_anchor_since");
        return brief(user).fluentPut("is_fresh", fresh ? "1" : "0")
                .fluentPut("wealth_level", String.valueOf(user.getIntValue("wealth_level"))).toJSONString();
    }

    /** The price line of a pop-up for a call of this type. */
    private static String popTitle(Req r, String type) {
        return r.store.config.getIntValue(type.equals("voice") ? "voice_price" : "video_price")
                + r.store.config.getString("price_unit_text");
    }

    private static JSONObject brief(JSONObject user) {
        return new JSONObject(true).fluentPut("uid", user.getIntValue("uid"))
                .fluentPut("nickname", user.getString("nickname")).fluentPut("avatar", user.getString("avatar"))
                .fluentPut("age", user.getIntValue("age")).fluentPut("city", user.getString("city"))
                .fluentPut("gender", user.getIntValue("gender"));
    }

    /**
     * to_uid, content (text, or a JSON object for media), from, created_in: stores the message, takes
     * the receiver's text price from the sender and credits it to the receiver, and publishes chat_text
     * to the receiver (and chat_accost_pop for an accost to a woman).
     */
    private static JSONObject text(Req r) {
        JSONObject to = other(r, "to_uid");
        String content = r.str("content");
        if (content.isEmpty()) throw new Fail("param_error", "missing content");
        int price = r.store.price(to, "text");
        r.store.charge(r.me, price, null);
        to.put("money", to.getIntValue("money") + price);
        long now = System.currentTimeMillis();
        String data = content.trim().startsWith("{") ? content
                : new JSONObject(true).fluentPut("type", "text").fluentPut("content", content).toJSONString();
        JSONObject msg = new JSONObject(true)
                .fluentPut("chat_text_id", String.valueOf(r.store.id()))
                .fluentPut("msg_uid", r.myUid() + "_" + now)
                .fluentPut("uid", String.valueOf(r.myUid())).fluentPut("to_uid", String.valueOf(to.getIntValue("uid")))
                .fluentPut("created_at_ms", now)
                .fluentPut("nickname", r.me.getString("nickname")).fluentPut("avatar", r.me.getString("avatar"))
                .fluentPut("to_nickname", to.getString("nickname")).fluentPut("to_avatar", to.getString("avatar"))
                .fluentPut("data", data)
                .fluentPut("from", r.str("from")).fluentPut("created_in", r.str("created_in"));
        r.store.messages.add(msg);
        r.store.broker.toUser(to.getIntValue("uid"), new JSONObject(true).fluentPut("type", "chat_text")
                .fluentPut("uid", r.myUid()).fluentPut("nickname", r.me.getString("nickname"))
                .fluentPut("avatar", r.me.getString("avatar")).fluentPut("content", content).fluentPut("msg", msg));
        if (r.str("from").endsWith("accost") && to.getIntValue("gender") == 2) {
            JSONObject pop = new JSONObject(true).fluentPut("name", "chat_accost_pop").fluentPut("is_show", 1)
                    .fluentPut("auto_pop", 0).fluentPut("auto_hidden", r.store.config.getIntValue("pop_hidden_s"))
                    .fluentPut("pop_position", JSONArray.parseArray("[\"*\"]")).fluentPut("text", content)
                    .fluentPut("list", popUser(r, r.me)).fluentPut("title", popTitle(r, "video"))
                    .fluentPut("button", r.store.config.getString("pop_button_text"))
                    .fluentPut("action", new JSONObject(true).fluentPut("type", "video").fluentPut("to_uid", r.myUid()));
            r.store.broker.toUser(to.getIntValue("uid"), new JSONObject(true).fluentPut("type", "chat_accost_pop")
                    .fluentPut("data", pop.toJSONString())
                    .fluentPut("uid_arr", JSONArray.parseArray("[\"" + to.getIntValue("uid") + "\"]")));
        }
        return Req.ok().fluentPut("msg", msg).fluentPut("s_t_ms", now).fluentPut("coins", r.me.getIntValue("coins"));
    }

    /**
     * uids (joined with ","), type (0 text with content, 1 photo with photo_id, 2 video with video_id;
     * pic is the picture of either), created_in: one message to each of the users (the mass message
     * of the nearby list). Each costs the receiver's text price; refused with no_coin, before anything
     * is sent, when the sender cannot pay for all. Publishes chat_text to each receiver.
     */
    private static JSONObject sendGroupMsg(Req r) {
        List<JSONObject> receivers = new ArrayList<>();
        for (String uid : r.need("uids").split(",")) {
            JSONObject to = r.store.user(Integer.parseInt(uid.trim()));
            if (to == null || to == r.me) throw new Fail("no_user", "no such user");
            receivers.add(to);
        }
        int type = r.integer("type", 0);
        JSONObject content = new JSONObject(true);
        if (type == 0) {
            if (r.str("content").trim().isEmpty()) throw new Fail("param_error", "missing content");
            content.fluentPut("type", "text").fluentPut("content", r.str("content"));
        } else {
            content.fluentPut("type", type == 1 ? "photo" : "video")
                    .fluentPut(type == 1 ? "photo_id" : "video_id", r.integer(type == 1 ? "photo_id" : "video_id", 0))
                    .fluentPut("pic", r.str("pic"));
        }
        int total = 0;
        for (JSONObject to : receivers) total += r.store.price(to, "text");
        r.store.charge(r.me, total, null);
        long now = System.currentTimeMillis();
        for (JSONObject to : receivers) {
            int price = r.store.price(to, "text");
            to.put("money", to.getIntValue("money") + price);
            JSONObject msg = new JSONObject(true)
                    .fluentPut("chat_text_id", String.valueOf(r.store.id()))
                    .fluentPut("msg_uid", r.myUid() + "_" + now + "_" + to.getIntValue("uid"))
                    .fluentPut("uid", String.valueOf(r.myUid())).fluentPut("to_uid", String.valueOf(to.getIntValue("uid")))
                    .fluentPut("created_at_ms", now)
                    .fluentPut("nickname", r.me.getString("nickname")).fluentPut("avatar", r.me.getString("avatar"))
                    .fluentPut("to_nickname", to.getString("nickname")).fluentPut("to_avatar", to.getString("avatar"))
                    .fluentPut("data", content.toJSONString())
                    .fluentPut("from", "group").fluentPut("created_in", r.str("created_in"));
            r.store.messages.add(msg);
            r.store.broker.toUser(to.getIntValue("uid"), new JSONObject(true).fluentPut("type", "chat_text")
                    .fluentPut("uid", r.myUid()).fluentPut("nickname", r.me.getString("nickname"))
                    .fluentPut("avatar", r.me.getString("avatar")).fluentPut("content", content.toJSONString())
                    .fluentPut("msg", msg));
        }
        return Req.ok().fluentPut("count", receivers.size()).fluentPut("coins", r.me.getIntValue("coins"));
    }

    /**
     * to_uid, type (video|voice): a call invite. Refused with no_coin when the caller cannot pay the
     * callee's first minute (a free video call counts); publishes chat_to to the callee.
     */
    private static JSONObject chatTo(Req r) {
        JSONObject to = other(r, "to_uid");
        String type = r.str("type", "video").equals("voice") ? "voice" : "video";
        int price = r.store.price(to, type);
        boolean free = type.equals("video") && r.me.getIntValue("video_chat_free_times") > 0;
        if (!free && r.me.getIntValue("coins") < price) {
            throw new Fail("no_coin", r.store.config.getString("no_coin_text"),
                    new JSONObject(true).fluentPut("err_msg_detail", brief(to)));
        }
        if (free) r.me.put("video_chat_free_times", r.me.getIntValue("video_chat_free_times") - 1);
        JSONObject chat = new JSONObject(true).fluentPut("id", String.valueOf(r.store.id()))
                .fluentPut("uid", r.myUid()).fluentPut("to_uid", to.getIntValue("uid")).fluentPut("type", type)
                .fluentPut("price", price).fluentPut("free", free).fluentPut("state", "calling")
                .fluentPut("created_in", r.str("created_in")).fluentPut("at", System.currentTimeMillis());
        r.store.coinChats.add(chat);
        JSONObject data = new JSONObject(true).fluentPut("new", 1)
                .fluentPut("mtime", r.store.config.getLongValue("call_timeout_ms"))
                .fluentPut("coin_chat_id", chat.getString("id"))
                .fluentPut("room_background", r.me.getString("room_background") == null ? "" : r.me.getString("room_background"))
                .fluentPut("auto_chat_start", "0").fluentPut("type", type)
                .fluentPut("pop_style", r.store.config.getString("call_pop_style"));
        data.putAll(priceTexts(r, to, type, to));
        r.store.broker.toUser(to.getIntValue("uid"), new JSONObject(true).fluentPut("type", "chat_to")
                .fluentPut("uid", r.myUid()).fluentPut("nickname", r.me.getString("nickname"))
                .fluentPut("avatar", r.me.getString("avatar")).fluentPut("data", data));
        return Req.ok().fluentPut("coin_chat_id", chat.getString("id")).fluentPut("data", chat);
    }

    /**
     * to_uid (coin_chat_id optional): ends the calling invite between the caller and to_uid, as its
     * caller (cancel: chat_cancel goes to the callee) or its callee (refuse: chat_refuse goes to the
     * caller); both get a line in their match history.
     */
    private static JSONObject endCall(Req r, boolean asCaller, String state) {
        JSONObject peer = other(r, "to_uid");
        int from = asCaller ? r.myUid() : peer.getIntValue("uid");
        int to = asCaller ? peer.getIntValue("uid") : r.myUid();
        String id = r.str("coin_chat_id");
        JSONObject chat = null;
        for (JSONObject each : r.store.coinChats) {
            if (each.getIntValue("uid") == from && each.getIntValue("to_uid") == to && "calling".equals(each.getString("state"))
                    && (id.isEmpty() || id.equals(each.getString("id")))) chat = each;
        }
        if (chat == null) throw new Fail("no_chat", "no such call");
        chat.put("state", state);
        if (chat.getBooleanValue("free")) {
            JSONObject caller = r.store.user(from);
            caller.put("video_chat_free_times", caller.getIntValue("video_chat_free_times") + 1);
        }
        String text = r.store.config.getJSONObject("call_end_text").getString(state);
        log(r.store, from, to, chat, text);
        log(r.store, to, from, chat, text);
        r.store.broker.toUser(asCaller ? to : from, new JSONObject(true)
                .fluentPut("type", asCaller ? "chat_cancel" : "chat_refuse").fluentPut("uid", r.myUid())
                .fluentPut("coin_chat_id", chat.getString("id")));
        return Req.ok();
    }

    /**
     * to_uid: a pop's offer of to_uid turned down. A calling invite this user placed to to_uid ends
     * as with coin/chat-cancel; with none, the offer is refused: both get a line in their match history.
     */
    private static JSONObject popChatCancel(Req r) {
        int to = other(r, "to_uid").getIntValue("uid");
        if (r.store.coinChats.stream().anyMatch(c -> c.getIntValue("uid") == r.myUid() && c.getIntValue("to_uid") == to
                && "calling".equals(c.getString("state")))) return endCall(r, true, "cancelled");
        JSONObject offer = new JSONObject(true).fluentPut("id", "");
        String text = r.store.config.getJSONObject("call_end_text").getString("refused");
        log(r.store, r.myUid(), to, offer, text);
        log(r.store, to, r.myUid(), offer, text);
        return Req.ok();
    }

    private static void log(Store s, int uid, int peer, JSONObject chat, String text) {
        JSONObject user = s.user(peer);
        s.datingLogs.add(new JSONObject(true).fluentPut("id", String.valueOf(s.id())).fluentPut("uid", uid)
                .fluentPut("length", 0).fluentPut("length_text", "0" + s.config.getString("second_text"))
                .fluentPut("error_code_text", text).fluentPut("coin_chat_id", chat.getString("id"))
                .fluentPut("user", new JSONObject(true).fluentPut("id", String.valueOf(peer))
                        .fluentPut("nickname", user.getString("nickname")).fluentPut("avatar", user.getString("avatar"))
                        .fluentPut("gender", user.getString("gender")).fluentPut("age", user.getString("age"))
                        .fluentPut("is_online", user.getString("is_online"))));
    }

    private static List<JSONObject> myLogs(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = r.store.datingLogs.size() - 1; i >= 0; i--) {
            if (r.store.datingLogs.get(i).getIntValue("uid") == r.myUid()) out.add(r.store.datingLogs.get(i));
        }
        return out;
    }

    /**
     * gift_id, to_uid, number: the sender pays price x number, the receiver gets it (and a gift event); a
     * gift worth at least broadcast_min_coins is announced in the live broadcast list.
     */
    private static JSONObject gift(Req r) {
        JSONObject to = other(r, "to_uid");
        JSONObject gift = null;
        for (JSONObject each : r.store.gifts) if (each.getString("id").equals(r.need("gift_id"))) gift = each;
        if (gift == null) throw new Fail("no_gift", "no such gift");
        int number = Math.max(1, r.integer("number", 1));
        int cost = gift.getIntValue("price") * number;
        r.store.charge(r.me, cost, null);
        to.put("money", to.getIntValue("money") + cost);
        JSONObject log = gift.clone().fluentPut("gift_id", gift.getString("id")).fluentPut("number", number)
                .fluentPut("uid", r.myUid()).fluentPut("to_uid", to.getIntValue("uid"))
                .fluentPut("created_in", r.str("created_in")).fluentPut("created_in_id", r.str("created_in_id"))
                .fluentPut("at", System.currentTimeMillis());
        r.store.giftLogs.add(log);
        RoomApi.giftInRoom(r, gift, number, to);
        r.store.broker.toUser(to.getIntValue("uid"), new JSONObject(true).fluentPut("type", "gift")
                .fluentPut("uid", r.myUid()).fluentPut("nickname", r.me.getString("nickname"))
                .fluentPut("avatar", r.me.getString("avatar")).fluentPut("data", new JSONObject(true)
                        .fluentPut("data_type", "gift").fluentPut("gift_id", gift.getString("id"))
                        .fluentPut("gift_name", gift.getString("name")).fluentPut("icon", gift.getString("icon"))
                        .fluentPut("number", number)));
        if (cost >= r.store.config.getIntValue("broadcast_min_coins")) {
            r.store.broadcasts.add(new JSONObject(true).fluentPut("id", String.valueOf(r.store.id()))
                    .fluentPut("text", r.me.getString("nickname") + " → " + to.getString("nickname") + ": "
                            + gift.getString("name") + " x" + number)
                    .fluentPut("uid", r.myUid()).fluentPut("to_uid", to.getIntValue("uid")));
        }
        String me = String.valueOf(r.myUid());
        return Req.ok().fluentPut("gift_log", new JSONObject(true).fluentPut(me, log))
                .fluentPut("coin_log", new JSONObject(true).fluentPut(me,
                        new JSONObject(true).fluentPut("coins", -cost).fluentPut("money", 0)))
                .fluentPut("coins", r.me.getIntValue("coins"));
    }

    /** coin_chat_id (or chat_text_id), star, comment ids and content: the user's grade of a chat. */
    private static JSONObject grade(Req r) {
        int star = r.integer("star", 0);
        if (star < 1 || star > 5) throw new Fail("param_error", "star must be 1 to 5");
        r.store.grades.add(new JSONObject(true).fluentPut("uid", r.myUid())
                .fluentPut("coin_chat_id", r.str("coin_chat_id")).fluentPut("chat_text_id", r.str("chat_text_id"))
                .fluentPut("star", star).fluentPut("comment_ids", r.str("comment_ids", r.str("star_content_id")))
                .fluentPut("content", r.str("content")));
        return Req.ok();
    }

    /**
     * type (video|voice): joins the speed-dating queue; refused with no_coin (err_msg_detail: the
     * nearest candidate) when the user cannot pay a minute. A man's start sends coin_chat_rush to the
     * women online. data.interval: ms until the app asks for its match.
     */
    private static JSONObject startDating(Req r) {
        String type = r.str("type", "video").equals("voice") ? "voice" : "video";
        List<JSONObject> candidates = online(r);
        int price = r.store.config.getIntValue(type + "_price");
        boolean free = type.equals("video") && r.me.getIntValue("video_chat_free_times") > 0;
        if (!free && r.me.getIntValue("coins") < price) {
            throw new Fail("no_coin", r.store.config.getString("no_coin_text"), candidates.isEmpty() ? null
                    : new JSONObject(true).fluentPut("err_msg_detail", brief(candidates.get(0))));
        }
        r.store.datingQueue.put(r.myUid(), type);
        if (r.me.getIntValue("gender") == 1 && !candidates.isEmpty()) {
            JSONArray uids = new JSONArray();
            candidates.forEach(u -> uids.add(String.valueOf(u.getIntValue("uid"))));
            JSONObject pop = new JSONObject(true).fluentPut("name", "coin_chat_rush").fluentPut("is_show", 1)
                    .fluentPut("auto_pop", 0).fluentPut("auto_hidden", r.store.config.getIntValue("pop_hidden_s"))
                    .fluentPut("pop_position", JSONArray.parseArray("[\"*\"]")).fluentPut("list", popUser(r, r.me))
                    .fluentPut("title", popTitle(r, type)).fluentPut("button", r.store.config.getString("pop_button_text"))
                    .fluentPut("action", new JSONObject(true).fluentPut("type", type).fluentPut("to_uid", r.myUid()));
            JSONObject event = new JSONObject(true).fluentPut("type", "coin_chat_rush")
                    .fluentPut("data", pop.toJSONString()).fluentPut("uid_arr", uids);
            candidates.forEach(u -> r.store.broker.toUser(u.getIntValue("uid"), event));
        }
        return Req.ok().fluentPut("data", new JSONObject(true)
                .fluentPut("interval", r.store.config.getIntValue("dating_interval_ms")));
    }

    /** The match for a queued user: someone else queued first, else the nearest online; leaves the queue. */
    private static JSONObject matchRandom(Req r) {
        if (r.store.datingQueue.remove(r.myUid()) == null) return Req.ok();
        List<JSONObject> candidates = online(r);
        JSONObject match = candidates.stream().filter(u -> r.store.datingQueue.containsKey(u.getIntValue("uid")))
                .findFirst().orElse(candidates.isEmpty() ? null : candidates.get(0));
        if (match == null) return Req.ok();
        r.store.datingQueue.remove(match.getIntValue("uid"));
        JSONObject out = Req.ok();
        out.putAll(brief(match));
        return out;
    }

    /** is_dating=1: the next online user of the other gender, in turn; uid 0 when none (or is_dating=0). */
    private static JSONObject nextDating(Req r) {
        List<JSONObject> candidates = online(r);
        if (!r.str("is_dating").equals("1") || candidates.isEmpty()) return Req.ok().fluentPut("uid", 0);
        int next = r.me.getIntValue("dating_cursor");
        r.me.put("dating_cursor", next + 1);
        JSONObject user = candidates.get(next % candidates.size());
        JSONObject out = Req.ok();
        out.putAll(brief(user));
        out.put("video_chat_jia_text", r.store.priceText(user, "video"));
        return out;
    }

    /**
     * A video-call invitation pop for a man: the next online woman; pop_param.pop_count counts the
     * pops so far (empty=1 counts one too), interval and display_time are seconds.
     */
    private static JSONObject popVideoChat(Req r) {
        List<JSONObject> candidates = online(r);
        int count = r.me.getIntValue("pop_video_count") + 1;
        r.me.put("pop_video_count", count);
        JSONObject param = new JSONObject(true).fluentPut("pop_count", count)
                .fluentPut("interval", r.store.config.getIntValue("pop_interval_s"))
                .fluentPut("display_time", r.store.config.getIntValue("pop_display_s"));
        JSONObject out = Req.ok().fluentPut("pop_param", param);
        if (r.me.getIntValue("gender") != 1 || candidates.isEmpty()) return out;
        JSONObject user = candidates.get((count - 1) % candidates.size());
        out.put("user_data", brief(user).fluentPut("id", user.getIntValue("uid"))
                .fluentPut("pop_style", r.store.config.getString("call_pop_style"))
                .fluentPut("dating_server_topic", new JSONArray()).fluentPutAll(priceTexts(r, user, "video", r.me)));
        out.put("action", new JSONObject(true).fluentPut("type", "video").fluentPut("to_uid", user.getIntValue("uid")));
        return out;
    }

    /**
     * The price lines of a call invitation shown to viewer, for a call at callee's price: what the
     * caller pays a minute (video_chat_jia_text), what the callee earns a minute (the same, all of it
     * goes to the callee: video_chat_ji_text), and the line the popup shows, an earning for a woman.
     */
    private static JSONObject priceTexts(Req r, JSONObject callee, String type, JSONObject viewer) {
        String price = r.store.priceText(callee, type);
        String earn = viewer.getIntValue("gender") == 2 ? r.store.config.getString("earn_text") : "";
        return new JSONObject(true).fluentPut("video_chat_jia_text", price).fluentPut("video_chat_ji_text", price)
                .fluentPut("video_chat_ji_jia_text", "(" + earn + "<font color='#FF2C55'>" + price + "</font>)");
    }

    /** The new-user task reward: once, when the task is finished; the reward goes to the coins. */
    private static JSONObject draw(Req r) {
        JSONObject task = r.me.getJSONObject("new_user_task_info");
        if (task == null || !"1".equals(task.getString("is_finish")) || task.getString("get_url").isEmpty()) {
            throw new Fail("task_not_done", r.store.config.getString("task_not_done_text"));
        }
        int coins = task.getIntValue("reward_coins");
        r.me.put("coins", r.me.getIntValue("coins") + coins);
        task.put("get_url", "");
        task.put("is_get", "1");
        return Req.ok().fluentPut("type", "red_packet_income")
                .fluentPut("data", new JSONObject(true).fluentPut("coins", coins).fluentPut("text", task.getString("reward_text")));
    }

    /** oid, price, number, sys_pay_type (type=vip, type_id for VIP): records an order, unpaid. */
    private static JSONObject payStart(Req r) {
        String oid = r.need("oid");
        JSONObject order = new JSONObject(true).fluentPut("oid", oid).fluentPut("uid", r.myUid())
                .fluentPut("price", r.integer("price", 0)).fluentPut("number", Math.max(1, r.integer("number", 1)))
                .fluentPut("type", r.str("type", "coin")).fluentPut("type_id", r.str("type_id"))
                .fluentPut("sys_pay_type", r.str("sys_pay_type")).fluentPut("state", "unpaid");
        r.store.orders.add(order);
        return Req.ok().fluentPut("data", order);
    }

    /**
     * pay/channel/NAME (the URL a pay type names), rmb: the payment request for the caller's latest
     * unpaid order, as the text a pay SDK takes, or a redirect to its pay page for the channels the app
     * opens straight in a web page; the order stays unpaid (nothing here takes money).
     */
    private static JSONObject payChannel(Req r) {
        JSONObject order = null;
        for (JSONObject each : r.store.orders) {
            if (each.getIntValue("uid") == r.myUid() && "unpaid".equals(each.getString("state"))) order = each;
        }
        if (order == null) throw new Fail("no_order", "no unpaid order");
        order.put("channel", r.str("_tail"));
        order.put("rmb", r.integer("rmb", order.getIntValue("price")));
        // the web-page channels: the pay page of the order (a page here: nothing on it takes money)
        String page = r.store.base + "h5/pay.html?oid=" + order.getString("oid") + "&channel=" + r.str("_tail");
        switch (r.str("_tail")) {
            case "wx":
                return Req.ok().fluentPut("data", MainApi.wxPayData(r, order));
            case "heli":
            case "xqt2":
                return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("url", page));
            case "pullmi":
                return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("url", page).fluentPut("referer", r.store.base));
            case "tongle":
                return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("pay_info", page));
            case "xz":
                return Req.ok().fluentPut("data", page);
            case "aibei":
            case "qfwx":
            case "shengwx":
                return Req.ok().fluentPut("redirect", page);
            default:
                return Req.ok().fluentPut("data", order.toJSONString());
        }
    }
}
