// Replacement (stubs/) for the tag-cloud view library, which is not served: see the README.
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a TagCloudView (replacement for the tag-cloud library, not served): how many, the
 * view of each, its weight, and the hook that dims items at the back of the cloud.
 */
public abstract class TagsAdapter {

    interface OnDataSetChangeListener {
        void onChange();
    }

    private OnDataSetChangeListener onDataSetChangeListener;

    public abstract int getCount();

    public abstract View getView(Context context, int position, ViewGroup parent);

    public abstract Object getItem(int position);

    /** A weight; more popular items are drawn in a deeper colour. */
    public abstract int getPopularity(int position);

    /** Called as the item turns: alpha is 1 at the front of the cloud and 0 at the back. */
    public abstract void onThemeColorChanged(View view, int themeColor, float alpha);

    /** The view has left the cloud (the items were replaced); it may be used again. */
    public void onViewDetached(View view) {
    }

    /** Builds the cloud again from the adapter. */
    public final void notifyDataSetChanged() {
        if (onDataSetChangeListener != null) onDataSetChangeListener.onChange();
    }

    void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        this.onDataSetChangeListener = listener;
    }
}
