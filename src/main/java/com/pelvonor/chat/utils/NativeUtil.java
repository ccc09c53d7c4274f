package com.pelvonor.chat.utils;

import java.util.HashMap;
import java.util.Map;

/** Reads the flags web pages carry in their URLs. */
public class NativeUtil {

    /**
     * The query parameters of the URL, as written (not decoded): everything after the first "?"
     * up to a "#", split at "&" into name=value pairs. A name without "=" has the value "".
     */
    public static Map<String, String> getMapParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        String query = url.substring(start + 1);
        int end = query.indexOf('#');
        if (end >= 0) {
            query = query.substring(0, end);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
