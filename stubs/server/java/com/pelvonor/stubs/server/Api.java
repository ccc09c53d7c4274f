// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): one path's handler.
package com.pelvonor.stubs.server;

import com.alibaba.fastjson.JSONObject;

interface Api {
    /** The answer to the request; a refusal is thrown as {@link Fail}. */
    JSONObject handle(Req r);
}
