/*
 * Binds the bar-exchange layout, whose root is a RelativeLayout containing three ImageViews, a
 * RecyclerView, a nested RelativeLayout and two TextViews. inflate creates the views and calls
 * bind, which resolves all seven children by id before constructing the binding. A returned
 * instance therefore never has a missing view. Callers reach the root through getRoot and the
 * children through the public final fields.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityBarExchangeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exchangeImgBg;

  @NonNull
  public final RecyclerView exchangeRecyclerView;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivFanHui;

  /**
   * Typed as a RelativeLayout, not a TextView, and bind's local variable uses the same type.
   * tvSettings below is the TextView.
   */
  @NonNull
  public final RelativeLayout tvSetting;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvStar;

  private ActivityBarExchangeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exchangeImgBg, @NonNull RecyclerView exchangeRecyclerView,
      @NonNull ImageView ivCar, @NonNull ImageView ivFanHui, @NonNull RelativeLayout tvSetting,
      @NonNull TextView tvSettings, @NonNull TextView tvStar) {
    this.rootView = rootView;
    this.exchangeImgBg = exchangeImgBg;
    this.exchangeRecyclerView = exchangeRecyclerView;
    this.ivCar = ivCar;
    this.ivFanHui = ivFanHui;
    this.tvSetting = tvSetting;
    this.tvSettings = tvSettings;
    this.tvStar = tvStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching happens in the next
    // step if it was requested.
    View root = inflater.inflate(R.layout.activity_bar_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarExchangeLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The seven lookups run in field order, and the first null one breaks out with its id kept for
    // the error message.
    missingId: {
      id = R.id.exchangeImgBg;
      ImageView exchangeImgBg = rootView.findViewById(id);
      if (exchangeImgBg == null) {
        break missingId;
      }

      id = R.id.exchangeRecyclerView;
      // The RecyclerView is only found here; no adapter or layout manager is set in this class.
      RecyclerView exchangeRecyclerView = rootView.findViewById(id);
      if (exchangeRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivCar;
      ImageView ivCar = rootView.findViewById(id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ivFanHui;
      ImageView ivFanHui = rootView.findViewById(id);
      if (ivFanHui == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      RelativeLayout tvSetting = rootView.findViewById(id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      // Casting rootView requires the inflated root to be a RelativeLayout, which matches
      // getRoot's return type.
      return new ActivityBarExchangeLayoutBinding((RelativeLayout) rootView, exchangeImgBg,
          exchangeRecyclerView, ivCar, ivFanHui, tvSetting, tvSettings, tvStar);
    }
    // Example: if exchangeRecyclerView is absent, id is R.id.exchangeRecyclerView here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
