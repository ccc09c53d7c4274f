// Part of the replacement for the app's own asset host (stand-in, stubs/server): uploaded files, and
// plain generated stand-ins for the pictures and resource packs the seed data names, and for the app's
// web pages (h5/<name>.html).
package com.pelvonor.stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Assets {
    private Assets() {
    }

    static boolean isAsset(String path) {
        return path.startsWith("assets/") || path.startsWith("h5/") || path.matches(".*\\.(png|jpe?g|webp|gif|zip)$");
    }

    /** {content type, bytes}, or null when there is nothing at this path. */
    static Object[] get(Store store, String path) throws IOException {
        byte[] uploaded = store.uploads.get(path);
        if (uploaded != null) {
            String type = URLConnection.guessContentTypeFromName(path);
            return new Object[] {type == null ? "application/octet-stream" : type, uploaded};
        }
        if (path.matches(".*\\.(png|jpe?g|webp|gif)$")) return new Object[] {"image/png", picture(path)};
        if (path.endsWith(".zip")) return new Object[] {"application/zip", pack(path)};
        if (path.startsWith("h5/") && path.endsWith(".html")) return new Object[] {"text/html; charset=utf-8", page(path)};
        return null;
    }

    /** A square of one colour, the colour taken from the path, so each picture looks its own. */
    private static byte[] picture(String path) throws IOException {
        int size = path.contains("512") ? 512 : 96;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f)));
        g.fillRect(0, 0, size, size);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A web page that names itself, e.g. h5/help.html is titled "help". */
    private static byte[] page(String path) {
        String name = path.substring(3, path.length() - 5);
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A resource pack holding one text file that names it, and the clip of that name the data folder
     * holds, if any (live_streamer.zip holds live_streamer.mp4, the gift runway's clip).
     */
    private static byte[] pack(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String clip = path.substring(path.lastIndexOf('/') + 1, path.length() - 4) + ".mp4";
        try (ZipOutputStream zip = new ZipOutputStream(out); InputStream in = data(clip)) {
            zip.putNextEntry(new ZipEntry("resource.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            if (in != null) {
                zip.putNextEntry(new ZipEntry(clip));
                in.transferTo(zip);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A file of the data folder (beside this class on the class path, else stubs/server/data), or null. */
    private static InputStream data(String name) throws IOException {
        InputStream in = Assets.class.getResourceAsStream(name);
        File file = new File("stubs/server/data", name);
        return in != null ? in : file.isFile() ? new FileInputStream(file) : null;
    }
}
