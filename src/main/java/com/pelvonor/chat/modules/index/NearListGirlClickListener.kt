/*
 * Handles clicks in a girl-list row. In mass-message mode (massViewState 1), it toggles the row's
 * user in the fragment's selection, like the boy list: numeric uid, cap of 20 with a toast,
 * checkbox kept in step. Otherwise a double-click guard runs, then the visit is logged and
 * HomepageActivity opens with the uid, whichever view was tapped.
 */
package com.pelvonor.chat.modules.index

import android.content.Intent
import android.view.View
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemIndexNearByGirlBinding
import com.pelvonor.chat.modules.homepage.HomepageActivity
import com.pelvonor.chat.refactor.util.UploadActionUtils
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.chat.utils.ToastUtils

class NearListGirlClickListener(
    private val adapter: IndexNearByFragment.NearListGirlAdapter,
    private val viewBinding: ItemIndexNearByGirlBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        val nearBeanModel = viewBinding.getNearBeanModel()
        val indexOf = adapter.dataSet.indexOf(nearBeanModel)
        if (adapter.fragment.massViewState == 1) {
            if (adapter.fragment.isSelected(nearBeanModel?.uid!!.toInt())) {
                viewBinding.cbMassMessage.isChecked = false
                nearBeanModel?.uid?.let { adapter.fragment.removeSelected(it.toInt()) }
            } else if (adapter.fragment.selectedItems.size >= 20) {
                ToastUtils.getInstance().showToast(adapter.fragment.activity, adapter.fragment.getString(R.string.toast_max_select_20))
            } else {
                viewBinding.cbMassMessage.isChecked = true
                // The whole model is handed to addSelected, while removal goes by the Int uid.
                adapter.fragment.addSelected(nearBeanModel)
            }
        } else {
            // Only the navigation path is throttled, so selection toggles never are.
            if (OtherUtils.isFastDoubleClick()) {
                return
            }
            // The uid must be non-null here or the !! throws.
            UploadActionUtils.addAction("local:user_join#" + nearBeanModel!!.uid, "同城列表-用户-进入", "click")
            adapter.fragment.startActivity(Intent(adapter.fragment.activity, HomepageActivity::class.java).putExtra("uid", nearBeanModel.uid))
        }
    }

}
