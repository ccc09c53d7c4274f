/*
 * Lists bottles fetched page by page from bottle/list and lets each row be deleted through a
 * bottom-sheet confirmation, opened from the swipe-revealed delete button or a long press.
 * initView must run before any row holder exists, because it sets the day or night flag that each
 * ViewHolder reads once when constructed. A successful bottle/delete removes the row locally and
 * fires emptyCallBack once the adapter is empty.
 */
package com.pelvonor.chat.modules.drift_bottle

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.jiandanlangman.requester.ErrorCode
import com.jiandanlangman.requester.post
import com.pelvonor.chat.R
import com.pelvonor.chat.databinding.ItemMyBottleListBinding
import com.pelvonor.chat.model.MyBottle
import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder
import com.pelvonor.chat.refactor.base.RecyclerViewFragment
import com.pelvonor.chat.refactor.base.onClick
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder
import com.pelvonor.chat.refactor.util.JSONUtil
import com.pelvonor.chat.refactor.widget.BSheetDialog
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus
import com.pelvonor.chat.utils.OtherUtils
import com.pelvonor.common.widget.swipereveallayout.ViewBinderHelper
import com.tencent.qcloud.timchat.utils.TimeUtil

class MyBottleFragment : RecyclerViewFragment<MyBottle.DataBean>() {

  /**
   * Optional preset rows; if assigned before initView, they are passed to setListData at the end
   * of initView.
   */
  var data : ArrayList<MyBottle.DataBean>? = null
  /**
   * Shared by every row; setData binds each swipe layout under its bottle id string.
   */
  val viewBinderHelper = ViewBinderHelper()

  init {
    viewBinderHelper.setOpenOnlyOne(true)
  }

  /**
   * Defaults to false, so a holder built before initView would get the night colors.
   */
  private var isDayTime : Boolean = false
  var emptyCallBack : (() -> Unit)? = null

  override fun initView() {
    super.initView()
    view?.findViewById<RecyclerView>(R.id.fragmentRecyclerView)?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
    val color = if(OtherUtils.getTimeState()) {
      isDayTime = true;
      Color.parseColor("#B87749")
    }else{
      isDayTime = false;
      ResourcesCompat.getColor(resources, R.color.white, null);
    }
    setViewHolder(object : OnCreateViewHolder<MyBottle.DataBean>{
      override fun createViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<MyBottle.DataBean> {
        return ViewHolder(ItemMyBottleListBinding.inflate(layoutInflater, parent, false))
      }
    })
    data?.apply { setListData(this)}
  }

  override fun loadDataFromServer(page: Int) {
    post("bottle/list")
        .addParam("page", page)
        .start {
          // A request error gives STATUS_LOAD_FAILED. Success with fewer than 20 rows, e.g. 12,
          // gives STATUS_NO_MORE_DATA, while exactly 20 stays STATUS_NORMAL. If parsing returns
          // null, nothing is set and the status stays normal.
          val loadStatus = if(it.requestErrorCode == ErrorCode.NO_ERROR){
            var s = LoadStatus.STATUS_NORMAL;
            // Inside apply, data resolves to the parsed MyBottle's list rather than the fragment's
            // field, because the apply receiver is searched first.
            JSONUtil.fromJSON(it.responseData, MyBottle::class.java)?.apply {
              setListData(data as ArrayList<MyBottle.DataBean>)
              if(data!!.size < 20) s = LoadStatus.STATUS_NO_MORE_DATA
            }
            s
          }else{
            LoadStatus.STATUS_LOAD_FAILED;
          }
          setLoadStatus(loadStatus)
        }
  }


  inner class ViewHolder(val binding : ItemMyBottleListBinding) : BaseRecyclerViewHolder<MyBottle.DataBean>(binding.root) {

    /**
     * The palette is fixed per holder at creation, and a recycled holder keeps it.
     */
    init {
      if(isDayTime){
        binding.swipeRevealLayout.setBackgroundColor(Color.parseColor("#FF3D4D"));
        binding.itemLayout.setBackgroundResource(R.drawable.shape_item_bottle_bg)
        binding.tvContent.setTextColor(Color.parseColor("#414141"))
        binding.tvTime.setTextColor(Color.parseColor("#C2C2C2"))
      }else{
        binding.swipeRevealLayout.setBackgroundColor(Color.parseColor("#D83845"));
        binding.itemLayout.setBackgroundResource(R.drawable.shape_item_bottle_bg_night)
        binding.tvContent.setTextColor(Color.WHITE)
        binding.tvTime.setTextColor(Color.parseColor("#A091C5"))
      }
    }

    override fun setData(itemData: MyBottle.DataBean, position: Int) {
      viewBinderHelper.bind(binding.swipeRevealLayout, itemData.id.toString())
      binding.tvContent.text = itemData.content;
      binding.tvTime.text = TimeUtil.getTimeStrMill(itemData.created_at)

      // Both paths open the same sheet with the position captured at this bind.
      binding.del.onClick {
        showDialog(itemData, position)
      }
      binding.itemLayout.setOnLongClickListener(object : View.OnLongClickListener{
        override fun onLongClick(v: View?): Boolean {
          showDialog(itemData, position)
          // Returning false leaves the long press unconsumed.
          return false
        }
      })
    }
  }

  fun showDialog(itemData : MyBottle.DataBean, position: Int){
    // The sheet has one entry with id 0 and red text, and picking it is the only route to del.
    BSheetDialog.Builder(requireContext())
      // ARGB color #FF3D4D
      .addItem(0, R.string.delete, 0xFFFF3D4D.toInt())
      .setOnItemClickListener { id ->
        when(id){
          0 -> del(itemData, position)
        }
      }
      .build().show()
  }

  fun del(itemData : MyBottle.DataBean, position: Int){
    post("bottle/delete")
        .addParam("id", itemData.id)
        .start {
          if(it.requestErrorCode == ErrorCode.NO_ERROR){
            adapter?.delItemData(position)
            // This is checked after removal, so deleting the last row, where the count goes from 1
            // to 0, fires emptyCallBack. On failure nothing changes.
            if(adapter?.itemCount == 0){
              emptyCallBack?.invoke()
            }
          }
        }
  }
}
