package com.pelvonor.chat.model

import java.io.Serializable

/**
 * The adverts of the live list: shown at row live_banner_index when ad_nums is above 0, in the
 * places each list names (full, or left/right halves and quarters).
 */
data class BannerListBean(
    var live_banner_index: Int? = null,
    var ad_nums: Int = 0,
    var full: List<BannerBean>? = null,
    var left_full: List<BannerBean>? = null,
    var right_full: List<BannerBean>? = null,
    var left_top: List<BannerBean>? = null,
    var left_bottom: List<BannerBean>? = null,
    var right_top: List<BannerBean>? = null,
    var right_bottom: List<BannerBean>? = null
) : Serializable
