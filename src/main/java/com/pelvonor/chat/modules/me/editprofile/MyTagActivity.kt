/*
 * Hosts either the tag editing list or the add page for one tag category, chosen by the PAGE_TYPE
 * extra that open writes. Both fragments get the same bundle, which holds only the category. The
 * title is built from the same extras. Leaving the edit page is blocked while EditTagFragment
 * reports no checked tag.
 */
package com.pelvonor.chat.modules.me.editprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelvonor.chat.refactor.base.AppBarActivity
import com.pelvonor.chat.refactor.util.ToastUtils

class MyTagActivity: AppBarActivity() {

    companion object {
        const val TAG_TYPE = "tag_type"
        const val PAGE_TYPE = "page_type"

        /**
         * With the defaults, this opens the edit page for the outline category.
         */
        fun open(context: Context, tagType: TagType = TagType.TAG_OUTLINE, pageType: PageType = PageType.EDIT) {
            Intent(context, MyTagActivity::class.java).apply {
                putExtra(PAGE_TYPE, pageType.value)
                putExtra(TAG_TYPE, tagType.value)
                context.startActivity(this)
            }
        }
    }

    private var addTagFragment: AddTagFragment? = null
    private var editTagFragment: EditTagFragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getTitleValue())
        val bundle = Bundle().apply {
            putString(TAG_TYPE, intent.getStringExtra(TAG_TYPE))
        }
        editTagFragment = EditTagFragment().apply {
            arguments = bundle
        }
        addTagFragment = AddTagFragment().apply {
            arguments = bundle
        }
        // Any value other than ADD, including a missing extra, shows the edit list.
        if(intent.getStringExtra(PAGE_TYPE) == PageType.ADD.value) {
            setFragment(addTagFragment!!)
        } else {
            setFragment(editTagFragment!!)
        }
    }

    override fun onBackPressed() {
        // Only an EDIT extra triggers the check; a null result from hasCheck also blocks leaving
        // and shows the toast.
        if(intent.getStringExtra(PAGE_TYPE) == PageType.EDIT.value) {
            if(editTagFragment?.hasCheck() == true) {
                super.onBackPressed()
            } else {
                ToastUtils.showToast("至少选择一个")
            }
        } else super.onBackPressed()
    }

    private fun getTitleValue():String {
        return if(intent.getStringExtra(PAGE_TYPE) == PageType.ADD.value) "创建我的标签" else "编辑${getTagType()}标签"
    }

    private fun getTagType():String {
        // Returns the type's title for the page heading; unknown or missing values use the outline
        // title.
        return when(intent.getStringExtra(TAG_TYPE)) {
            TagType.TAG_CHARACTER.value -> TagType.TAG_CHARACTER.title
            TagType.TAG_SKILL.value -> TagType.TAG_SKILL.title
            else -> TagType.TAG_OUTLINE.title
        }
    }
}
