// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): moments
// (dynamics) with their likes and comments.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Dynamics {
    private Dynamics() {
    }

    static void register(Map<String, Api> routes) {
        routes.put("dynamic/list", Dynamics::list);
        routes.put("dynamic/detail", r -> Req.ok().fluentPut("data", view(r, find(r, r.need("id")))));
        routes.put("dynamic/like", Dynamics::like);
        routes.put("dynamic/create", Dynamics::create);
        routes.put("dynamic-comment/create", Dynamics::comment);
        routes.put("dynamic-comment/delete", Dynamics::deleteComment);
    }

    /**
     * uid: that user's moments; else type "follow" (users the caller follows) or any other type
     * (everyone's); newest first, page and pageSize (20).
     */
    private static JSONObject list(Req r) {
        int uid = r.integer("uid", 0);
        List<JSONObject> all = new ArrayList<>(r.store.dynamics);
        java.util.Collections.reverse(all);
        List<JSONObject> found = all.stream().filter(d -> {
            int author = d.getIntValue("uid");
            if (uid != 0) return author == uid;
            if ("follow".equals(r.str("type"))) return r.store.follows(r.myUid(), author);
            return r.store.user(author) != null;
        }).collect(Collectors.toList());
        List<JSONObject> page = Store.page(found, r.page(), r.pageSize(20));
        return Req.ok().fluentPut("data", page.stream().map(d -> view(r, d)).collect(Collectors.toList()));
    }

    private static JSONObject find(Req r, String id) {
        for (JSONObject d : r.store.dynamics) {
            if (d.getString("id").equals(id)) return d;
        }
        throw new Fail("not_found", "no such item");
    }

    private static JSONArray array(JSONObject d, String key) {
        JSONArray array = d.getJSONArray(key);
        if (array == null) d.put(key, array = new JSONArray());
        return array;
    }

    /** A moment as the app reads it: author, photos or video, the caller's like, likers, comments. */
    private static JSONObject view(Req r, JSONObject d) {
        JSONObject out = new JSONObject(true);
        out.put("id", d.getIntValue("id"));
        out.put("created_by_user", r.store.card(r.store.user(d.getIntValue("uid")), r.me));
        out.put("content", d.getString("content"));
        out.put("created_at", String.valueOf(d.getLongValue("created_at")));
        out.put("dynamic_photo_list", d.getJSONArray("photos") == null ? new JSONArray() : d.getJSONArray("photos"));
        out.put("video", d.getString("video") == null ? "" : d.getString("video"));
        out.put("video_cover", d.getString("video_cover") == null ? "" : d.getString("video_cover"));
        out.putAll(likes(r, d));
        JSONArray comments = new JSONArray();
        JSONArray stored = array(d, "comments");
        for (int i = stored.size() - 1; i >= 0; i--) comments.add(commentView(r, stored.getJSONObject(i)));
        out.put("comment_list", comments);
        out.put("comment_count", comments.size());
        return out;
    }

    private static JSONObject likes(Req r, JSONObject d) {
        JSONArray likers = array(d, "likes");
        JSONArray likes = new JSONArray();
        String likeAt = "";
        for (int i = likers.size() - 1; i >= 0; i--) {
            JSONObject like = likers.getJSONObject(i);
            JSONObject user = r.store.user(like.getIntValue("uid"));
            if (user == null) continue;
            likes.add(new JSONObject(true).fluentPut("uid", user.getIntValue("uid"))
                    .fluentPut("avatar", user.getString("avatar")).fluentPut("nickname", user.getString("nickname")));
            if (like.getIntValue("uid") == r.myUid()) likeAt = String.valueOf(like.getLongValue("at"));
        }
        return new JSONObject(true).fluentPut("like_at", likeAt).fluentPut("likes", likes)
                .fluentPut("like_count", likes.size());
    }

    private static JSONObject commentView(Req r, JSONObject c) {
        JSONObject out = new JSONObject(true).fluentPut("id", c.getString("id"))
                .fluentPut("created_by_user", r.store.card(r.store.user(c.getIntValue("uid")), r.me))
                .fluentPut("content", c.getString("content"))
                .fluentPut("created_at", String.valueOf(c.getLongValue("created_at")));
        JSONObject to = r.store.user(c.getIntValue("to_uid"));
        if (to != null) out.put("to_user", r.store.card(to, r.me));
        return out;
    }

    /** id: the caller likes the moment, or takes the like back; answers the likes as they stand. */
    private static JSONObject like(Req r) {
        JSONObject d = find(r, r.need("id"));
        JSONArray likers = array(d, "likes");
        if (!likers.removeIf(o -> ((JSONObject) o).getIntValue("uid") == r.myUid())) {
            likers.add(new JSONObject(true).fluentPut("uid", r.myUid()).fluentPut("at", System.currentTimeMillis() / 1000));
        }
        JSONObject out = Req.ok();
        out.putAll(likes(r, d));
        return out;
    }

    /** content, photos (file names, separated by ","), video and video_cover: the caller's new moment. */
    private static JSONObject create(Req r) {
        String content = r.str("content").trim();
        JSONArray photos = new JSONArray();
        for (String photo : r.str("photos").split(",")) if (!photo.trim().isEmpty()) photos.add(photo.trim());
        if (content.isEmpty() && photos.isEmpty() && r.str("video").isEmpty()) throw new Fail("param_error", "empty moment");
        JSONObject d = new JSONObject(true).fluentPut("id", String.valueOf(r.store.id())).fluentPut("uid", r.myUid())
                .fluentPut("content", content).fluentPut("photos", photos).fluentPut("video", r.str("video"))
                .fluentPut("video_cover", r.str("video_cover")).fluentPut("created_at", System.currentTimeMillis() / 1000);
        r.store.dynamics.add(d);
        return Req.ok().fluentPut("data", view(r, d));
    }

    /** dynamic_id, content, to_uid (the user answered, optional): the caller's comment. */
    private static JSONObject comment(Req r) {
        JSONObject d = find(r, r.need("dynamic_id"));
        String content = r.need("content").trim();
        if (content.isEmpty()) throw new Fail("param_error", "missing content");
        JSONObject c = new JSONObject(true).fluentPut("id", String.valueOf(r.store.id())).fluentPut("uid", r.myUid())
                .fluentPut("to_uid", r.integer("to_uid", 0)).fluentPut("content", content)
                .fluentPut("created_at", System.currentTimeMillis() / 1000);
        array(d, "comments").add(c);
        return Req.ok().fluentPut("data", commentView(r, c));
    }

    /** dynamic_id, id: deletes a comment, by its writer or the moment's author. */
    private static JSONObject deleteComment(Req r) {
        JSONObject d = find(r, r.need("dynamic_id"));
        String id = r.need("id");
        boolean owner = d.getIntValue("uid") == r.myUid();
        if (!array(d, "comments").removeIf(o -> ((JSONObject) o).getString("id").equals(id)
                && (owner || ((JSONObject) o).getIntValue("uid") == r.myUid()))) {
            throw new Fail("not_found", "no such item");
        }
        return Req.ok();
    }
}
