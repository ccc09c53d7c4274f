/*
 * Applies beauty dialog changes to the static rendering engine without any camera, view or
 * lifecycle handling. set loads the engine's default face values into this class's map and into
 * the dialog's map, gives the dialog those defaults, and then pushes any saved values to the
 * engine. The callback methods forward slider, style, sticker and filter changes straight to the
 * engine or the sticker helper.
 */
package com.brivivo.demo.wutasdk;

import com.brivivo.wutasdk.FaceType;
import com.peldanex.wtbeautylibrary.WTBeautyApiManager;
import com.peldanex.wtbeautylibrary.callback.BeautyCallback;
import com.pelvonor.chat.modules.chatroom.fragment.BeautyDialogFragment;
import com.pelvonor.chat.modules.chatroom.module.VideoEffectHelper;

import java.util.HashMap;
import java.util.Map;

public class WTBeautyController implements BeautyCallback {

    private final Map<FaceType, Integer> mFaceValues = new HashMap<>();

    /**
     * A null fragment still loads the defaults into mFaceValues; the saved values are applied
     * after the defaults, so they override them in the engine.
     */
    public void set(BeautyDialogFragment mBeautyDialogFragment) {
        WTBeautyApiManager.getFaceArgDefaultValues(mFaceValues);
        if (mBeautyDialogFragment != null) {
            WTBeautyApiManager.getFaceArgDefaultValues(mBeautyDialogFragment.getFaceValues());
            // ui初始美颜值
            mBeautyDialogFragment.setFaceValues(mFaceValues);
            // 如果有保留的美颜值
            Map<FaceType, Integer> map = mBeautyDialogFragment.getFaceValuesFromLocal();
            if(map != null) {
                for (Map.Entry<FaceType, Integer> entry : map.entrySet()) {
                    WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * 美颜
     */
    @Override
    public void onBeautyChanged(int progress, FaceType type) {
        WTBeautyApiManager.setFaceArg(type, progress);
    }

    /**
     * 美型
     */
    @Override
    public void onStyleChanged(Map<FaceType, Integer> styleValues) {
        for (Map.Entry<FaceType, Integer> entry : styleValues.entrySet()) {
            WTBeautyApiManager.setFaceArg(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 贴纸
     */
    @Override
    public void onStickerChanged(String sticker) {
        VideoEffectHelper.getInstance().setSticker(sticker);
    }

    /**
     * 魔法视频
     */
    @Override
    public void onStickerChanged(int gid, String itemPath) {
        VideoEffectHelper.getInstance().setSticker(gid, itemPath);
    }

    /**
     * 滤镜，调色
     */
    @Override
    public void onFilterChanged(int progress, int index) {
        // Index 0 disables the filter; other indexes load the matching zero-padded LUT, e.g. 7
        // loads lut_07.png, at a strength equal to progress.
        if (index == 0) {
            WTBeautyApiManager.setImageStyleEnable(false);
        } else {
            WTBeautyApiManager.setImageStyle("assets://filter_res/imagestyle/lut_" + (index < 10 ? "0" + index : index) + ".png");
            WTBeautyApiManager.setImageStyleEnable(true);
            WTBeautyApiManager.setImageStyleAlpha(progress);
        }
    }

}
