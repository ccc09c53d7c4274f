package com.pelvonor.chat.modules.me

import android.os.Bundle
import com.pelvonor.chat.modules.me.editprofile.EditTagFragment
import com.pelvonor.chat.modules.me.editprofile.MyTagActivity
import com.pelvonor.chat.modules.me.editprofile.TagType
import com.pelvonor.chat.refactor.base.AppBarActivity

/** The user's skills (extra "uid"): the skill tags to choose from, the user's own checked. */
class SkillActivity : AppBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(TagType.TAG_SKILL.title)
        setFragment(EditTagFragment().apply {
            arguments = Bundle().apply { putString(MyTagActivity.TAG_TYPE, TagType.TAG_SKILL.value) }
        })
    }
}
