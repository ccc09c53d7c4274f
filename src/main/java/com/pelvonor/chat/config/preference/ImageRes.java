/*
 * Lets app code use ImageRes from this package while the arrays and lookups stay in the library
 * class. The arrays are the library's own objects, and each method returns the library's result as
 * it is.
 */
package com.pelvonor.chat.config.preference;

/** The pictures of levels and tags, for the app's screens; they are com.pelvonor.chatlibrary.model.ImageRes's. */
public class ImageRes {

    /**
     * This is the same array object as the library's, so writing to an element here also changes
     * it there.
     */
    public static final int[] imageWealthRes = com.pelvonor.chatlibrary.model.ImageRes.imageWealthRes;

    public static final int[] imageLiveLevelRes = com.pelvonor.chatlibrary.model.ImageRes.imageLiveLevelRes;

    public static int getVipLevel(String level) {
        return com.pelvonor.chatlibrary.model.ImageRes.getVipLevel(level);
    }

    public static int getFransGroupLevel(int level) {
        return com.pelvonor.chatlibrary.model.ImageRes.getFransGroupLevel(level);
    }

    public static int getTagBgColor(String category) {
        return com.pelvonor.chatlibrary.model.ImageRes.getTagBgColor(category);
    }
}
