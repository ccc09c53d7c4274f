// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): one request, its
// merged parameters and the signed-in user.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;

final class Req {
    final String path;
    final Map<String, String> params;
    final Map<String, byte[]> files;
    final Map<String, String> fileNames;
    final Store store;
    /** The signed-in user, or null. */
    final JSONObject me;

    Req(String path, Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames,
        Store store, JSONObject me) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.fileNames = fileNames;
        this.store = store;
        this.me = me;
    }

    String str(String key) {
        return str(key, "");
    }

    String str(String key, String fallback) {
        String value = params.get(key);
        return value == null ? fallback : value;
    }

    int integer(String key, int fallback) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A parameter that must be there, else the request is refused with err_code "param_error". */
    String need(String key) {
        String value = str(key).trim();
        if (value.isEmpty()) throw new Fail("param_error", "missing " + key);
        return value;
    }

    int page() {
        return Math.max(1, integer("page", 1));
    }

    int pageSize(int fallback) {
        int size = integer("pageSize", integer("page_size", fallback));
        return size > 0 ? size : fallback;
    }

    int myUid() {
        return me.getIntValue("uid");
    }

    /** The user named by the uid parameter, else the signed-in user. */
    JSONObject target() {
        int uid = integer("uid", 0);
        if (uid == 0 || (me != null && uid == myUid())) return me;
        JSONObject user = store.user(uid);
        if (user == null) throw new Fail("no_user", "no such user");
        return user;
    }

    static JSONObject ok() {
        return new JSONObject(true).fluentPut("status", "ok");
    }
}
