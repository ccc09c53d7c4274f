package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.recyclerview2.ExtraRowAdapter;

/**
 * A RecyclerView that asks for the next page when the user scrolls within the preload offset of
 * the end, while the status is not STATUS_NO_MORE_DATA and no load is running; the owner calls
 * loadingComplete() when the page has arrived. Unless the status is STATUS_NONE, a line after the
 * items shows whether a page is loading or the end is reached. getAdapter() is that wrapper;
 * getExternalAdapter() is the adapter the owner set.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public enum Status {
        /** No paging state yet (a first page is on its way); no status line. */
        STATUS_NONE,
        /** More pages may follow. */
        STATUS_NORMAL,
        /** The last page has arrived. */
        STATUS_NO_MORE_DATA
    }

    /** Asked for the next page. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private Status status = Status.STATUS_NONE;
    private boolean loading;
    private int preloadOffset;
    @Nullable
    private OnLoadMoreListener onLoadMoreListener;
    private final TextView hintView;
    private final ExtraRowAdapter wrapper;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_secondary));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        hintView.setPadding(0, padding, 0, padding);
        wrapper = new ExtraRowAdapter(() -> status == Status.STATUS_NONE || wrapperInnerCount() == 0 ? null : hintView, null);
        if (getLayoutManager() instanceof GridLayoutManager) {
            wrapper.spanFullRowIn((GridLayoutManager) getLayoutManager());
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
        updateHint();
    }

    private int wrapperInnerCount() {
        return wrapper.innerCount();
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        updateHint();
        wrapper.extraRowChanged();
    }

    /** The page asked for has arrived (or failed); the next one may be asked for. */
    public void loadingComplete() {
        loading = false;
        updateHint();
    }

    /** How many items before the end the next page is asked for. */
    public void setPreloadOffset(int preloadOffset) {
        this.preloadOffset = preloadOffset;
    }

    public void setOnLoaMoreListener(@Nullable OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setHintTextColor(@ColorInt int color) {
        hintView.setTextColor(color);
    }

    /** The adapter the owner set, without the status line. */
    @Nullable
    public Adapter<?> getExternalAdapter() {
        return wrapper.getInner();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapper.setInner(adapter);
        super.setAdapter(adapter == null ? null : wrapper);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // RecyclerView's constructor may set a layout manager from XML before the wrapper exists;
        // the constructor handles that one.
        if (layout instanceof GridLayoutManager && wrapper != null) {
            wrapper.spanFullRowIn((GridLayoutManager) layout);
        }
        super.setLayoutManager(layout);
    }

    private void checkLoadMore() {
        if (loading || status == Status.STATUS_NO_MORE_DATA || onLoadMoreListener == null || wrapperInnerCount() == 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            last = getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
        }
        if (last != NO_POSITION && last >= wrapperInnerCount() - 1 - preloadOffset) {
            loading = true;
            updateHint();
            // Scroll callbacks can come in the middle of a layout pass; the owner's load, which
            // may change the list, follows right after it.
            post(() -> {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            });
        }
    }

    private void updateHint() {
        if (status == Status.STATUS_NO_MORE_DATA) {
            hintView.setText(R.string.ui_list_no_more);
        } else if (loading) {
            hintView.setText(R.string.ui_list_loading);
        } else {
            hintView.setText("");
        }
    }
}
