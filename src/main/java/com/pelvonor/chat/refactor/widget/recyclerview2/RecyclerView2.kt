package com.pelvonor.chat.refactor.widget.recyclerview2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R

/**
 * A RecyclerView with paging: pulling down at the top asks for the first page again
 * (STATUS_REFRESHING), reaching the end asks for the next page (STATUS_LOADING_MORE); the owner
 * loads it and reports the result with setLoadStatus. While loading more is on, a row at the end
 * shows the status (a failed load retries on a tap); while the list is empty the empty view, if
 * one is set, stands in its place.
 */
class RecyclerView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var status = LoadStatus.STATUS_NORMAL
    private var enablePullToRefresh = true
    private var enableLoadMore = true
    private var loadStatusChangedListener: ((LoadStatus) -> Unit)? = null
    private var emptyView: IActionView? = null
    private var emptyViewView: View? = null
    private var innerAdapter: Adapter<ViewHolder>? = null
    private val wrapper = WrapperAdapter()
    private var pullStartY = NO_PULL

    private val footerView = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 13f
        setTextColor(ContextCompat.getColor(context, R.color.ui_text_secondary))
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        setOnClickListener {
            if (status == LoadStatus.STATUS_LOAD_FAILED) changeStatus(LoadStatus.STATUS_LOADING_MORE)
        }
    }

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkLoadMore()
            }
        })
        updateFooter()
    }

    fun setEnablePullToRefresh(enable: Boolean) {
        enablePullToRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        if (enableLoadMore != enable) {
            enableLoadMore = enable
            wrapper.notifyDataSetChanged()
        }
    }

    fun setOnLoadStatusChangedListener(listener: (LoadStatus) -> Unit) {
        loadStatusChangedListener = listener
    }

    fun getLoadStatus(): LoadStatus = status

    /**
     * Sets the status. STATUS_REFRESHING and STATUS_LOADING_MORE ask the listener to load, as the
     * gestures do; the others report how a load ended.
     */
    fun setLoadStatus(loadStatus: LoadStatus) {
        changeStatus(loadStatus)
    }

    /** The view shown in place of the list while it has no items. */
    fun setEmptyView(view: IActionView) {
        emptyView = view
        emptyViewView = view.getView()
        view.onRecyclerViewLoadStatusChanged(status)
        wrapper.notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        innerAdapter?.unregisterAdapterDataObserver(wrapper.forwarder)
        innerAdapter = adapter as Adapter<ViewHolder>?
        innerAdapter?.registerAdapterDataObserver(wrapper.forwarder)
        wrapper.extraShown = wrapper.hasExtraRow()
        super.setAdapter(if (adapter == null) null else wrapper)
    }

    override fun setLayoutManager(layout: LayoutManager?) {
        if (layout is GridLayoutManager) {
            val own = layout.spanSizeLookup
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (wrapper.isExtraRow(position)) layout.spanCount else own.getSpanSize(position)
            }
        }
        super.setLayoutManager(layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                if (pullStartY == NO_PULL && !canScrollVertically(-1)) pullStartY = e.y
            MotionEvent.ACTION_UP -> {
                val pulled = pullStartY != NO_PULL && e.y - pullStartY > PULL_DP * resources.displayMetrics.density
                pullStartY = NO_PULL
                if (pulled && enablePullToRefresh && !canScrollVertically(-1) && !isLoading()) {
                    changeStatus(LoadStatus.STATUS_REFRESHING)
                }
            }
            MotionEvent.ACTION_CANCEL -> pullStartY = NO_PULL
        }
        return super.onTouchEvent(e)
    }

    private fun isLoading() =
        status == LoadStatus.STATUS_REFRESHING || status == LoadStatus.STATUS_LOADING_MORE

    private fun innerCount() = innerAdapter?.itemCount ?: 0

    private fun checkLoadMore() {
        if (!enableLoadMore || status != LoadStatus.STATUS_NORMAL || innerCount() == 0) return
        val last = when (val lm = layoutManager) {
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            else -> if (childCount == 0) NO_POSITION else getChildAdapterPosition(getChildAt(childCount - 1))
        }
        if (last >= wrapper.itemCount - 1) {
            // Scroll callbacks can come in the middle of a layout pass, so the status (and the
            // load it starts) follows right after it.
            post { if (status == LoadStatus.STATUS_NORMAL) changeStatus(LoadStatus.STATUS_LOADING_MORE) }
        }
    }

    private fun changeStatus(newStatus: LoadStatus) {
        status = newStatus
        updateFooter()
        emptyView?.onRecyclerViewLoadStatusChanged(newStatus)
        if (newStatus == LoadStatus.STATUS_REFRESHING || newStatus == LoadStatus.STATUS_LOADING_MORE) {
            loadStatusChangedListener?.invoke(newStatus)
        }
    }

    private fun updateFooter() {
        footerView.text = when (status) {
            LoadStatus.STATUS_LOADING_MORE, LoadStatus.STATUS_REFRESHING -> context.getString(R.string.ui_list_loading)
            LoadStatus.STATUS_NO_MORE_DATA -> context.getString(R.string.ui_list_no_more)
            LoadStatus.STATUS_LOAD_FAILED -> context.getString(R.string.ui_list_load_failed)
            LoadStatus.STATUS_NORMAL -> ""
        }
    }

    /** The owner's adapter plus, at its end, the status row or the empty view. */
    private inner class WrapperAdapter : Adapter<ViewHolder>() {

        var extraShown = false

        fun hasExtraRow(): Boolean =
            if (innerCount() == 0) emptyViewView != null else enableLoadMore

        fun isExtraRow(position: Int) = position >= innerCount()

        /** Passes the owner's changes on; when the extra row comes or goes, the whole list. */
        val forwarder = object : AdapterDataObserver() {
            private fun sameExtraRow(): Boolean {
                val now = hasExtraRow()
                val same = now == extraShown
                extraShown = now
                if (!same) notifyDataSetChanged()
                return same
            }

            override fun onChanged() {
                extraShown = hasExtraRow()
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                if (sameExtraRow()) notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (sameExtraRow()) notifyItemRangeChanged(positionStart, itemCount, payload)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (sameExtraRow()) notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                if (sameExtraRow()) notifyItemRangeRemoved(positionStart, itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                if (sameExtraRow()) notifyItemMoved(fromPosition, toPosition)
            }
        }

        override fun getItemCount(): Int = innerCount() + if (hasExtraRow()) 1 else 0

        override fun getItemViewType(position: Int): Int = when {
            !isExtraRow(position) -> innerAdapter!!.getItemViewType(position)
            innerCount() == 0 -> TYPE_EMPTY
            else -> TYPE_FOOTER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            if (viewType == TYPE_EMPTY || viewType == TYPE_FOOTER) {
                val holder = FrameLayout(parent.context)
                holder.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                return ExtraRowHolder(holder)
            }
            return innerAdapter!!.onCreateViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (holder is ExtraRowHolder) {
                holder.show(if (innerCount() == 0) emptyViewView else footerView)
            } else {
                innerAdapter!!.onBindViewHolder(holder, position)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (holder is ExtraRowHolder) onBindViewHolder(holder, position)
            else innerAdapter!!.onBindViewHolder(holder, position, payloads)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            if (holder !is ExtraRowHolder) innerAdapter?.onViewRecycled(holder)
        }

        override fun onViewAttachedToWindow(holder: ViewHolder) {
            if (holder !is ExtraRowHolder) innerAdapter?.onViewAttachedToWindow(holder)
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            if (holder !is ExtraRowHolder) innerAdapter?.onViewDetachedFromWindow(holder)
        }

        override fun onFailedToRecycleView(holder: ViewHolder): Boolean =
            if (holder is ExtraRowHolder) false else innerAdapter?.onFailedToRecycleView(holder) ?: false
    }

    /** Holds the status row or the empty view, moving the one view into whichever holder shows it. */
    private inner class ExtraRowHolder(private val frame: FrameLayout) : ViewHolder(frame) {
        fun show(view: View?) {
            if (view == null || view.parent === frame) return
            frame.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            val params = view.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            if (view === emptyViewView) emptyView?.onBindToRecyclerView(this@RecyclerView2, params)
            frame.addView(view, FrameLayout.LayoutParams(params.width, params.height))
        }
    }

    companion object {
        private const val TYPE_FOOTER = Int.MIN_VALUE + 1
        private const val TYPE_EMPTY = Int.MIN_VALUE + 2
        private const val PULL_DP = 80
        private const val NO_PULL = -1f
    }
}
