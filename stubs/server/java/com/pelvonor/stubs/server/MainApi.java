// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): the paths of the
// sign-in, main, profile and pay screens that the other parts do not answer.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.Set;

final class MainApi {
    private MainApi() {
    }

    static void register(Map<String, Api> routes, Set<String> open) {
        routes.put("user/send-code", MainApi::sendCode);
        open.add("user/send-code");
    }

    /** Sends the sign-in code to a phone: here every code is the configured sms_code. */
    private static JSONObject sendCode(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("param_error", "手机号格式错误");
        return Req.ok();
    }
}
