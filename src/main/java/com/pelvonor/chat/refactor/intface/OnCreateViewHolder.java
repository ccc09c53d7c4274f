package com.pelvonor.chat.refactor.intface;

import android.view.ViewGroup;

import com.pelvonor.chat.refactor.base.BaseRecyclerViewHolder;

/** Makes the rows of a RecyclerViewFragment's list. */
public interface OnCreateViewHolder<T> {
    BaseRecyclerViewHolder<T> createViewHolder(ViewGroup parent, int viewType);
}
