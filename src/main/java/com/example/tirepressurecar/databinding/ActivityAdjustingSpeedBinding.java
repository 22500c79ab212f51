/*
 * Binds the adjusting-speed layout: a LinearLayout root holding a Button, an ImageView, a SeekBar
 * and three TextViews. inflate builds the view tree and delegates to bind, the only place views
 * are looked up. bind checks the six ids in a fixed order and fails on the first one that is
 * absent. The error therefore names only that view, even if later ones are also missing.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityAdjustingSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btPreserve;

  @NonNull
  public final ImageView ivFanHui;

  @NonNull
  public final SeekBar sbFixedBrightness;

  @NonNull
  public final TextView tvFixedBrightness;

  @NonNull
  public final TextView tvFixedBrightnessMsg;

  @NonNull
  public final TextView tvSettings;

  private ActivityAdjustingSpeedBinding(@NonNull LinearLayout rootView, @NonNull Button btPreserve,
      @NonNull ImageView ivFanHui, @NonNull SeekBar sbFixedBrightness,
      @NonNull TextView tvFixedBrightness, @NonNull TextView tvFixedBrightnessMsg,
      @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.btPreserve = btPreserve;
    this.ivFanHui = ivFanHui;
    this.sbFixedBrightness = sbFixedBrightness;
    this.tvFixedBrightness = tvFixedBrightness;
    this.tvFixedBrightnessMsg = tvFixedBrightnessMsg;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdjustingSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to set or attach the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdjustingSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; attachment depends on
    // the flag checked next.
    View root = inflater.inflate(R.layout.activity_adjusting_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdjustingSpeedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The block is left by break on the first null lookup. If every lookup succeeds, the return
    // inside it ends the method, so the code after the block only runs on failure.
    missingId: {
      id = R.id.btPreserve;
      Button btPreserve = rootView.findViewById(id);
      if (btPreserve == null) {
        break missingId;
      }

      id = R.id.ivFanHui;
      ImageView ivFanHui = rootView.findViewById(id);
      if (ivFanHui == null) {
        break missingId;
      }

      id = R.id.sbFixedBrightness;
      // The SeekBar is only found, not configured: its range and listeners are left as the layout
      // declares them.
      SeekBar sbFixedBrightness = rootView.findViewById(id);
      if (sbFixedBrightness == null) {
        break missingId;
      }

      id = R.id.tvFixedBrightness;
      TextView tvFixedBrightness = rootView.findViewById(id);
      if (tvFixedBrightness == null) {
        break missingId;
      }

      id = R.id.tvFixedBrightnessMsg;
      TextView tvFixedBrightnessMsg = rootView.findViewById(id);
      if (tvFixedBrightnessMsg == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list: root, Button, ImageView,
      // SeekBar, then the three TextViews.
      return new ActivityAdjustingSpeedBinding((LinearLayout) rootView, btPreserve, ivFanHui,
          sbFixedBrightness, tvFixedBrightness, tvFixedBrightnessMsg, tvSettings);
    }
    // Reached only through break, so id holds the first id findViewById could not resolve, and the
    // NullPointerException carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
