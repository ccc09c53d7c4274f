/*
 * Binds the inflated screen layout whose root is a CustomSwipeRefreshLayout, keeping typed
 * references to its app bar, avatar, announcement views, recruit button and member RecyclerView.
 * inflate produces the view tree and passes its root to bind; bind looks up each of the nine
 * children by ID in declaration order and, if any is absent, throws naming the first missing one
 * instead of returning a partly filled object. Every field is final and assigned once in the
 * private constructor, so a returned binding never changes which views it points to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.CustomSwipeRefreshLayout;

public final class FargmentMyFactionBinding implements ViewBinding {
  /**
   * Held privately and handed out only by getRoot, typed as the swipe-refresh container rather
   * than a plain View.
   */
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView editAvatarFlag;

  @NonNull
  public final TextView editFactionAnnouncementButton;

  @NonNull
  public final TextView factionAnnouncement;

  @NonNull
  public final TextView factionAnnouncementHint;

  /**
   * A ConstraintLayout nested under the root; like every other child it is found by ID, not taken
   * from the root.
   */
  @NonNull
  public final ConstraintLayout factionAnnouncementLayout;

  @NonNull
  public final TextView factionRecruitButton;

  /**
   * Only the RecyclerView widget itself is referenced; this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView memberList;

  /**
   * Private: instances come only from bind, after each argument has been null-checked.
   */
  private FargmentMyFactionBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SimpleDraweeView avatar,
      @NonNull ImageView editAvatarFlag, @NonNull TextView editFactionAnnouncementButton,
      @NonNull TextView factionAnnouncement, @NonNull TextView factionAnnouncementHint,
      @NonNull ConstraintLayout factionAnnouncementLayout, @NonNull TextView factionRecruitButton,
      @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.editAvatarFlag = editAvatarFlag;
    this.editFactionAnnouncementButton = editFactionAnnouncementButton;
    this.factionAnnouncement = factionAnnouncement;
    this.factionAnnouncementHint = factionAnnouncementHint;
    this.factionAnnouncementLayout = factionAnnouncementLayout;
    this.factionRecruitButton = factionRecruitButton;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FargmentMyFactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no container is available to generate LayoutParams for
    // the root, so its layout_ attributes stay unapplied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FargmentMyFactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can produce fitting LayoutParams;
    // attachToRoot stays false so the returned view is the inflated root rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.fargment_my_faction, parent, false);
    // parent is used unchecked here, so callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FargmentMyFactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, and a failed check breaks out with id left on that
    // ID. Example: if appBarLayout and avatar resolve but editAvatarFlag does not, the exception
    // below names editAvatarFlag and the six later lookups never run.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.editAvatarFlag;
      ImageView editAvatarFlag = (ImageView) rootView.findViewById(id);
      if (editAvatarFlag == null) {
        break missingId;
      }

      id = R.id.editFactionAnnouncementButton;
      TextView editFactionAnnouncementButton = (TextView) rootView.findViewById(id);
      if (editFactionAnnouncementButton == null) {
        break missingId;
      }

      id = R.id.factionAnnouncement;
      TextView factionAnnouncement = (TextView) rootView.findViewById(id);
      if (factionAnnouncement == null) {
        break missingId;
      }

      id = R.id.factionAnnouncementHint;
      TextView factionAnnouncementHint = (TextView) rootView.findViewById(id);
      if (factionAnnouncementHint == null) {
        break missingId;
      }

      id = R.id.factionAnnouncementLayout;
      ConstraintLayout factionAnnouncementLayout = (ConstraintLayout) rootView.findViewById(id);
      if (factionAnnouncementLayout == null) {
        break missingId;
      }

      id = R.id.factionRecruitButton;
      TextView factionRecruitButton = (TextView) rootView.findViewById(id);
      if (factionRecruitButton == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = (RecyclerView) rootView.findViewById(id);
      if (memberList == null) {
        break missingId;
      }

      // Casting here demands that the supplied root really is a CustomSwipeRefreshLayout; binding
      // a view of another type raises ClassCastException rather than the missing-view error.
      return new FargmentMyFactionBinding((CustomSwipeRefreshLayout) rootView, appBarLayout, avatar,
          editAvatarFlag, editFactionAnnouncementButton, factionAnnouncement,
          factionAnnouncementHint, factionAnnouncementLayout, factionRecruitButton, memberList);
    }
    // Reached only by a break, so id is always a valid resource ID and getResourceName can resolve
    // it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
