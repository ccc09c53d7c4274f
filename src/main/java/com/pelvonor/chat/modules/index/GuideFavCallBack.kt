/*
 * Curtain callback that lays out the shown guide against guideView. The hand image is placed with
 * GuideUtils.bottomCenter at an 8 dp offset. The highlight view gets GuideFavCoverAction, and a
 * tap on flTop dismisses the guide.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.guide.GuideUtils
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide

/**
 * 收藏引导：摆放手势和高亮区域，点击顶部区域关闭引导
 */
class GuideFavCallBack(
    private val guideView: View
) : Curtain.CallBack {

    /**
     * The views are looked up in the guide's top view, so they exist only once the guide is
     * showing.
     */
    override fun onShow(iGuide: IGuide) {
        val handView = iGuide.findViewByIdInTopView<View>(R.id.ivHand)
        val coverView = iGuide.findViewByIdInTopView<View>(R.id.vHot)
        GuideUtils.bottomCenter(guideView, handView, OtherUtils.dpToPx(8))
        GuideUtils.coverGuide(guideView, coverView, GuideFavCoverAction(iGuide))
        iGuide.findViewByIdInTopView<View>(R.id.flTop)
            .setOnClickListener(
                GuideDismissClickListener(iGuide)
            )
    }

    /**
     * Nothing needs undoing on dismiss.
     */
    override fun onDismiss(iGuide: IGuide) {
    }

}
