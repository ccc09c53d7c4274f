/*
 * Holds typed references to the twelve child views of the dialog_fragment_room_bottom_more_action
 * layout under a ConstraintLayout root: six TextViews, five ToggleButtons and a RecyclerView.
 * Callers get an instance from either inflate overload, or from bind on a view that is already
 * inflated. Every path ends in bind, which finds each view by id and throws if any is missing, so
 * all public fields are non-null once an instance exists.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogFragmentRoomBottomMoreActionBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the view it receives to ConstraintLayout, so a
   * root of any other class fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView audioAGC;

  @NonNull
  public final TextView beauty;

  @NonNull
  public final TextView camera;

  /**
   * Each ToggleButton field is found by id and then cast, so a view with the right id but a
   * different class throws ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final ToggleButton cameraToggle;

  @NonNull
  public final ToggleButton capFigureChange;

  @NonNull
  public final ToggleButton loudspeaker;

  @NonNull
  public final ToggleButton mic;

  @NonNull
  public final ToggleButton mode;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sh;

  @NonNull
  public final TextView share;

  /**
   * Only reachable from bind, which null-checks each argument first.
   */
  private DialogFragmentRoomBottomMoreActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView admin, @NonNull TextView audioAGC, @NonNull TextView beauty,
      @NonNull TextView camera, @NonNull ToggleButton cameraToggle,
      @NonNull ToggleButton capFigureChange, @NonNull ToggleButton loudspeaker,
      @NonNull ToggleButton mic, @NonNull ToggleButton mode, @NonNull RecyclerView recyclerView,
      @NonNull TextView sh, @NonNull TextView share) {
    this.rootView = rootView;
    this.admin = admin;
    this.audioAGC = audioAGC;
    this.beauty = beauty;
    this.camera = camera;
    this.cameraToggle = cameraToggle;
    this.capFigureChange = capFigureChange;
    this.loudspeaker = loudspeaker;
    this.mic = mic;
    this.mode = mode;
    this.recyclerView = recyclerView;
    this.sh = sh;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the returned root is unattached and its root-level layout attributes
   * are not applied.
   */
  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; when attachToParent is true the root is added with addView
   * afterwards, which needs a non-null parent.
   */
  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_room_bottom_more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRoomBottomMoreActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Breaking out of this block skips the return below and falls through to the throw, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.admin;
      TextView admin = (TextView) rootView.findViewById(id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.audioAGC;
      TextView audioAGC = (TextView) rootView.findViewById(id);
      if (audioAGC == null) {
        break missingId;
      }

      id = R.id.beauty;
      TextView beauty = (TextView) rootView.findViewById(id);
      if (beauty == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = (TextView) rootView.findViewById(id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.cameraToggle;
      ToggleButton cameraToggle = (ToggleButton) rootView.findViewById(id);
      if (cameraToggle == null) {
        break missingId;
      }

      id = R.id.capFigureChange;
      ToggleButton capFigureChange = (ToggleButton) rootView.findViewById(id);
      if (capFigureChange == null) {
        break missingId;
      }

      id = R.id.loudspeaker;
      ToggleButton loudspeaker = (ToggleButton) rootView.findViewById(id);
      if (loudspeaker == null) {
        break missingId;
      }

      id = R.id.mic;
      ToggleButton mic = (ToggleButton) rootView.findViewById(id);
      if (mic == null) {
        break missingId;
      }

      id = R.id.mode;
      ToggleButton mode = (ToggleButton) rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sh;
      TextView sh = (TextView) rootView.findViewById(id);
      if (sh == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = (TextView) rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several arguments share a
      // type, so swapping two ToggleButtons or two TextViews would still compile and bind the
      // wrong views.
      return new DialogFragmentRoomBottomMoreActionBinding((ConstraintLayout) rootView, admin,
          audioAGC, beauty, camera, cameraToggle, capFigureChange, loudspeaker, mic, mode,
          recyclerView, sh, share);
    }
    // getResourceName yields the full "package:type/name" form, e.g. "com.pelvonor.chat:id/mic"
    // when no view with the mic id is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
