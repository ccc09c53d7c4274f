/*
 * Binds the views of the activity_create_faction layout to typed, non-null fields so callers reach
 * each child without their own lookups. Callers get an instance from an inflate method, which
 * inflates the layout and hands its root to bind, or they call bind directly on a root inflated
 * elsewhere. bind resolves the 11 child ids under that root in a fixed order. It either builds the
 * binding or throws on the first id it cannot find, and the fields are never looked up again.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelvonor.chat.R;

/**
 * The fields are final, so a binding keeps pointing at the views found when it was built; pointing
 * at another view tree needs a new inflate or bind.
 */
public final class ActivityCreateFactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView factionAnnouncementHint;

  @NonNull
  public final EditText factionDescEdit;

  @NonNull
  public final EditText factionNameEdit;

  @NonNull
  public final TextView factionNameHint;

  @NonNull
  public final TextView inputCounter;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topLine;

  private ActivityCreateFactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull ImageView backButton, @NonNull TextView createButton,
      @NonNull TextView factionAnnouncementHint, @NonNull EditText factionDescEdit,
      @NonNull EditText factionNameEdit, @NonNull TextView factionNameHint,
      @NonNull TextView inputCounter, @NonNull View line, @NonNull TextView title,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backButton = backButton;
    this.createButton = createButton;
    this.factionAnnouncementHint = factionAnnouncementHint;
    this.factionDescEdit = factionDescEdit;
    this.factionNameEdit = factionNameEdit;
    this.factionNameHint = factionNameHint;
    this.inputCounter = inputCounter;
    this.line = line;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateFactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateFactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params.
    // Attaching is done by addView, and attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_create_faction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateFactionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in alphabetical field order, so when several ids are absent the error names the
    // first: with both factionNameEdit and title missing, it names factionNameEdit's id.
    missingId: {
      id = R.id.avatar;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // rather than the error below.
      SimpleDraweeView avatar = (SimpleDraweeView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      TextView createButton = (TextView) rootView.findViewById(id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.factionAnnouncementHint;
      TextView factionAnnouncementHint = (TextView) rootView.findViewById(id);
      if (factionAnnouncementHint == null) {
        break missingId;
      }

      id = R.id.factionDescEdit;
      EditText factionDescEdit = (EditText) rootView.findViewById(id);
      if (factionDescEdit == null) {
        break missingId;
      }

      id = R.id.factionNameEdit;
      EditText factionNameEdit = (EditText) rootView.findViewById(id);
      if (factionNameEdit == null) {
        break missingId;
      }

      id = R.id.factionNameHint;
      TextView factionNameHint = (TextView) rootView.findViewById(id);
      if (factionNameHint == null) {
        break missingId;
      }

      id = R.id.inputCounter;
      TextView inputCounter = (TextView) rootView.findViewById(id);
      if (inputCounter == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; any other
      // root class fails here.
      return new ActivityCreateFactionBinding((ConstraintLayout) rootView, avatar, backButton,
          createButton, factionAnnouncementHint, factionDescEdit, factionNameEdit, factionNameHint,
          inputCounter, line, title, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full name, so the message reads like "Missing required view with
    // ID: <package>:id/avatar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
