package com.pelvonor.chat.modules.chatroom.module;

import android.text.TextUtils;

import com.peldanex.wtbeautylibrary.WTBeautyApiManager;
import com.pelvonor.chat.utils.ApiUtils;

/**
 * The sticker (video effect) on the beauty camera: an effect of the server's video_effect list by
 * its file, or none.
 */
public class VideoEffectHelper {

    /** The file of the sticker chosen last, empty for none. */
    public static String current_effect_path = "";

    private static final VideoEffectHelper instance = new VideoEffectHelper();

    public static VideoEffectHelper getInstance() {
        return instance;
    }

    /** The effect of this file (an address on the asset host, or a full one); empty turns the sticker off. */
    public void setSticker(String path) {
        if (TextUtils.isEmpty(path)) {
            current_effect_path = "";
            WTBeautyApiManager.setStickerEnable(false);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        setSticker(name, path.startsWith("http") ? path : ApiUtils.getAssetHost() + path);
    }

    /** An effect of a gift (gid) unpacked at itemPath. */
    public void setSticker(int gid, String itemPath) {
        setSticker(String.valueOf(gid), itemPath);
    }

    private void setSticker(String id, String file) {
        WTBeautyApiManager.setSticker(id, file);
        WTBeautyApiManager.setStickerEnable(true);
    }
}
