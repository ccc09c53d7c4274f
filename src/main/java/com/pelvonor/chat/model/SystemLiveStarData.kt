package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode

/** The answer of system/skin for one page (_page): that page's part of the skin. */
data class SystemLiveStarData(var data: SystemSkinModel.Pages.Index = SystemSkinModel.Pages.Index()) : BaseResponseMode()
