/*
 * Binds a ConstraintLayout-rooted layout holding twenty referenced views: four Group views, six
 * ImageViews, one FlowLayout and nine TextViews. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up every view by ID under that root and stops at the first one
 * that is absent, so a constructed instance has all fields non-null. missingId turns a failed
 * lookup into an exception that names the resource, and the private constructor only stores what
 * bind found.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.flowlayout.FlowLayout;

public final class FragmentHomePageUserInfoBinding implements ViewBinding {

    /**
     * This is the root of the inflated layout. bind casts the view it receives to
     * ConstraintLayout, so any other root type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * These are ConstraintLayout Group widgets. Setting a Group's visibility applies it to every
     * view the Group references in the layout.
     */
    @NonNull
    public final Group groupBodyInfo;

    @NonNull
    public final Group groupJob;

    @NonNull
    public final Group groupStar;

    @NonNull
    public final Group groupTag;

    @NonNull
    public final ImageView ivBodyInfo;

    @NonNull
    public final ImageView ivHomeTag;

    @NonNull
    public final ImageView ivJob;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final ImageView ivStarTag;

    /**
     * This is the app's own FlowLayout class. For the cast in bind to succeed, the view under this
     * ID must be that class or a subclass.
     */
    @NonNull
    public final FlowLayout tagListView;

    /**
     * tvBodyHeight and tvBodyWeight are separate TextViews. This class sets no text on any view;
     * it only exposes them.
     */
    @NonNull
    public final TextView tvBodyHeight;

    @NonNull
    public final TextView tvBodyWeight;

    @NonNull
    public final TextView tvCity;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvJob;

    /**
     * tvPointTag and tvPointTag2 are distinct views with their own IDs, and each is looked up
     * separately.
     */
    @NonNull
    public final TextView tvPointTag;

    @NonNull
    public final TextView tvPointTag2;

    @NonNull
    public final TextView tvStar;

    @NonNull
    public final TextView tvUserSign;


    /**
     * Returns the exact root object that bind received, so after inflate it is the inflated view
     * itself.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static FragmentHomePageUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The root gets no parent-derived layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }


    @NonNull
    public static FragmentHomePageUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater only borrows the parent's layout params.
        // Attaching is a separate step, and passing true for attachToParent with a null parent
        // throws NullPointerException at addView.
        final View root = inflater.inflate(R.layout.fragment_home_page_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }


    @NonNull
    public static FragmentHomePageUserInfoBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first absent ID, so only that one is
        // reported. For example, a layout lacking both groupJob and tvCity reports groupJob. There
        // is no explicit null check on rootView, so a null root throws at this first findViewById.
        int id$groupBodyInfo = R.id.groupBodyInfo;
        // findViewById searches rootView and its descendants. A view found under this ID but of
        // another class throws ClassCastException and never reaches missingId.
        Group groupBodyInfo = (Group) rootView.findViewById(id$groupBodyInfo);
        if (groupBodyInfo == null) {
            throw missingId(rootView, id$groupBodyInfo);
        }

        int id$groupJob = R.id.groupJob;
        Group groupJob = (Group) rootView.findViewById(id$groupJob);
        if (groupJob == null) {
            throw missingId(rootView, id$groupJob);
        }

        int id$groupStar = R.id.groupStar;
        Group groupStar = (Group) rootView.findViewById(id$groupStar);
        if (groupStar == null) {
            throw missingId(rootView, id$groupStar);
        }

        int id$groupTag = R.id.groupTag;
        Group groupTag = (Group) rootView.findViewById(id$groupTag);
        if (groupTag == null) {
            throw missingId(rootView, id$groupTag);
        }

        int id$ivBodyInfo = R.id.ivBodyInfo;
        ImageView ivBodyInfo = (ImageView) rootView.findViewById(id$ivBodyInfo);
        if (ivBodyInfo == null) {
            throw missingId(rootView, id$ivBodyInfo);
        }

        int id$ivHomeTag = R.id.ivHomeTag;
        ImageView ivHomeTag = (ImageView) rootView.findViewById(id$ivHomeTag);
        if (ivHomeTag == null) {
            throw missingId(rootView, id$ivHomeTag);
        }

        int id$ivJob = R.id.ivJob;
        ImageView ivJob = (ImageView) rootView.findViewById(id$ivJob);
        if (ivJob == null) {
            throw missingId(rootView, id$ivJob);
        }

        int id$ivLocation = R.id.ivLocation;
        ImageView ivLocation = (ImageView) rootView.findViewById(id$ivLocation);
        if (ivLocation == null) {
            throw missingId(rootView, id$ivLocation);
        }

        int id$ivSign = R.id.ivSign;
        ImageView ivSign = (ImageView) rootView.findViewById(id$ivSign);
        if (ivSign == null) {
            throw missingId(rootView, id$ivSign);
        }

        int id$ivStarTag = R.id.ivStarTag;
        ImageView ivStarTag = (ImageView) rootView.findViewById(id$ivStarTag);
        if (ivStarTag == null) {
            throw missingId(rootView, id$ivStarTag);
        }

        int id$tagListView = R.id.tagListView;
        FlowLayout tagListView = (FlowLayout) rootView.findViewById(id$tagListView);
        if (tagListView == null) {
            throw missingId(rootView, id$tagListView);
        }

        int id$tvBodyHeight = R.id.tvBodyHeight;
        TextView tvBodyHeight = (TextView) rootView.findViewById(id$tvBodyHeight);
        if (tvBodyHeight == null) {
            throw missingId(rootView, id$tvBodyHeight);
        }

        int id$tvBodyWeight = R.id.tvBodyWeight;
        TextView tvBodyWeight = (TextView) rootView.findViewById(id$tvBodyWeight);
        if (tvBodyWeight == null) {
            throw missingId(rootView, id$tvBodyWeight);
        }

        int id$tvCity = R.id.tvCity;
        TextView tvCity = (TextView) rootView.findViewById(id$tvCity);
        if (tvCity == null) {
            throw missingId(rootView, id$tvCity);
        }

        int id$tvDistance = R.id.tvDistance;
        TextView tvDistance = (TextView) rootView.findViewById(id$tvDistance);
        if (tvDistance == null) {
            throw missingId(rootView, id$tvDistance);
        }

        int id$tvJob = R.id.tvJob;
        TextView tvJob = (TextView) rootView.findViewById(id$tvJob);
        if (tvJob == null) {
            throw missingId(rootView, id$tvJob);
        }

        int id$tvPointTag = R.id.tvPointTag;
        TextView tvPointTag = (TextView) rootView.findViewById(id$tvPointTag);
        if (tvPointTag == null) {
            throw missingId(rootView, id$tvPointTag);
        }

        int id$tvPointTag2 = R.id.tvPointTag2;
        TextView tvPointTag2 = (TextView) rootView.findViewById(id$tvPointTag2);
        if (tvPointTag2 == null) {
            throw missingId(rootView, id$tvPointTag2);
        }

        int id$tvStar = R.id.tvStar;
        TextView tvStar = (TextView) rootView.findViewById(id$tvStar);
        if (tvStar == null) {
            throw missingId(rootView, id$tvStar);
        }

        int id$tvUserSign = R.id.tvUserSign;
        TextView tvUserSign = (TextView) rootView.findViewById(id$tvUserSign);
        if (tvUserSign == null) {
            throw missingId(rootView, id$tvUserSign);
        }

        // This is reached only after all twenty lookups succeed. The argument order must match the
        // constructor's parameter order, because many parameters share a type and a swap would
        // still compile.
        return new FragmentHomePageUserInfoBinding(
                (ConstraintLayout) rootView,
                groupBodyInfo,
                groupJob,
                groupStar,
                groupTag,
                ivBodyInfo,
                ivHomeTag,
                ivJob,
                ivLocation,
                ivSign,
                ivStarTag,
                tagListView,
                tvBodyHeight,
                tvBodyWeight,
                tvCity,
                tvDistance,
                tvJob,
                tvPointTag,
                tvPointTag2,
                tvStar,
                tvUserSign
        );
    }


    /**
     * Builds the exception but does not throw it, so bind can write "throw missingId(...)".
     * getResourceName gives the full package:type/entry name, and it throws
     * Resources.NotFoundException if the root's resources do not know the ID.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Only stores references. Each argument was already null-checked by bind, which is the only
     * caller.
     */
    private FragmentHomePageUserInfoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Group groupBodyInfo,
            @NonNull Group groupJob,
            @NonNull Group groupStar,
            @NonNull Group groupTag,
            @NonNull ImageView ivBodyInfo,
            @NonNull ImageView ivHomeTag,
            @NonNull ImageView ivJob,
            @NonNull ImageView ivLocation,
            @NonNull ImageView ivSign,
            @NonNull ImageView ivStarTag,
            @NonNull FlowLayout tagListView,
            @NonNull TextView tvBodyHeight,
            @NonNull TextView tvBodyWeight,
            @NonNull TextView tvCity,
            @NonNull TextView tvDistance,
            @NonNull TextView tvJob,
            @NonNull TextView tvPointTag,
            @NonNull TextView tvPointTag2,
            @NonNull TextView tvStar,
            @NonNull TextView tvUserSign
    ) {
        this.rootView = rootView;
        this.groupBodyInfo = groupBodyInfo;
        this.groupJob = groupJob;
        this.groupStar = groupStar;
        this.groupTag = groupTag;
        this.ivBodyInfo = ivBodyInfo;
        this.ivHomeTag = ivHomeTag;
        this.ivJob = ivJob;
        this.ivLocation = ivLocation;
        this.ivSign = ivSign;
        this.ivStarTag = ivStarTag;
        this.tagListView = tagListView;
        this.tvBodyHeight = tvBodyHeight;
        this.tvBodyWeight = tvBodyWeight;
        this.tvCity = tvCity;
        this.tvDistance = tvDistance;
        this.tvJob = tvJob;
        this.tvPointTag = tvPointTag;
        this.tvPointTag2 = tvPointTag2;
        this.tvStar = tvStar;
        this.tvUserSign = tvUserSign;
    }
}
