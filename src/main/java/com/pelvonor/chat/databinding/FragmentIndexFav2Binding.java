/*
 * Binds a ConstraintLayout root holding an ImageView, the app's LoadMoreRecyclerView, a
 * SwipeRefreshLayout and a plain RecyclerView kept as tabLayout. Both inflate overloads pass the
 * inflated root to bind. bind resolves each child by ID and stops at the first one that is
 * missing, and the private constructor just keeps the four references.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.LoadMoreRecyclerView;

public final class FragmentIndexFav2Binding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView favAnim;

    @NonNull
    public final LoadMoreRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Typed as RecyclerView, so the view under this ID must be a RecyclerView or a subclass for
     * the cast in bind to succeed.
     */
    @NonNull
    public final RecyclerView tabLayout;


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentIndexFav2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentIndexFav2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Passing true for attachToParent with a null
        // parent fails at addView.
        final View root = inflater.inflate(R.layout.fragment_index_fav2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }


    @NonNull
    public static FragmentIndexFav2Binding bind(@NonNull View rootView) {
        // Views are checked in the order favAnim, recyclerView, refreshLayout, tabLayout; the
        // first absent ID is reported and the later ones are not looked up. bind has no explicit
        // null check, so a null rootView fails at this first lookup.
        int id$favAnim = R.id.favAnim;
        ImageView favAnim = (ImageView) rootView.findViewById(id$favAnim);
        if (favAnim == null) {
            throw missingId(rootView, id$favAnim);
        }

        int id$recyclerView = R.id.recyclerView;
        // Cast to the app's LoadMoreRecyclerView, so a plain RecyclerView under this ID throws
        // ClassCastException.
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) rootView.findViewById(id$recyclerView);
        if (recyclerView == null) {
            throw missingId(rootView, id$recyclerView);
        }

        int id$refreshLayout = R.id.refreshLayout;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id$refreshLayout);
        if (refreshLayout == null) {
            throw missingId(rootView, id$refreshLayout);
        }

        int id$tabLayout = R.id.tabLayout;
        RecyclerView tabLayout = (RecyclerView) rootView.findViewById(id$tabLayout);
        if (tabLayout == null) {
            throw missingId(rootView, id$tabLayout);
        }

        return new FragmentIndexFav2Binding(
                (ConstraintLayout) rootView,
                favAnim,
                recyclerView,
                refreshLayout,
                tabLayout
        );
    }


    /**
     * Returns the exception for bind to throw. Its message carries the full resource name from
     * getResourceName.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    private FragmentIndexFav2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView favAnim,
            @NonNull LoadMoreRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView tabLayout
    ) {
        this.rootView = rootView;
        this.favAnim = favAnim;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }
}
