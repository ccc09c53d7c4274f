package com.pelvonor.chat.model

import com.pelvonor.chat.refactor.model.BaseResponseMode

/** The answer of system/skin. */
data class SystemSkinData(var data: SystemSkinModel = SystemSkinModel()) : BaseResponseMode()
