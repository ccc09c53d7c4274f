package com.pelvonor.chat.refactor.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A lazily loaded page (customview.BaseFragment) whose view is the layout getLayoutId names. The
 * view is getLayout() from onViewCreated, when initView sets it up, until onDestroyView.
 */
public abstract class BaseFragment extends com.pelvonor.chat.customview.BaseFragment {

    @Nullable
    private View layout;

    @LayoutRes
    public abstract int getLayoutId();

    /** Sets the page's view up; called once the view exists. */
    public void initView() {
    }

    @Nullable
    public View getLayout() {
        return layout;
    }

    /** The hosting activity, or null when the page is not attached. */
    @Nullable
    public Activity getActivityOrNull() {
        return getActivity();
    }

    /** The page's first load, for pagers that load their pages themselves. */
    public void onLazyLoad() {
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layout = view;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layout = null;
    }
}
