/*
 * Binds the phone-login layout: inflate builds R.layout.activity_phone_login, and bind resolves
 * two EditText and two TextView children by ID. Binding fails fast with an exception naming the
 * first missing view. The LinearLayout root and the four views are held in final fields that do
 * not change after construction.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPhoneLoginSure;

  private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhoneNum, @NonNull TextView tvGetCode,
      @NonNull TextView tvPhoneLoginSure) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhoneNum = etPhoneNum;
    this.tvGetCode = tvGetCode;
    this.tvPhoneLoginSure = tvPhoneLoginSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater for layout params only. Attaching is a separate
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id is overwritten before each lookup, so the order et_code, et_phoneNum, tv_get_code,
    // tv_phoneLogin_sure decides which ID is reported when more than one is missing.
    missingId: {
      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phoneNum;
      EditText etPhoneNum = rootView.findViewById(id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phoneLogin_sure;
      TextView tvPhoneLoginSure = rootView.findViewById(id);
      if (tvPhoneLoginSure == null) {
        break missingId;
      }

      // All four views were found. The cast makes a root that is not a LinearLayout fail with
      // ClassCastException.
      return new ActivityPhoneLoginBinding((LinearLayout) rootView, etCode, etPhoneNum, tvGetCode,
          tvPhoneLoginSure);
    }
    // Turns the last attempted ID into its full resource name, such as package:id/et_code when the
    // first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
