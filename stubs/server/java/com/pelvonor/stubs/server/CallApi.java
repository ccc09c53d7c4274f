// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): a 1:1 call after
// its invite (coin/chat-to): answered, started, ended and paid; each step publishes an MQTT event to
// the other side.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;

final class CallApi {
    private CallApi() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("coin/chat-in", CallApi::answer);
        routes.put("coin/chat-start", CallApi::start);
        routes.put("coin/chat-end", CallApi::end);
    }

    /**
     * The latest call of the signed-in user in one of the states, named by coin_chat_id and/or the
     * other side's to_uid; asCallee/asCaller limit the user's side (null: either).
     */
    private static JSONObject call(Req r, Boolean asCaller, String... states) {
        String id = r.str("coin_chat_id");
        int peer = r.integer("to_uid", 0);
        int me = r.myUid();
        for (int i = r.store.coinChats.size() - 1; i >= 0; i--) {
            JSONObject chat = r.store.coinChats.get(i);
            boolean caller = chat.getIntValue("uid") == me;
            boolean callee = chat.getIntValue("to_uid") == me;
            if (!caller && !callee) continue;
            if (asCaller != null && (asCaller ? !caller : !callee)) continue;
            if (!id.isEmpty() && !id.equals(chat.getString("id"))) continue;
            int other = caller ? chat.getIntValue("to_uid") : chat.getIntValue("uid");
            if (peer != 0 && peer != other) continue;
            for (String state : states) {
                if (state.equals(chat.getString("state"))) return chat;
            }
        }
        throw new Fail("no_chat", r.store.config.getJSONObject("call_end_text").getString("gone"));
    }

    /**
     * coin_chat_id, to_uid (the caller): the callee answers a ringing invite. The call's media room
     * is the call's id; chat_in goes to the caller with it and the caller's user_sig.
     */
    private static JSONObject answer(Req r) {
        JSONObject chat = call(r, false, "calling");
        chat.put("state", "accepted");
        chat.put("answered_at", System.currentTimeMillis());
        String room = chat.getString("id");
        r.store.broker.toUser(chat.getIntValue("uid"), new JSONObject(true).fluentPut("type", "chat_in")
                .fluentPut("uid", r.myUid()).fluentPut("nickname", r.me.getString("nickname"))
                .fluentPut("avatar", r.me.getString("avatar")).fluentPut("coin_chat_id", room)
                .fluentPut("room_id", room).fluentPut("user_sig", "sig-" + chat.getIntValue("uid"))
                .fluentPut("chat_type", chat.getString("type")));
        return Req.ok().fluentPut("data", room(r, chat));
    }

    /**
     * coin_chat_id: the caller, in the media room with the callee, starts the paid minutes; answers the
     * price, the caller's coins and how many seconds they pay for. chat_start goes to the callee.
     */
    private static JSONObject start(Req r) {
        JSONObject chat = call(r, true, "accepted");
        chat.put("state", "chatting");
        chat.put("started_at", System.currentTimeMillis());
        r.store.broker.toUser(chat.getIntValue("to_uid"), new JSONObject(true).fluentPut("type", "chat_start")
                .fluentPut("uid", r.myUid()).fluentPut("coin_chat_id", chat.getString("id")));
        return Req.ok().fluentPut("data", room(r, chat));
    }

    /** The call as both sides see it: its room, the caller's price per minute and how long the caller can pay. */
    private static JSONObject room(Req r, JSONObject chat) {
        JSONObject caller = r.store.user(chat.getIntValue("uid"));
        int price = chat.getIntValue("price");
        int coins = caller.getIntValue("coins");
        int freeSeconds = chat.getBooleanValue("free") ? 60 : 0;
        long surplus = price <= 0 ? -1 : freeSeconds + (long) coins / price * 60;
        return new JSONObject(true).fluentPut("coin_chat_id", chat.getString("id"))
                .fluentPut("room_id", chat.getString("id")).fluentPut("user_sig", "sig-" + r.myUid())
                .fluentPut("type", chat.getString("type")).fluentPut("price", price)
                .fluentPut("coins", coins).fluentPut("surplus_time", surplus);
    }

    /**
     * coin_chat_id, to_uid: either side ends an answered call. The caller pays the price of each
     * started minute (a free call's first minute costs nothing; never more than the caller has), the
     * callee earns it; both get a line in their match history and chat_end goes to the other side. The
     * caller's answer carries the grade form of the call.
     */
    private static JSONObject end(Req r) {
        JSONObject chat = call(r, null, "accepted", "chatting");
        long now = System.currentTimeMillis();
        long started = chat.getLongValue("started_at");
        int seconds = started == 0 ? 0 : (int) ((now - started) / 1000);
        int minutes = (seconds + 59) / 60;
        if (chat.getBooleanValue("free")) minutes = Math.max(0, minutes - 1);
        JSONObject caller = r.store.user(chat.getIntValue("uid"));
        JSONObject callee = r.store.user(chat.getIntValue("to_uid"));
        int cost = Math.min(caller.getIntValue("coins"), minutes * chat.getIntValue("price"));
        caller.put("coins", caller.getIntValue("coins") - cost);
        callee.put("money", callee.getIntValue("money") + cost);
        chat.put("state", "ended");
        chat.put("length", seconds);
        chat.put("cost", cost);
        String lengthText = seconds / 60 + r.store.config.getString("minute_text") + seconds % 60
                + r.store.config.getString("second_text");
        for (int[] pair : new int[][]{{caller.getIntValue("uid"), callee.getIntValue("uid")},
                {callee.getIntValue("uid"), caller.getIntValue("uid")}}) {
            JSONObject peer = r.store.user(pair[1]);
            r.store.datingLogs.add(new JSONObject(true).fluentPut("id", String.valueOf(r.store.id())).fluentPut("uid", pair[0])
                    .fluentPut("length", seconds).fluentPut("length_text", lengthText).fluentPut("error_code_text", "")
                    .fluentPut("coin_chat_id", chat.getString("id"))
                    .fluentPut("user", new JSONObject(true).fluentPut("id", String.valueOf(pair[1]))
                            .fluentPut("nickname", peer.getString("nickname")).fluentPut("avatar", peer.getString("avatar"))
                            .fluentPut("gender", peer.getString("gender")).fluentPut("age", peer.getString("age"))
                            .fluentPut("is_online", peer.getString("is_online"))));
        }
        boolean meCaller = caller == r.me;
        JSONObject data = new JSONObject(true).fluentPut("coin_chat_id", chat.getString("id")).fluentPut("length", seconds)
                .fluentPut("length_text", lengthText).fluentPut("cost", cost).fluentPut("coins", r.me.getIntValue("coins"))
                .fluentPut("money", r.me.getIntValue("money"));
        JSONObject event = new JSONObject(true).fluentPut("type", "chat_end").fluentPut("uid", r.myUid())
                .fluentPut("coin_chat_id", chat.getString("id")).fluentPut("length", seconds).fluentPut("length_text", lengthText);
        if (!meCaller && seconds > 0) event.put("grade", grade(r, chat));
        r.store.broker.toUser(meCaller ? callee.getIntValue("uid") : caller.getIntValue("uid"), event);
        JSONObject out = Req.ok().fluentPut("data", data);
        if (meCaller && seconds > 0) out.put("grade", grade(r, chat));
        return out;
    }

    /** The grade form of a call (staff/coin-chat-grade takes its answer), from the seed's call_grade. */
    private static JSONObject grade(Req r, JSONObject chat) {
        JSONObject form = r.store.config.getJSONObject("call_grade").clone();
        form.put("action", new JSONObject(true).fluentPut("coin_chat_id", chat.getString("id")));
        return form;
    }
}
