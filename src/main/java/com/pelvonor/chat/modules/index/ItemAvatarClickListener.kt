/*
 * Turns a click on whatever view it is attached to into a click on the binding's avatar, so both
 * run the avatar's handler.
 */
package com.pelvonor.chat.modules.index

import android.view.View
import com.pelvonor.chat.databinding.IndexLiveListItemTypeDefaultBinding

class ItemAvatarClickListener(private val binding: IndexLiveListItemTypeDefaultBinding) : View.OnClickListener {
  override fun onClick(v: View) {
    binding.avatar.performClick()
  }

}
