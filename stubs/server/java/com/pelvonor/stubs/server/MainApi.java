// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): the paths of the
// sign-in, main, profile and pay screens that the other parts do not answer.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;

final class MainApi {
    private MainApi() {
    }

    static void register(Map<String, Api> routes, Set<String> open) {
        routes.put("user/send-code", MainApi::sendCode);
        routes.put("user/sign-in", MainApi::signIn);
        routes.put("user/bind-phone", MainApi::bindPhone);
        routes.put("pay/config", MainApi::payConfig);
        open.add("user/send-code");
    }

    /** Sends the sign-in code to a phone: here every code is the configured sms_code. */
    private static JSONObject sendCode(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("param_error", "手机号格式错误");
        return Req.ok();
    }

    /** The day's sign-in: adds sign_in_coins; days counts the days signed in one after another. */
    private static JSONObject signIn(Req r) {
        String today = LocalDate.now().toString();
        String last = r.me.getString("sign_in_date");
        if (today.equals(last)) throw new Fail("param_error", "今天已经签到过了");
        int days = LocalDate.now().minusDays(1).toString().equals(last) ? r.me.getIntValue("sign_in_days") + 1 : 1;
        int coins = r.store.config.getIntValue("sign_in_coins");
        r.me.put("sign_in_date", today);
        r.me.put("sign_in_days", days);
        r.me.put("coins", r.me.getIntValue("coins") + coins);
        return Req.ok().fluentPut("coins", coins).fluentPut("days", days);
    }

    /** Binds phone to the caller after checking the code; a phone another user holds is refused. */
    private static JSONObject bindPhone(Req r) {
        String phone = r.need("phone");
        if (!r.need("code").equals(r.store.config.getString("sms_code"))) {
            throw new Fail("code_error", r.store.config.getString("code_error_text"));
        }
        JSONObject holder = r.store.userBy("phone", phone);
        if (holder != null && holder != r.me) throw new Fail("param_error", "该手机号已绑定其他账号");
        r.me.put("phone", phone);
        return Req.ok();
    }

    /**
     * What the recharge screen offers: list (id = pay_config_id, price in yuan, coins) and
     * pay_type_list (code, name, icon, and url: the absolute pay/channel/CODE address of the type).
     */
    private static JSONObject payConfig(Req r) {
        JSONArray types = new JSONArray();
        for (Object each : r.store.config.getJSONArray("pay_type_list")) {
            JSONObject type = ((JSONObject) each).clone();
            type.put("url", r.store.base + "pay/channel/" + type.getString("code"));
            types.add(type);
        }
        return Req.ok().fluentPut("list", r.store.config.getJSONArray("recharge_list"))
                .fluentPut("pay_type_list", types);
    }

    /** WeChat Pay's app request for an order (pay/channel/wx): the fields the WeChat SDK's PayReq takes. */
    static JSONObject wxPayData(Req r, JSONObject order) {
        JSONObject wx = null;
        for (Object each : r.store.config.getJSONArray("pay_type_list")) {
            if ("wx".equals(((JSONObject) each).getString("code"))) wx = (JSONObject) each;
        }
        JSONObject app = new JSONObject(true)
                .fluentPut("appid", wx == null ? "" : wx.getString("app_id"))
                .fluentPut("partnerid", wx == null ? "" : wx.getString("channel_id"))
                .fluentPut("prepayid", "wx" + order.getString("oid"))
                .fluentPut("noncestr", Long.toHexString(r.store.id()))
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("package", "Sign=WXPay")
                .fluentPut("sign", "");
        return new JSONObject(true).fluentPut("oid", order.getString("oid")).fluentPut("app_data", app);
    }

    /** The user's tag of each category (tag/set) as the profile editor lists them: key, name, value. */
    static JSONArray tagSystemCategory(Req r) {
        JSONObject mine = r.me.getJSONObject("tags");
        JSONObject names = r.store.config.getJSONObject("tag_category_names");
        JSONArray out = new JSONArray();
        for (String key : r.store.tags.keySet()) {
            out.add(new JSONObject(true).fluentPut("key", key)
                    .fluentPut("name", names == null ? key : names.getString(key))
                    .fluentPut("value", mine == null ? "" : mine.getString(key) == null ? "" : mine.getString(key)));
        }
        return out;
    }

    /** The caller looked at target's profile: the latest visit of each visitor is kept, newest first. */
    static void recordVisit(Req r, JSONObject target) {
        if (r.me == null) return;
        JSONArray visits = target.getJSONArray("visits");
        if (visits == null) target.put("visits", visits = new JSONArray());
        visits.removeIf(v -> ((JSONObject) v).getIntValue("uid") == r.myUid());
        visits.add(0, new JSONObject(true).fluentPut("uid", r.myUid()).fluentPut("at", System.currentTimeMillis() / 1000));
    }

    /**
     * view_new: {count} of visits since the user last read view_list; view_list: the visitors (as
     * list items, with time: the visit's time), which counts as having looked.
     */
    static Object visitors(Req r, String key) {
        JSONArray visits = r.me.getJSONArray("visits");
        long seen = r.me.getLongValue("visits_seen_at");
        if (key.equals("view_new")) {
            long count = visits == null ? 0 : visits.stream().filter(v -> ((JSONObject) v).getLongValue("at") > seen).count();
            return new JSONObject(true).fluentPut("count", String.valueOf(count));
        }
        JSONArray out = new JSONArray();
        for (int i = 0; visits != null && i < visits.size(); i++) {
            JSONObject visit = visits.getJSONObject(i);
            JSONObject visitor = r.store.user(visit.getIntValue("uid"));
            if (visitor == null) continue;
            out.add(r.store.card(visitor, r.me).fluentPut("time", visit.getLongValue("at")));
        }
        r.me.put("visits_seen_at", System.currentTimeMillis() / 1000);
        return out;
    }
}
