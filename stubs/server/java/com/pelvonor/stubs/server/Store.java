// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): the data it holds,
// loaded from seed.json at start and changed by the writes, and the queries the paths share.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class Store {
    /** The server's own base URL, e.g. "http://127.0.0.1:18080/"; API and asset host alike. */
    final String base;
    final Broker broker;

    final JSONObject config;
    final JSONObject skin;
    final JSONObject banners;
    final JSONObject tags;
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>();
    /** Follows, oldest first: {uid, fuid, at}. */
    final List<JSONObject> favs;
    final List<JSONObject> rooms;
    final List<JSONObject> broadcasts;
    final List<JSONObject> gifts;
    final List<JSONObject> pops;
    final List<JSONObject> resources;
    final List<JSONObject> bottles;
    final List<JSONObject> autoReplies;
    final List<JSONObject> datingLogs;
    final List<JSONObject> squads;
    final List<JSONObject> groups;
    final List<JSONObject> emotions;
    final List<JSONObject> squadEvents;
    final List<JSONObject> dynamics;
    final List<String> voiceTexts;
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> giftLogs = new ArrayList<>();
    final List<JSONObject> coinChats = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> grades = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    /** Names of the pops each user was shown (pop/notify). */
    final Map<Integer, Set<String>> popsShown = new HashMap<>();
    /** Speed dating: uid of each user waiting for a match, with the call type. */
    final Map<Integer, String> datingQueue = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private long nextId;

    Store(JSONObject seed, String base, Broker broker) {
        this.base = base;
        this.broker = broker;
        config = seed.getJSONObject("config");
        skin = seed.getJSONObject("skin");
        banners = seed.getJSONObject("banners");
        tags = seed.getJSONObject("tags");
        for (JSONObject user : list(seed, "users")) users.put(user.getIntValue("uid"), user);
        // A setting a seeded user has not set has the new users' default.
        for (JSONObject user : users.values()) {
            JSONObject setting = config.getJSONObject("new_user_setting").clone();
            if (user.getJSONObject("user_setting") != null) setting.putAll(user.getJSONObject("user_setting"));
            user.put("user_setting", setting);
        }
        favs = list(seed, "favs");
        rooms = list(seed, "rooms");
        broadcasts = list(seed, "broadcasts");
        gifts = list(seed, "gifts");
        pops = list(seed, "pops");
        resources = list(seed, "online_resources");
        bottles = list(seed, "bottles");
        autoReplies = list(seed, "auto_replies");
        datingLogs = list(seed, "dating_logs");
        squads = list(seed, "squads");
        groups = list(seed, "groups");
        emotions = list(seed, "emotions");
        squadEvents = list(seed, "squad_events");
        dynamics = list(seed, "dynamics");
        voiceTexts = seed.getJSONArray("voice_texts").toJavaList(String.class);
        nextId = config.getLongValue("first_id");
    }

    static Store load(InputStream in, String base, Broker broker) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        return new Store(JSON.parseObject(text, Feature.OrderedField), base, broker);
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        JSONArray array = seed.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    long id() {
        return ++nextId;
    }

    JSONObject user(int uid) {
        return users.get(uid);
    }

    /** The user holding this value under this key (e.g. "phone"), or null. */
    JSONObject userBy(String key, String value) {
        for (JSONObject user : users.values()) {
            if (value.equals(user.getString(key))) return user;
        }
        return null;
    }

    JSONObject signedIn(String token, String accessToken) {
        Integer uid = token.isEmpty() ? null : tokens.get(token);
        if (uid == null && !accessToken.isEmpty()) uid = accessTokens.get(accessToken);
        return uid == null ? null : users.get(uid);
    }

    /** A new session for the user: token and access_token, stored on the user too. */
    void signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("uid"));
        accessTokens.put(accessToken, user.getIntValue("uid"));
        user.put("token", token);
        user.put("access_token", accessToken);
        user.put("tls_sign", Integer.toHexString((user.getIntValue("uid") + ":" + token).hashCode()));
        user.put("is_online", 1);
        user.put("last_active_time", System.currentTimeMillis() / 1000);
    }

    JSONObject newUser(int gender) {
        int uid = users.keySet().stream().max(Integer::compare).orElse(10000) + 1;
        JSONObject user = new JSONObject(true);
        user.put("uid", uid);
        user.put("nickname", config.getString("new_user_nickname") + uid);
        user.put("gender", gender);
        user.put("age", config.getIntValue("new_user_age"));
        user.put("avatar", config.getString("new_user_avatar"));
        user.put("coins", config.getIntValue("new_user_coins"));
        user.put("money", 0);
        user.put("sys_money", 0);
        user.put("lat", config.getDoubleValue("new_user_lat"));
        user.put("lng", config.getDoubleValue("new_user_lng"));
        user.put("city", config.getString("new_user_city"));
        user.put("photo_list", new JSONArray());
        user.put("video_list", new JSONArray());
        user.put("avatar_list", new JSONArray());
        user.put("user_setting", config.getJSONObject("new_user_setting").clone());
        user.put("video_chat_free_times", config.getIntValue("new_user_free_video_times"));
        user.put("created_at", System.currentTimeMillis() / 1000);
        user.put("prize_due", 1);
        user.put("new_user_gift_alert", String.format(config.getString("new_user_gift_text"), config.getIntValue("new_user_coins")));
        users.put(uid, user);
        return user;
    }

    boolean follows(int uid, int fuid) {
        for (JSONObject fav : favs) {
            if (fav.getIntValue("uid") == uid && fav.getIntValue("fuid") == fuid) return true;
        }
        return false;
    }

    /** Follows fuid, or stops following when already following; answers whether uid now follows. */
    boolean toggleFollow(int uid, int fuid) {
        if (follows(uid, fuid)) {
            favs.removeIf(fav -> fav.getIntValue("uid") == uid && fav.getIntValue("fuid") == fuid);
            return false;
        }
        favs.add(new JSONObject(true).fluentPut("uid", uid).fluentPut("fuid", fuid)
                .fluentPut("at", System.currentTimeMillis()));
        return true;
    }

    /** Users uid follows, newest follow first. */
    List<JSONObject> following(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            JSONObject fav = favs.get(i);
            JSONObject user = users.get(fav.getIntValue("fuid"));
            if (fav.getIntValue("uid") == uid && user != null) out.add(user);
        }
        return out;
    }

    /** Users following uid, newest first. */
    List<JSONObject> fans(int uid) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            JSONObject fav = favs.get(i);
            JSONObject user = users.get(fav.getIntValue("uid"));
            if (fav.getIntValue("fuid") == uid && user != null) out.add(user);
        }
        return out;
    }

    /** Users of the other gender (all others when the viewer has none), nearest first. */
    List<JSONObject> near(JSONObject viewer) {
        int gender = viewer.getIntValue("gender");
        return users.values().stream()
                .filter(u -> u.getIntValue("uid") != viewer.getIntValue("uid") && u.getIntValue("is_staff_ser") == 0)
                .filter(u -> gender == 0 || u.getIntValue("gender") == 3 - gender)
                .sorted(Comparator.comparingDouble(u -> distanceKm(viewer, u)))
                .collect(Collectors.toList());
    }

    static double distanceKm(JSONObject a, JSONObject b) {
        double lat1 = Math.toRadians(a.getDoubleValue("lat"));
        double lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getDoubleValue("lng") - a.getDoubleValue("lng"));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** A user's price for a kind of chat ("text", "video", "voice"): their own, else the default. */
    int price(JSONObject user, String kind) {
        Integer own = user.getInteger(kind + "_price");
        return own != null ? own : config.getIntValue(kind + "_price");
    }

    String priceText(JSONObject user, String kind) {
        return price(user, kind) + config.getString("price_unit_text");
    }

    JSONObject liveRoom(int uid) {
        for (JSONObject room : rooms) {
            if (room.getIntValue("uid") == uid && room.getIntValue("is_live") == 1) return room;
        }
        return null;
    }

    private static final String[] CARD_FIELDS = {"nickname", "avatar", "gender", "age", "city", "sign", "job",
            "constellation", "live_level", "wealth_level", "vip_data", "voice_sign", "introduction"};

    /** A user as list items show them, seen by viewer (distance, follow state). */
    JSONObject card(JSONObject user, JSONObject viewer) {
        JSONObject card = new JSONObject(true);
        card.put("uid", String.valueOf(user.getIntValue("uid")));
        card.put("id", String.valueOf(user.getIntValue("uid")));
        for (String key : CARD_FIELDS) {
            if (user.containsKey(key)) card.put(key, user.get(key));
        }
        card.put("is_online", String.valueOf(user.getIntValue("is_online")));
        if (viewer != null) {
            card.put("is_fav", follows(viewer.getIntValue("uid"), user.getIntValue("uid")) ? "1" : "0");
            card.put("distance_text", distanceText(distanceKm(viewer, user)));
        }
        card.put("video_chat_jia_text", priceText(user, "video"));
        JSONArray photos = new JSONArray();
        JSONArray own = user.getJSONArray("photo_list");
        for (int i = 0; own != null && i < own.size() && i < 3; i++) {
            photos.add(new JSONObject(true).fluentPut("filename", own.getJSONObject(i).getString("filename")));
        }
        card.put("dynamic_photo_list", photos);
        JSONObject room = liveRoom(user.getIntValue("uid"));
        // A voice room is named by its owner's uid (the app joins it by owner); only a live room is "live".
        boolean voice = room != null && "voice".equals(room.getString("type"));
        card.put("is_in_live", room != null && !voice ? "1" : "0");
        card.put("in_room", room == null ? "0" : voice ? String.valueOf(user.getIntValue("uid")) : room.getString("roomid"));
        if (room != null) {
            card.put("roomid", room.getString("roomid"));
            card.put("room_cover", room.getString("room_cover"));
            card.put("room_type", room.getString("type"));
        }
        return card;
    }

    List<JSONObject> cards(List<JSONObject> users, JSONObject viewer) {
        return users.stream().map(u -> card(u, viewer)).collect(Collectors.toList());
    }

    /** A live room as the lists show it, with its owner's name and avatar. */
    JSONObject roomItem(JSONObject room) {
        JSONObject item = room.clone();
        JSONObject owner = users.get(room.getIntValue("uid"));
        item.put("id", room.getString("roomid"));
        item.put("uid", room.getString("uid"));
        if (owner != null) {
            item.put("nickname", owner.getString("nickname"));
            item.put("avatar", owner.getString("avatar"));
            item.put("gender", owner.getString("gender"));
            item.put("city", owner.getString("city"));
            item.put("sign", owner.getString("sign"));
        }
        return item;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Whether the user was shown this pop already (pop/notify). */
    boolean popShown(int uid, String name) {
        return popsShown.getOrDefault(uid, new HashSet<>()).contains(name);
    }

    /** Takes coins from a user, refused with err_code "no_coin" when they have too few. */
    void charge(JSONObject user, int coins, JSONObject detail) {
        if (user.getIntValue("coins") < coins) {
            throw new Fail("no_coin", config.getString("no_coin_text"),
                    detail == null ? null : new JSONObject(true).fluentPut("err_msg_detail", detail));
        }
        user.put("coins", user.getIntValue("coins") - coins);
    }
}
