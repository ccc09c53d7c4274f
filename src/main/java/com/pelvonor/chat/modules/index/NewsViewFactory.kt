/*
 * Supplies the ViewSwitcher's child views. Each is a single-line, white 12sp HTMLTextView that
 * fills the switcher, is vertically centered, and is cut with an ellipsis at the end. Clicking one
 * parses the text passed to its listener as JSON and performs the Clickable built from its
 * "action" and "params".
 */
package com.pelvonor.chat.modules.index

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewSwitcher
import com.alibaba.fastjson.JSONObject
import com.jiandanlangman.htmltextview.HTMLTextView
import com.pelvonor.chat.databinding.IndexLiveListItemTypeNewsBinding
import com.pelvonor.chat.modules.avchat.Clickable

class NewsViewFactory(private val binding : IndexLiveListItemTypeNewsBinding) : ViewSwitcher.ViewFactory {
  override fun makeView(): View {
    return HTMLTextView(binding.noticeSwitcher.context).apply {
      setTextColor(Color.WHITE)
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
      layoutParams = FrameLayout.LayoutParams(-1, -1)
      gravity = Gravity.CENTER_VERTICAL
      isSingleLine = true
      ellipsize = TextUtils.TruncateAt.END;
      // The second callback argument must be a JSON object carrying "action" and "params".
      setOnClickListener { view, html ->
        try {
          // Malformed JSON or a missing key throws here or in the next line, and the exception is
          // only printed, so the click does nothing.
          val json = JSONObject.parseObject(html)
          Clickable(binding.noticeSwitcher.context, json.getString("action"), "", json.getJSONObject("params"), 0).performClick()
        } catch (e: java.lang.Exception) {
          e.printStackTrace()
        }
      }
      showBackground = false
    }
  }
}
