/*
 * A base RecyclerView adapter that keeps a list of items and builds each row from a ViewBinding.
 * Subclasses supply createItem and setupItem, and may override the data source, the view types and
 * the index-to-position mapping. Each bind records which item a binding shows, so getData can find
 * the item from that binding.
 */
package com.pelvonor.chat.common.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var mDataSet: MutableList<T> = arrayListOf()

	/** The item each row's binding shows now (rows are reused, so it changes with each bind). */
	private val boundData = java.util.WeakHashMap<ViewBinding, T?>()

	open fun getDataSetSize(): Int {
		return getDataSet().size
	}

	open fun getDataSet(): MutableList<T> {
		return mDataSet
	}

	/** The data as a property, as Kotlin callers read it. */
	val dataSet: MutableList<T>
		/**
		 * JvmName keeps this getter from clashing on the JVM with the getDataSet() function.
		 */
		@JvmName("dataSetProperty") get() = getDataSet()

	/**
	 * An out-of-range position does nothing, because getDataAt returns null. The item is removed
	 * by value, which takes out the first equal item, and the notify goes through getPosByIndex.
	 */
	open fun removeItemAt(position: Int) {
		val data = getDataAt(position)
		data?.let {
			getDataSet().remove(it)
			notifyItemRemoved(getPosByIndex(position))
		}
	}

	open fun getItemType(position: Int, data: T?): Int {
		return 0
	}

	/**
	 * New rows start at the old size: with 5 items and 3 appended, rows 5 to 7 are announced as
	 * inserted. A null list changes nothing.
	 */
	open fun appendData(dataSet: List<T>?) {
		dataSet?.let {
			val itemCount = getDataSetSize()
			getDataSet().addAll(it)
			notifyItemRangeInserted(itemCount, it.size)
		}
	}

	/**
	 * A null list keeps the current data, while an empty list clears it.
	 */
	open fun reloadData(dataSet: List<T>?) {
		dataSet?.let {
			getDataSet().clear()
			getDataSet().addAll(it)
			notifyDataSetChanged()
		}
	}

	override fun getItemViewType(position: Int): Int {
		return getItemType(position, getDataAt(position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val binding = createItem(parent, viewType)
		return createItemViewHolder(binding, viewType)
	}

	private fun createItemViewHolder(viewbinding: ViewBinding, viewType: Int): RecyclerView.ViewHolder {
		return ItemVH(viewbinding, viewType)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Only holders that implement ItemTypeInterface are bound, and ItemVH always does.
		if (holder is ItemTypeInterface) {
			boundData[holder.viewBinding] = getDataAt(position)
			setupItem(
				holder.itemView,
				holder.viewBinding,
				holder.recycleItemType,
				position,
				getDataAt(position)
			)
		}
	}

	override fun getItemCount(): Int {
		return getDataSetSize()
	}

	/**
	 * Maps a data index to an adapter position. It returns the index unchanged here, and
	 * subclasses may override it to shift the index.
	 */
	open fun getPosByIndex(index: Int): Int {
		return index
	}

	/** The index of the item in the data, -1 when it is not there. */
	open fun getPosition(data: T): Int {
		return getDataSet().indexOf(data)
	}

	/** The item the row with this binding shows now, null before it is bound. */
	open fun getData(viewBinding: ViewBinding): T? {
		return boundData[viewBinding]
	}

	open fun getDataAt(position: Int): T? {
		// Positions outside the list give null instead of throwing.
		return if (position in 0 until getDataSet().size) {
			getDataSet()[position]
		} else {
			null
		}
	}

	abstract fun createItem(parent: ViewGroup, viewType: Int): ViewBinding

	abstract fun setupItem(
		view: View,
		viewBinding: ViewBinding,
		type: Int,
		position: Int,
		data: T?
	)


	/**
	 * The holder keeps the binding and the view type it was created for.
	 */
	class ItemVH(
		override val viewBinding: ViewBinding,
		//Item绑定的type
		val type: Int
	) : RecyclerView.ViewHolder(viewBinding.root), ItemTypeInterface {
		override val recycleItemType: Int
			get() = type
	}

	interface ItemTypeInterface {
		val viewBinding: ViewBinding

		val recycleItemType: Int
	}
}
