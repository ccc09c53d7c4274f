// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): sign-in, the
// user's own profile and settings, tags and uploads.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.Set;

final class AccountApi {
    /** Fields a user cannot set on themselves. */
    private static final Set<String> FIXED = Set.of("uid", "coins", "money", "sys_money", "token", "access_token",
            "tls_sign", "phone", "qq_id", "wx_id", "quick_id", "inviter", "created_at", "is_online", "live_history");
    /** Parameters that travel with every request and are no profile fields. */
    private static final Set<String> TRANSPORT = Set.of("token", "uid", "access_token", "lat", "lng");

    private AccountApi() {
    }

    static void register(Map<String, Api> routes, Set<String> open) {
        routes.put("user/login", AccountApi::login);
        routes.put("user/login-phone-token", AccountApi::quickLogin);
        routes.put("user/info", UserInfo::answer);
        // The heartbeat: like every signed-in request it marks the caller online and active now.
        routes.put("user/heart-beat", r -> Req.ok());
        routes.put("user/set", AccountApi::set);
        routes.put("user/update", AccountApi::update);
        routes.put("user-setting/create", AccountApi::setting);
        routes.put("user/edit-data", AccountApi::editData);
        routes.put("avatar/set", AccountApi::setAvatars);
        routes.put("user/edit-voice-sign", AccountApi::voiceSign);
        routes.put("user/voice-text", AccountApi::voiceText);
        routes.put("tag/category-tags", AccountApi::categoryTags);
        routes.put("tag/set", AccountApi::setTag);
        routes.put("upload/file", AccountApi::upload);
        routes.put("user/is-true-captcha", AccountApi::captcha);
        routes.put("user/login-page", AccountApi::loginPage);
        routes.put("inviter/check-master", r -> Req.ok().fluentPut("data", r.me.getIntValue("inviter") != 0));
        open.addAll(Set.of("user/login", "user/login-phone-token", "user/info", "user/is-true-captcha",
                "user/login-page"));
    }

    /** type=phone (phone, and the code in ext_token or code), qq or wx (ext_token); gender for a new user. */
    private static JSONObject login(Req r) {
        String type = r.need("type");
        switch (type) {
            case "phone":
                String phone = r.need("phone");
                String code = r.str("code", r.str("ext_token"));
                if (!code.equals(r.store.config.getString("sms_code"))) {
                    throw new Fail("code_error", r.store.config.getString("code_error_text"));
                }
                return signIn(r, "phone", phone);
            case "qq":
            case "wx":
                return signIn(r, type + "_id", r.need("ext_token"));
            default:
                throw new Fail("param_error", "unknown login type");
        }
    }

    /** One-key sign-in: the operator's service that would name the phone behind phone_token can't be had here, so it refuses. */
    private static JSONObject quickLogin(Req r) {
        r.need("phone_token");
        throw new Fail("quick_login_unavailable", r.store.config.getString("quick_login_refused_text"));
    }

    /** Finds the user holding this identity or creates one, and opens a session. */
    private static JSONObject signIn(Req r, String key, String identity) {
        JSONObject user = r.store.userBy(key, identity);
        boolean isNew = user == null;
        if (isNew) {
            int gender = r.integer("gender", 0);
            user = r.store.newUser(gender == 1 || gender == 2 ? gender : 0);
            user.put(key, identity);
        }
        r.store.signIn(user);
        JSONObject out = Req.ok();
        out.putAll(own(user));
        out.put("is_new", isNew ? 1 : 0);
        return out;
    }

    /** The user's own record as they may see it. */
    static JSONObject own(JSONObject user) {
        JSONObject copy = user.clone();
        copy.remove("live_history");
        copy.remove("ext_ids");
        return copy;
    }

    /** A value typed like the one stored before it: a number stays a number. */
    private static Object typed(Object old, String value) {
        if (old instanceof Number) {
            try {
                if (value.contains(".")) return Double.parseDouble(value);
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new Fail("param_error", "not a number: " + value);
            }
        }
        return value;
    }

    private static void put(JSONObject target, String key, String value) {
        if (FIXED.contains(key)) throw new Fail("param_error", key + " cannot be set");
        target.put(key, typed(target.get(key), value));
    }

    /** key, value: one profile field; key "inviter" binds the inviter (a uid, digits taken from the value). */
    private static JSONObject set(Req r) {
        String key = r.need("key");
        String value = r.str("value");
        if (key.equals("inviter")) {
            String digits = value.replaceAll("\\D", "");
            JSONObject inviter = digits.isEmpty() ? null : r.store.user(Integer.parseInt(digits));
            if (inviter == null || inviter == r.me) throw new Fail("no_user", "no such inviter");
            if (r.me.getIntValue("inviter") != 0) throw new Fail("param_error", "inviter already bound");
            r.me.put("inviter", inviter.getIntValue("uid"));
        } else {
            // the profile's height and weight are read back as detail_height and detail_weight
            put(r.me, key.equals("height") || key.equals("weight") ? "detail_" + key : key, value);
        }
        return Req.ok();
    }

    /** Every parameter is a profile field to set, e.g. nickname=..&sign=... */
    private static JSONObject update(Req r) {
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!TRANSPORT.contains(e.getKey())) put(r.me, e.getKey(), e.getValue());
        }
        return Req.ok();
    }

    /** key, value: one entry of user_setting. */
    private static JSONObject setting(Req r) {
        JSONObject setting = r.me.getJSONObject("user_setting");
        if (setting == null) r.me.put("user_setting", setting = new JSONObject(true));
        setting.put(r.need("key"), typed(setting.get(r.need("key")), r.str("value")));
        return Req.ok();
    }

    private static JSONObject editData(Req r) {
        JSONObject data = own(r.me);
        data.remove("token");
        data.remove("access_token");
        data.put("tagSystemCategory", MainApi.tagSystemCategory(r));
        data.put("voice_sign", voiceSignOf(r.me));
        // profile facts not filled in are answered empty, as user/info does
        for (String key : new String[] {"province", "city", "job", "sign", "constellation", "detail_height", "detail_weight"}) {
            data.putIfAbsent(key, "");
        }
        return Req.ok().fluentPut("data", data);
    }

    /** avatars: a JSON array of photos; the first one's file becomes the avatar. */
    private static JSONObject setAvatars(Req r) {
        JSONArray avatars;
        try {
            avatars = JSON.parseArray(r.need("avatars"));
        } catch (JSONException e) {
            throw new Fail("param_error", "avatars is no JSON array");
        }
        r.me.put("avatar_list", avatars);
        if (!avatars.isEmpty()) {
            JSONObject first = avatars.getJSONObject(0);
            for (String key : new String[] {"filename", "url", "path"}) {
                if (first.getString(key) != null && !first.getString(key).isEmpty()) {
                    r.me.put("avatar", first.getString(key));
                    break;
                }
            }
        }
        return Req.ok();
    }

    /** path (from upload/file), duration in ms; with no one to review it, a new sign passes at once (status 2). */
    private static JSONObject voiceSign(Req r) {
        r.me.put("voice_sign", new JSONObject(true).fluentPut("path", r.need("path"))
                .fluentPut("duration", r.integer("duration", 0)).fluentPut("status", 2));
        return Req.ok();
    }

    /** The user's voice sign; status 0 (none) when they have not recorded one. */
    static JSONObject voiceSignOf(JSONObject user) {
        JSONObject sign = user.getJSONObject("voice_sign");
        return sign != null ? sign : new JSONObject(true).fluentPut("path", "").fluentPut("duration", 0).fluentPut("status", 0);
    }

    /** The next sample text to read aloud, in turn for each user. */
    private static JSONObject voiceText(Req r) {
        int next = r.me.getIntValue("voice_text_index");
        r.me.put("voice_text_index", next + 1);
        String text = r.store.voiceTexts.get(next % r.store.voiceTexts.size());
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("text", text));
    }

    private static JSONObject myTags(Req r) {
        JSONObject tags = r.me.getJSONObject("tags");
        if (tags == null) r.me.put("tags", tags = new JSONObject(true));
        return tags;
    }

    /** category: the category's tags, with the user's own tag of it (added when not among them). */
    private static JSONObject categoryTags(Req r) {
        String category = r.need("category");
        JSONArray all = r.store.tags.getJSONArray(category);
        if (all == null) throw new Fail("param_error", "no such category");
        JSONArray tags = (JSONArray) all.clone();
        String mine = myTags(r).getString(category);
        if (mine != null && !mine.isEmpty() && !tags.contains(mine)) tags.add(mine);
        return Req.ok().fluentPut("data", new JSONObject(true).fluentPut("tags", tags)
                .fluentPut("my_tag", mine == null ? "" : mine));
    }

    /** category, tag: the user's tag of that category. */
    private static JSONObject setTag(Req r) {
        String category = r.need("category");
        if (!r.store.tags.containsKey(category)) throw new Fail("param_error", "no such category");
        myTags(r).put(category, r.need("tag"));
        return Req.ok();
    }

    /** Multipart: every file part is stored and served under /assets/upload/; data lists their paths. */
    private static JSONObject upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("param_error", "no file");
        JSONArray paths = new JSONArray();
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String name = r.fileNames.getOrDefault(e.getKey(), "");
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String path = "assets/upload/" + r.myUid() + "_" + r.store.id() + ext;
            r.store.uploads.put(path, e.getValue());
            paths.add(path);
            urls.add(r.store.base + path);
        }
        return Req.ok().fluentPut("data", paths).fluentPut("urls", urls);
    }

    /** c_id, c_ticket, c_rand from the captcha: the captcha service that would check the ticket can't be had here, so it refuses. */
    private static JSONObject captcha(Req r) {
        r.need("c_ticket");
        r.need("c_rand");
        throw new Fail("captcha_error", r.store.config.getString("captcha_refused_text"));
    }

    /** pic_id, action: what the sign-in screen showed and what was done on it. */
    private static JSONObject loginPage(Req r) {
        r.store.reports.add(new JSONObject(true).fluentPut("pic_id", r.str("pic_id"))
                .fluentPut("action", r.str("action")).fluentPut("at", System.currentTimeMillis()));
        return Req.ok();
    }
}
