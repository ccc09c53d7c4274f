// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): a refused request.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;

/** Answered as {"status":"error","err_code":code,"err_msg":msg} plus any extra fields. */
final class Fail extends RuntimeException {
    final String code;
    final JSONObject extra;

    Fail(String code, String msg) {
        this(code, msg, null);
    }

    Fail(String code, String msg, JSONObject extra) {
        super(msg);
        this.code = code;
        this.extra = extra;
    }
}
