package com.pelvonor.chat.modules.index.dating

import com.pelvonor.chat.customview.BaseFragment

/**
 * A home page that takes horizontal swipes for itself (cards swiped aside); while it is the
 * current page the home pager stops paging by swipe. No skin menu names it at present.
 */
class IndexMeetFragment : BaseFragment()
