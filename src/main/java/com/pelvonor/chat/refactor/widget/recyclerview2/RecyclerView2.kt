package com.pelvonor.chat.refactor.widget.recyclerview2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvonor.chat.R

/**
 * A RecyclerView with paging: pulling down at the top asks for the first page again
 * (STATUS_REFRESHING), reaching the end asks for the next page (STATUS_LOADING_MORE); the owner
 * loads it and reports the result with setLoadStatus. A header row comes first (so the items'
 * adapter positions run one ahead of the list's) and shows the refresh while it loads. While
 * loading more is on, a row at the end shows the status (a failed load retries on a tap); while
 * the list is empty the empty view, if one is set, stands in its place.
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
    private var pullStartY = NO_PULL

    private fun statusLine() = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 13f
        setTextColor(ContextCompat.getColor(context, R.color.ui_text_secondary))
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
    }

    private val footerView = statusLine().apply {
        setOnClickListener {
            if (status == LoadStatus.STATUS_LOAD_FAILED) changeStatus(LoadStatus.STATUS_LOADING_MORE)
        }
    }

    private val headerView = statusLine().apply { setText(R.string.ui_list_loading) }

    private val wrapper: ExtraRowAdapter = ExtraRowAdapter({
        when {
            wrapperInnerCount() == 0 -> emptyViewView
            enableLoadMore -> footerView
            else -> null
        }
    }, { view, params -> if (view === emptyViewView) emptyView?.onBindToRecyclerView(this, params) }, headerView)

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkLoadMore()
            }
        })
        updateFooter()
    }

    private fun wrapperInnerCount(): Int = wrapper.innerCount()

    fun setEnablePullToRefresh(enable: Boolean) {
        enablePullToRefresh = enable
    }

    fun setEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
        wrapper.extraRowChanged()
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
        wrapper.extraRowChanged()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        wrapper.setInner(adapter)
        super.setAdapter(if (adapter == null) null else wrapper)
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setLayoutManager(layout: LayoutManager?) {
        // RecyclerView's constructor may set a layout manager from XML before this class's fields exist.
        if (layout is GridLayoutManager && wrapper != null) wrapper.spanFullRowIn(layout)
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

    private fun checkLoadMore() {
        if (!enableLoadMore || status != LoadStatus.STATUS_NORMAL || wrapperInnerCount() == 0) return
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
        if (isLoading()) loadStatusChangedListener?.invoke(newStatus)
    }

    private fun updateFooter() {
        headerView.visibility = if (status == LoadStatus.STATUS_REFRESHING) View.VISIBLE else View.GONE
        footerView.text = when (status) {
            LoadStatus.STATUS_LOADING_MORE, LoadStatus.STATUS_REFRESHING -> context.getString(R.string.ui_list_loading)
            LoadStatus.STATUS_NO_MORE_DATA -> context.getString(R.string.ui_list_no_more)
            LoadStatus.STATUS_LOAD_FAILED -> context.getString(R.string.ui_list_load_failed)
            LoadStatus.STATUS_NORMAL -> ""
        }
    }

    companion object {
        private const val PULL_DP = 80
        private const val NO_PULL = -1f
    }
}
