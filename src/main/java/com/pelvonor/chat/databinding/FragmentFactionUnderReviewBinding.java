/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no other views. Every inflate path
 * ends in bind, which passes the root to the private constructor.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class FragmentFactionUnderReviewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentFactionUnderReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentFactionUnderReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params and attaching is a
        // separate step. Passing true for attachToParent needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_faction_under_review, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }


    @NonNull
    public static FragmentFactionUnderReviewBinding bind(@NonNull View rootView) {
        // This check catches callers that ignore the annotation. A root of any type other than
        // ConstraintLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentFactionUnderReviewBinding(
                (ConstraintLayout) rootView

        );
    }


    private FragmentFactionUnderReviewBinding(
            @NonNull ConstraintLayout rootView

    ) {
        this.rootView = rootView;
    }
}
