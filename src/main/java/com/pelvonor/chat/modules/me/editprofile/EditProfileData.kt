/*
 * Response wrapper whose data field carries the user parsed from profile-edit requests.
 */
package com.pelvonor.chat.modules.me.editprofile

import com.pelvonor.chat.model.User
import com.pelvonor.chat.refactor.model.BaseResponseMode

data class EditProfileData(val data: User) : BaseResponseMode()
