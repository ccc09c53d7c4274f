// Stand-in for com.brivivo.wutasdk.util.Size of the WuTa beauty SDK (not served): a width and a height.
package com.brivivo.wutasdk.util;

public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        set(width, height);
    }

    public void set(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Whether width:height is the ratio w:h. */
    public boolean isRatio(int w, int h) {
        return (long) width * h == (long) height * w;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
