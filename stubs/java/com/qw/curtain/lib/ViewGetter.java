// Replacement (stubs/) for the guide-curtain library com.qw:curtain, which is not served: see the README.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Finds views to explain (replacement for com.qw:curtain). */
public class ViewGetter {

    /** The laid-out item view at the adapter position, or null when it is not on screen. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        if (recyclerView == null) return null;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) return holder.itemView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? null : layoutManager.findViewByPosition(position);
    }
}
