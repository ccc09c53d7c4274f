// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): reads a
// multipart/form-data body into fields and files.
package com.pelvonor.stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    private Multipart() {
    }

    /** A part with a filename is a file (a second file of the same name gets "name1", "name2", ...). */
    static void parse(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files,
                      Map<String, String> fileNames) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') return;
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) return;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) return;
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            String key = name.find() ? name.group(1) : "file";
            if (fileName.find()) {
                String unique = key;
                for (int i = 1; files.containsKey(unique); i++) unique = key + i;
                files.put(unique, content);
                fileNames.put(unique, fileName.group(1));
            } else {
                fields.put(key, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
