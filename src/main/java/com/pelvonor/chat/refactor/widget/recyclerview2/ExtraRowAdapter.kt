package com.pelvonor.chat.refactor.widget.recyclerview2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and adds one row after its items, holding the view extraView() gives
 * (no row while it gives null): a load-more status line or the list's empty view; with a header,
 * a first row holds it, and the items' positions run one ahead of the wrapped adapter's. The
 * wrapped adapter's changes pass through; call extraRowChanged() when what extraView() gives may
 * have changed for another reason.
 */
class ExtraRowAdapter @JvmOverloads constructor(
    private val extraView: () -> View?,
    private val onExtraViewPlaced: ((View, ViewGroup.LayoutParams) -> Unit)? = null,
    private val header: View? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inner: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
        private set
    private var shownExtra: View? = null

    @Suppress("UNCHECKED_CAST")
    fun setInner(adapter: RecyclerView.Adapter<*>?) {
        inner?.unregisterAdapterDataObserver(forwarder)
        inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        inner?.registerAdapterDataObserver(forwarder)
        shownExtra = extraView()
        notifyDataSetChanged()
    }

    fun innerCount() = inner?.itemCount ?: 0

    private val headerRows = if (header != null) 1 else 0

    fun isExtraRow(position: Int) = position < headerRows || position >= headerRows + innerCount()

    /** Adds, removes or redraws the extra row after a change of what extraView() gives. */
    fun extraRowChanged() {
        val before = shownExtra
        val now = extraView()
        shownExtra = now
        when {
            before == null && now != null -> notifyItemInserted(headerRows + innerCount())
            before != null && now == null -> notifyItemRemoved(headerRows + innerCount())
            before !== now -> notifyItemChanged(headerRows + innerCount())
        }
    }

    /** Makes the extra row take a whole line of a grid. */
    fun spanFullRowIn(layoutManager: GridLayoutManager) {
        val own = layoutManager.spanSizeLookup
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (isExtraRow(position)) layoutManager.spanCount else own.getSpanSize(position - headerRows)
        }
    }

    /** Passes the wrapped adapter's changes on; when the extra row changes with them, the whole list. */
    private val forwarder = object : RecyclerView.AdapterDataObserver() {
        private fun extraUnchanged(): Boolean {
            val now = extraView()
            val same = now === shownExtra
            shownExtra = now
            if (!same) notifyDataSetChanged()
            return same
        }

        override fun onChanged() {
            shownExtra = extraView()
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            if (extraUnchanged()) notifyItemRangeChanged(headerRows + positionStart, itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            if (extraUnchanged()) notifyItemRangeChanged(headerRows + positionStart, itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (extraUnchanged()) notifyItemRangeInserted(headerRows + positionStart, itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (extraUnchanged()) notifyItemRangeRemoved(headerRows + positionStart, itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            if (extraUnchanged()) notifyItemMoved(headerRows + fromPosition, headerRows + toPosition)
        }
    }

    override fun getItemCount(): Int = headerRows + innerCount() + if (shownExtra != null) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < headerRows -> TYPE_HEADER
        isExtraRow(position) -> TYPE_EXTRA
        else -> inner!!.getItemViewType(position - headerRows)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_EXTRA || viewType == TYPE_HEADER) {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            )
            return ExtraRowHolder(frame)
        }
        return inner!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExtraRowHolder) holder.show(rowView(position)) else inner!!.onBindViewHolder(holder, position - headerRows)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is ExtraRowHolder) holder.show(rowView(position)) else inner!!.onBindViewHolder(holder, position - headerRows, payloads)
    }

    private fun rowView(position: Int) = if (position < headerRows) header else shownExtra

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder !is ExtraRowHolder) inner?.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is ExtraRowHolder) inner?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is ExtraRowHolder) inner?.onViewDetachedFromWindow(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        if (holder is ExtraRowHolder) false else inner?.onFailedToRecycleView(holder) ?: false

    /** Moves the one extra view into whichever holder shows it. */
    private inner class ExtraRowHolder(private val frame: FrameLayout) : RecyclerView.ViewHolder(frame) {
        fun show(view: View?) {
            if (view == null || view.parent === frame) return
            frame.removeAllViews()
            (view.parent as? ViewGroup)?.removeView(view)
            val params = view.layoutParams ?: ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            onExtraViewPlaced?.invoke(view, params)
            frame.addView(view, FrameLayout.LayoutParams(params.width, params.height))
        }
    }

    companion object {
        private const val TYPE_EXTRA = Int.MIN_VALUE + 1
        private const val TYPE_HEADER = Int.MIN_VALUE + 2
    }
}
