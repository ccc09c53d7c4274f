// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): live lists,
// banners, skin and resources, pops, follows, drift bottles, phrases and moments.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Map<String, Api> routes, Set<String> open) {
        routes.put("live/list", ContentApi::liveList);
        routes.put("system/banner", ContentApi::banner);
        routes.put("live/broadcast-list", ContentApi::broadcastList);
        routes.put("live-log/detail", ContentApi::liveLog);
        routes.put("system/skin", ContentApi::skin);
        routes.put("system/skin-mark", ContentApi::skinMark);
        routes.put("system/online-resource", ContentApi::onlineResource);
        routes.put("pop/list", ContentApi::popList);
        routes.put("pop/notify", r -> {
            r.store.popsShown.computeIfAbsent(r.myUid(), k -> new HashSet<>()).add(r.need("name"));
            return Req.ok();
        });
        routes.put("pop/bubble", ContentApi::bubble);
        routes.put("pop/warning", ContentApi::warning);
        routes.put("user-fav/create", ContentApi::fav);
        routes.put("bottle/list", r -> Req.ok().fluentPut("data", Store.page(mine(r, r.store.bottles), r.page(), 20)));
        routes.put("bottle/delete", r -> remove(r, r.store.bottles));
        routes.put("bottle/throw", ContentApi::throwBottle);
        routes.put("bottle/fish", ContentApi::fishBottle);
        routes.put("bottle/clear", r -> {
            r.store.bottles.removeIf(b -> b.getIntValue("uid") == r.myUid());
            return Req.ok();
        });
        routes.put("user-msg/list", r -> Req.ok().fluentPut("list", mine(r, r.store.autoReplies).stream()
                .filter(m -> m.getString("type").equals(r.str("type", "pm_text"))).collect(Collectors.toList())));
        routes.put("user-msg/create", ContentApi::phraseCreate);
        routes.put("user-msg/edit", ContentApi::phraseEdit);
        routes.put("user-msg/del", r -> remove(r, r.store.autoReplies));
        routes.put("dynamic/delete", r -> remove(r, r.store.dynamics));
        open.addAll(Set.of("system/skin", "system/online-resource"));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** Items owned by the caller (their "uid"), newest first. */
    private static List<JSONObject> mine(Req r, List<JSONObject> items) {
        return reversed(items).stream().filter(i -> i.getIntValue("uid") == r.myUid()).collect(Collectors.toList());
    }

    /** id: removes the caller's item with that id. */
    private static JSONObject remove(Req r, List<JSONObject> items) {
        String id = r.need("id");
        if (!items.removeIf(i -> i.getString("id").equals(id) && i.getIntValue("uid") == r.myUid())) {
            throw new Fail("not_found", "no such item");
        }
        return Req.ok();
    }

    /**
     * type: "hot" (most watched first), "new" (newest first), "fresh" (rooms of anchors who joined
     * lately) or a tag the rooms carry; page, pageSize. fresh: rooms of anchors who joined lately.
     */
    private static JSONObject liveList(Req r) {
        String type = r.str("type", "hot");
        List<JSONObject> live = r.store.rooms.stream()
                .filter(room -> room.getIntValue("is_live") == 1 && "live".equals(room.getString("type")))
                .collect(Collectors.toList());
        List<JSONObject> list;
        if (type.equals("hot")) {
            list = live.stream().sorted(Comparator.comparingInt((JSONObject room) -> room.getIntValue("online_count"))
                    .reversed()).collect(Collectors.toList());
        } else if (type.equals("new")) {
            list = live.stream().sorted(Comparator.comparingLong((JSONObject room) -> room.getLongValue("started_at"))
                    .reversed()).collect(Collectors.toList());
        } else if (type.equals("fresh")) {
            list = live.stream().filter(room -> freshAnchor(r, room)).collect(Collectors.toList());
        } else {
            list = live.stream().filter(room -> room.getJSONArray("live_tags").contains(type)).collect(Collectors.toList());
        }
        long recent = r.store.config.getLongValue("fresh_anchor_since");
        List<JSONObject> fresh = live.stream().filter(room -> {
            JSONObject owner = r.store.user(room.getIntValue("uid"));
            return owner != null && owner.getLongValue("created_at") >= recent;
        }).map(r.store::roomItem).collect(Collectors.toList());
        List<JSONObject> page = Store.page(list, r.page(), r.pageSize(24)).stream()
                .map(r.store::roomItem).collect(Collectors.toList());
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("list", page).fluentPut("fresh", fresh)
                .fluentPut("current_page", r.page()));
    }

    /** Whether the room's anchor joined lately (config fresh_anchor_since). */
    private static boolean freshAnchor(Req r, JSONObject room) {
        JSONObject owner = r.store.user(room.getIntValue("uid"));
        return owner != null && owner.getLongValue("created_at") >= r.store.config.getLongValue("fresh_anchor_since");
    }

    /** code: which banner set; ad_nums counts its pictures. */
    private static JSONObject banner(Req r) {
        JSONObject set = r.store.banners.getJSONObject(r.str("code", "new_live_banner"));
        if (set == null) throw new Fail("param_error", "no such banner");
        JSONObject data = set.clone();
        int count = 0;
        for (Object value : set.values()) {
            if (value instanceof JSONArray) count += ((JSONArray) value).size();
        }
        data.put("ad_nums", count);
        return Req.ok().fluentPut("data", data);
    }

    /**
     * The star news, newest first, as the HTML lines the live list's news row shows: the line of a
     * gift to someone now live links to their room ({"action":"room","params":{"roomid":..}}).
     */
    private static JSONObject broadcastList(Req r) {
        JSONArray lines = new JSONArray();
        for (JSONObject news : Store.page(reversed(r.store.broadcasts), 1, 20)) {
            String text = news.getString("text").replace("&", "&amp;").replace("<", "&lt;");
            String roomid = null;
            for (JSONObject room : r.store.rooms) {
                if (room.getIntValue("uid") == news.getIntValue("to_uid") && room.getIntValue("is_live") == 1) {
                    roomid = room.getString("roomid");
                }
            }
            lines.add(roomid == null ? text : "<a href='" + new JSONObject(true).fluentPut("action", "room")
                    .fluentPut("params", new JSONObject(true).fluentPut("roomid", roomid)).toJSONString() + "'>" + text + "</a>");
        }
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("list", lines));
    }

    /** is_live=1: the caller's own room's figures (of the live now, else the last one); else other rooms now live, to watch next. */
    private static JSONObject liveLog(Req r) {
        JSONObject data = new JSONObject(true);
        if (r.str("is_live").equals("1")) {
            JSONObject room = null;
            for (JSONObject each : r.store.rooms) if (each.getIntValue("uid") == r.myUid()) room = each;
            if (room == null) throw new Fail("no_room", "no room");
            long start = room.getLongValue("started_at");
            long end = room.getIntValue("is_live") == 1 ? System.currentTimeMillis() / 1000 : room.getLongValue("ended_at");
            long minutes = end > start ? (end - start) / 60 : 0;
            // today's part of the lives: the ones before this (room/end-live keeps them) and this one
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            long todayMinutes = minutesAfter(today, start, end);
            JSONArray lives = room.getJSONArray("lives");
            for (int i = 0; lives != null && i < lives.size(); i++) {
                JSONObject live = lives.getJSONObject(i);
                if (live.getLongValue("started_at") != start) {
                    todayMinutes += minutesAfter(today, live.getLongValue("started_at"), live.getLongValue("ended_at"));
                }
            }
            // gifts the anchor was given and follows they got while this live ran
            int points = r.store.giftLogs.stream().filter(g -> g.getIntValue("to_uid") == r.myUid()
                    && g.getLongValue("at") / 1000 >= start && g.getLongValue("at") / 1000 <= end)
                    .mapToInt(g -> g.getIntValue("price") * g.getIntValue("number")).sum();
            long follows = r.store.favs.stream().filter(f -> f.getIntValue("fuid") == r.myUid()
                    && f.getLongValue("at") / 1000 >= start && f.getLongValue("at") / 1000 <= end).count();
            JSONArray viewers = room.getJSONArray("live_viewers");
            data.put("detail", new JSONObject(true)
                    .fluentPut("this_live_time", minutes + r.store.config.getString("minute_text"))
                    .fluentPut("today_live_time", todayMinutes + r.store.config.getString("minute_text"))
                    .fluentPut("user_numbers", String.valueOf(viewers == null ? 0 : viewers.size()))
                    .fluentPut("points", String.valueOf(points))
                    .fluentPut("follows", String.valueOf(follows))
                    .fluentPut("fans", String.valueOf(r.store.fans(r.myUid()).size())));
        } else {
            data.put("list", r.store.rooms.stream()
                    .filter(room -> room.getIntValue("is_live") == 1 && room.getIntValue("uid") != r.myUid())
                    .map(r.store::roomItem).collect(Collectors.toList()));
        }
        return Req.ok().fluentPut("data", data);
    }

    /** The whole minutes of a live from start to end (epoch seconds) that fall after since. */
    private static long minutesAfter(long since, long start, long end) {
        return Math.max(0, end - Math.max(start, since)) / 60;
    }

    /** The skin; _page names one page of it. Top bar entries the user marked seen carry "is_show":0. */
    private static JSONObject skin(Req r) {
        JSONObject skin = JSON.parseObject(r.store.skin.toJSONString(), Feature.OrderedField);
        if (r.me != null) {
            JSONArray marks = r.me.getJSONArray("skin_marks");
            JSONObject pages = skin.getJSONObject("pages");
            for (String page : pages.keySet()) {
                JSONArray bar = pages.getJSONObject(page).getJSONArray("top_bar");
                for (int i = 0; bar != null && i < bar.size(); i++) {
                    // an entry the user closed (system/skin-mark) is no longer shown
                    if (marks != null && marks.contains(page + ":top_bar:" + i)) bar.getJSONObject(i).put("is_show", 0);
                }
            }
            // the speed-matching page sends a woman on to the call screen at once: her index has no such page
            if (r.me.getIntValue("gender") == 2) {
                pages.getJSONObject("index").getJSONArray("menu").removeIf(m -> "dating_luck".equals(((JSONObject) m).getString("name")));
            }
        }
        String page = r.str("_page");
        Object data = page.isEmpty() ? skin : skin.getJSONObject("pages").get(page);
        return Req.ok().fluentPut("data", data);
    }

    /** position, e.g. "mime:top_bar:0": the user saw that skin entry. */
    private static JSONObject skinMark(Req r) {
        JSONArray marks = r.me.getJSONArray("skin_marks");
        if (marks == null) r.me.put("skin_marks", marks = new JSONArray());
        String position = r.need("position");
        if (!marks.contains(position)) marks.add(position);
        return Req.ok();
    }

    /** asset_type: names separated by ","; asset lists those the server has, with url and version. */
    private static JSONObject onlineResource(Req r) {
        Set<String> wanted = Set.of(r.str("asset_type").split(","));
        JSONArray assets = new JSONArray();
        for (JSONObject resource : r.store.resources) {
            if (wanted.contains(resource.getString("name"))) assets.add(resource);
        }
        return Req.ok().fluentPut("asset", assets);
    }

    /** position: the pops of that place (one with a gender, to users of it); is_show=1 asks to show them again even when seen. */
    private static JSONObject popList(Req r) {
        String position = r.str("position", "index");
        boolean force = r.str("is_show").equals("1") || r.str("is_show").equals("true");
        JSONArray data = new JSONArray();
        for (JSONObject pop : r.store.pops) {
            if (!position.equals(pop.getString("position"))) continue;
            if (pop.containsKey("gender") && pop.getIntValue("gender") != r.me.getIntValue("gender")) continue;
            JSONObject item = pop.clone();
            boolean due = force || !r.store.popShown(r.myUid(), pop.getString("name"));
            if (pop.getString("name").equals("AvatarStatus")) {
                JSONObject status = r.me.getJSONObject("avatar_status");
                due = status != null && "fail".equals(status.getString("status"));
            }
            item.put("is_show", due ? 1 : 0);
            data.add(item);
        }
        return Req.ok().fluentPut("data", data);
    }

    private static boolean paid(Req r) {
        return r.store.orders.stream().anyMatch(o -> o.getIntValue("uid") == r.myUid() && "paid".equals(o.getString("state")));
    }

    /** The first-recharge bubble, while the user has paid nothing. */
    private static JSONObject bubble(Req r) {
        return Req.ok().fluentPut("is_show", paid(r) ? 0 : 1).fluentPut("text", r.store.config.getString("bubble_text"));
    }

    /** Whether the profile lacks something (avatar, sign, photos); text names what. */
    private static JSONObject warning(Req r) {
        List<String> missing = new ArrayList<>();
        JSONObject texts = r.store.config.getJSONObject("profile_missing_text");
        if (r.me.getString("avatar").equals(r.store.config.getString("new_user_avatar"))) missing.add(texts.getString("avatar"));
        if (r.me.getString("sign") == null || r.me.getString("sign").isEmpty()) missing.add(texts.getString("sign"));
        JSONArray photos = r.me.getJSONArray("photo_list");
        if (photos == null || photos.isEmpty()) missing.add(texts.getString("photo_list"));
        JSONObject data = new JSONObject(true).fluentPut("name", "PerfectInfo")
                .fluentPut("is_show", missing.isEmpty() ? 0 : 1).fluentPut("auto_hidden", 0).fluentPut("auto_pop", 0)
                .fluentPut("pop_position", new JSONArray()).fluentPut("text", String.join(",", missing));
        return Req.ok().fluentPut("data", data);
    }

    /** fuid: follows that user, or stops following; is_fav tells which. */
    private static JSONObject fav(Req r) {
        int fuid = r.integer("fuid", 0);
        if (r.store.user(fuid) == null || fuid == r.myUid()) throw new Fail("no_user", "no such user");
        boolean now = r.store.toggleFollow(r.myUid(), fuid);
        return Req.ok().fluentPut("is_fav", now ? 1 : 0).fluentPut("fav_count", r.store.following(r.myUid()).size());
    }

    /** type, content: a new phrase of the caller. */
    private static JSONObject phraseCreate(Req r) {
        JSONObject phrase = new JSONObject(true).fluentPut("id", String.valueOf(r.store.id()))
                .fluentPut("uid", r.myUid()).fluentPut("type", r.str("type", "pm_text"))
                .fluentPut("content", r.need("content"));
        r.store.autoReplies.add(phrase);
        return Req.ok().fluentPut("data", phrase);
    }

    /** id, content: changes the caller's phrase. */
    private static JSONObject phraseEdit(Req r) {
        String id = r.need("id");
        for (JSONObject phrase : r.store.autoReplies) {
            if (phrase.getString("id").equals(id) && phrase.getIntValue("uid") == r.myUid()) {
                phrase.put("content", r.need("content"));
                return Req.ok().fluentPut("data", phrase);
            }
        }
        throw new Fail("not_found", "no such item");
    }

    /** content: the caller's new bottle. */
    private static JSONObject throwBottle(Req r) {
        String content = r.need("content").trim();
        if (content.isEmpty()) throw new Fail("param_error", "missing content");
        JSONObject bottle = new JSONObject(true).fluentPut("id", String.valueOf(r.store.id()))
                .fluentPut("uid", r.myUid()).fluentPut("content", content)
                .fluentPut("created_at", System.currentTimeMillis());
        r.store.bottles.add(bottle);
        return Req.ok().fluentPut("data", bottle);
    }

    /** Someone else's bottle, picked at random, with its writer's nickname and avatar; none: no_bottle. */
    private static JSONObject fishBottle(Req r) {
        List<JSONObject> others = r.store.bottles.stream().filter(b -> b.getIntValue("uid") != r.myUid()
                && r.store.user(b.getIntValue("uid")) != null).collect(Collectors.toList());
        if (others.isEmpty()) throw new Fail("no_bottle", r.store.config.getString("no_bottle_text"));
        JSONObject bottle = others.get(new java.util.Random().nextInt(others.size()));
        JSONObject writer = r.store.user(bottle.getIntValue("uid"));
        return Req.ok().fluentPut("data", bottle.clone().fluentPut("nickname", writer.getString("nickname"))
                .fluentPut("avatar", writer.getString("avatar")));
    }
}
