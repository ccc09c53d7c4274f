package com.pelvonor.chat.modules.index

import com.pelvonor.chat.customview.BaseFragment

/**
 * The home page of the skin menu "dating" (choosing a date among cards). No skin menu creates it
 * at present; the home page only looks it up when it is the current page.
 */
class ChangeDatingFragment : BaseFragment()
