package com.pelvonor.chat.refactor.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.intface.OnCreateViewHolder;
import com.pelvonor.chat.refactor.widget.recyclerview2.ErrorView;
import com.pelvonor.chat.refactor.widget.recyclerview2.LoadStatus;
import com.pelvonor.chat.refactor.widget.recyclerview2.RecyclerView2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A page holding a paged list (a RecyclerView2): the first page loads when the page is first
 * shown, pulling down loads page 1 again, reaching the end loads the next page. Subclasses load
 * a page in loadDataFromServer, hand the rows to setListData (added to the list while loading
 * more, in place of it otherwise) and report how it went with setLoadStatus; the rows come from
 * the OnCreateViewHolder given to setViewHolder. Loading more and pulling to refresh can be
 * turned off in initView (enableLoadMore, enablePullToRefresh).
 */
public abstract class RecyclerViewFragment<T> extends BaseFragment {

    protected boolean enableLoadMore = true;
    protected boolean enablePullToRefresh = true;

    private RecyclerView2 fragmentRecyclerView;
    @Nullable
    private OnCreateViewHolder<T> viewHolder;
    @Nullable
    private RecyclerViewAdapter adapter;
    private ErrorView errorView;
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    /** Finds the list in the page's view; pages with their own layout may set it themselves. */
    protected void initRecyclerView() {
        setFragmentRecyclerView(getLayout().findViewById(R.id.fragmentRecyclerView));
    }

    @Override
    public void initView() {
        initRecyclerView();
        errorView = new ErrorView(requireContext());
        fragmentRecyclerView.setEmptyView(errorView);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the subclass's initView, which may have changed the switches and the layout.
        if (fragmentRecyclerView.getLayoutManager() == null) {
            fragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        fragmentRecyclerView.setEnableLoadMore(enableLoadMore);
        fragmentRecyclerView.setEnablePullToRefresh(enablePullToRefresh);
        fragmentRecyclerView.setOnLoadStatusChangedListener(status -> {
            if (status == LoadStatus.STATUS_REFRESHING) {
                page = 1;
                loadDataFromServer(page);
            } else if (status == LoadStatus.STATUS_LOADING_MORE) {
                loadDataFromServer(page + 1);
            }
            return Unit.INSTANCE;
        });
        if (adapter == null) {
            adapter = new RecyclerViewAdapter();
        }
        fragmentRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void innerLazyLoad() {
        page = 1;
        loadDataFromServer(page);
    }

    /** Loads the page (1 is the first) and hands the result to setListData and setLoadStatus. */
    public abstract void loadDataFromServer(int page);

    /** The loaded rows: added to the list while loading more, in place of it otherwise. */
    public void setListData(List<T> list) {
        if (adapter == null) {
            adapter = new RecyclerViewAdapter();
        }
        if (fragmentRecyclerView != null && fragmentRecyclerView.getLoadStatus() == LoadStatus.STATUS_LOADING_MORE) {
            page++;
            adapter.appendData(list);
        } else {
            adapter.setData(list);
        }
    }

    public RecyclerView2 getFragmentRecyclerView() {
        return fragmentRecyclerView;
    }

    public void setFragmentRecyclerView(RecyclerView2 fragmentRecyclerView) {
        this.fragmentRecyclerView = fragmentRecyclerView;
    }

    @Nullable
    public OnCreateViewHolder<T> getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(@Nullable OnCreateViewHolder<T> viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Nullable
    public RecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public LoadStatus getLoadStatus() {
        return fragmentRecyclerView.getLoadStatus();
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        fragmentRecyclerView.setLoadStatus(loadStatus);
    }

    /** The list's rows, made by the page's OnCreateViewHolder. */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>> {

        private final List<T> data = new ArrayList<>();

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void appendData(List<T> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            int start = data.size();
            data.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

        /** Removes the row at the position (nothing when there is none). */
        public void delItemData(int position) {
            if (position < 0 || position >= data.size()) {
                return;
            }
            data.remove(position);
            notifyItemRemoved(position);
        }

        @NonNull
        @Override
        public BaseRecyclerViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewHolder == null) {
                throw new IllegalStateException(RecyclerViewFragment.this.getClass().getSimpleName() + " has no view holder");
            }
            return viewHolder.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder<T> holder, int position) {
            holder.setData(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
