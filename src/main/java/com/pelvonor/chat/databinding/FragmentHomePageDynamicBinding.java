/*
 * Binds a layout whose root view is itself a RecyclerView, so the root and the one exposed list
 * are the same object. Both inflate overloads end in bind.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentHomePageDynamicBinding implements ViewBinding {

    @NonNull
    private final RecyclerView rootView;

    /**
     * This is the same instance as rootView, exposed under this name so callers can use it as the
     * list.
     */
    @NonNull
    public final RecyclerView dynamicRv;


    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentHomePageDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentHomePageDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. With attachToParent true the view is added
        // below, and that needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_home_page_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }


    @NonNull
    public static FragmentHomePageDynamicBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView throws ClassCastException here. This single cast feeds
        // both constructor arguments.
        RecyclerView view1 = (RecyclerView) rootView;
        return new FragmentHomePageDynamicBinding(
                view1,
                view1
        );
    }


    private FragmentHomePageDynamicBinding(
            @NonNull RecyclerView rootView,
            @NonNull RecyclerView dynamicRv
    ) {
        this.rootView = rootView;
        this.dynamicRv = dynamicRv;
    }
}
