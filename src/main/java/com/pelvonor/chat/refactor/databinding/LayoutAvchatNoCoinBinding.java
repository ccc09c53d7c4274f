/*
 * Binds the six views of the no-coin layout. inflate attaches the layout to a caller-supplied
 * parent and calls bind on that parent; bind finds each view by id in a fixed order and returns
 * the holder, or throws naming the first id it could not find.
 */
package com.pelvonor.chat.refactor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.refactor.R;
import com.pelvonor.chat.refactor.widget.FilletProgressView;
import com.pelvonor.chatlibrary.widget.RoundWaveView;

import java.util.Objects;

public final class LayoutAvchatNoCoinBinding implements ViewBinding {
  /**
   * The view searched by bind; the caller's parent when built through inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FilletProgressView borderGradientView;

  @NonNull
  public final View noCoinEffect;

  @NonNull
  public final FrameLayout noCoinFrameLayout;

  @NonNull
  public final TextView noCoinSurplusTime;

  @NonNull
  public final LinearLayout rechargeButton;

  /**
   * Its type comes from a separate library package, so bind casts to it at assignment and a
   * mismatched view class fails with ClassCastException.
   */
  @NonNull
  public final RoundWaveView rechargeButtonBg;

  private LayoutAvchatNoCoinBinding(@NonNull View rootView,
      @NonNull FilletProgressView borderGradientView, @NonNull View noCoinEffect,
      @NonNull FrameLayout noCoinFrameLayout, @NonNull TextView noCoinSurplusTime,
      @NonNull LinearLayout rechargeButton, @NonNull RoundWaveView rechargeButtonBg) {
    this.rootView = rootView;
    this.borderGradientView = borderGradientView;
    this.noCoinEffect = noCoinEffect;
    this.noCoinFrameLayout = noCoinFrameLayout;
    this.noCoinSurplusTime = noCoinSurplusTime;
    this.rechargeButton = rechargeButton;
    this.rechargeButtonBg = rechargeButtonBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvchatNoCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with message parent, before inflation.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent; bind then searches the whole of parent.
    inflater.inflate(R.layout.layout_avchat_no_coin, parent);
    return bind(parent);
  }

  /**
   * Each null lookup breaks out of the labelled block with id left at the failed id; for example,
   * if noCoinEffect is the first missing view, later ids are never searched and the message names
   * noCoinEffect.
   */
  @NonNull
  public static LayoutAvchatNoCoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.borderGradientView;
      FilletProgressView borderGradientView = rootView.findViewById(id);
      if (borderGradientView == null) {
        break missingId;
      }

      id = R.id.noCoinEffect;
      View noCoinEffect = rootView.findViewById(id);
      if (noCoinEffect == null) {
        break missingId;
      }

      id = R.id.noCoinFrameLayout;
      FrameLayout noCoinFrameLayout = rootView.findViewById(id);
      if (noCoinFrameLayout == null) {
        break missingId;
      }

      id = R.id.noCoinSurplusTime;
      TextView noCoinSurplusTime = rootView.findViewById(id);
      if (noCoinSurplusTime == null) {
        break missingId;
      }

      id = R.id.rechargeButton;
      LinearLayout rechargeButton = rootView.findViewById(id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.rechargeButtonBg;
      RoundWaveView rechargeButtonBg = rootView.findViewById(id);
      if (rechargeButtonBg == null) {
        break missingId;
      }

      return new LayoutAvchatNoCoinBinding(rootView, borderGradientView, noCoinEffect,
          noCoinFrameLayout, noCoinSurplusTime, rechargeButton, rechargeButtonBg);
    }
    // Reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
