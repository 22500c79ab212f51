/*
 * Binds the views of the model-selection layout to typed fields. inflate builds the view tree from
 * R.layout.activity_model_select_set, optionally adds it to a parent, then hands the root to bind.
 * bind finds each required child by ID and only then builds the instance. Once built, the binding
 * keeps the root LinearLayout and eight child views in final fields, and the root is reached
 * through getRoot. If any required child is absent, bind throws instead of returning a partial
 * binding.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityModelSelectSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btPreserve;

  @NonNull
  public final ImageView ivFanHui;

  @NonNull
  public final RadioButton rbAutomobile;

  @NonNull
  public final RadioButton rbMotorcycle;

  @NonNull
  public final RadioButton rbTruck;

  @NonNull
  public final RadioButton rbWheeledCar;

  @NonNull
  public final RadioGroup rgModelSelect;

  @NonNull
  public final TextView tvSettings;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private ActivityModelSelectSetBinding(@NonNull LinearLayout rootView, @NonNull Button btPreserve,
      @NonNull ImageView ivFanHui, @NonNull RadioButton rbAutomobile,
      @NonNull RadioButton rbMotorcycle, @NonNull RadioButton rbTruck,
      @NonNull RadioButton rbWheeledCar, @NonNull RadioGroup rgModelSelect,
      @NonNull TextView tvSettings) {
    this.rootView = rootView;
    this.btPreserve = btPreserve;
    this.ivFanHui = ivFanHui;
    this.rbAutomobile = rbAutomobile;
    this.rbMotorcycle = rbMotorcycle;
    this.rbTruck = rbTruck;
    this.rbWheeledCar = rbWheeledCar;
    this.rgModelSelect = rgModelSelect;
    this.tvSettings = tvSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModelSelectSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModelSelectSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, and attaching is done by hand below; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_model_select_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModelSelectSetBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.bt_preserve;
      Button btPreserve = rootView.findViewById(id);
      if (btPreserve == null) {
        break missingId;
      }

      id = R.id.iv_fanhui;
      ImageView ivFanHui = rootView.findViewById(id);
      if (ivFanHui == null) {
        break missingId;
      }

      id = R.id.rb_automobile;
      RadioButton rbAutomobile = rootView.findViewById(id);
      if (rbAutomobile == null) {
        break missingId;
      }

      id = R.id.rb_motorcycle;
      RadioButton rbMotorcycle = rootView.findViewById(id);
      if (rbMotorcycle == null) {
        break missingId;
      }

      id = R.id.rb_truck;
      RadioButton rbTruck = rootView.findViewById(id);
      if (rbTruck == null) {
        break missingId;
      }

      id = R.id.rb_wheeledCar;
      RadioButton rbWheeledCar = rootView.findViewById(id);
      if (rbWheeledCar == null) {
        break missingId;
      }

      id = R.id.rg_modelSelect;
      RadioGroup rgModelSelect = rootView.findViewById(id);
      if (rgModelSelect == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all eight children were found.
      return new ActivityModelSelectSetBinding((LinearLayout) rootView, btPreserve, ivFanHui,
          rbAutomobile, rbMotorcycle, rbTruck, rbWheeledCar, rgModelSelect, tvSettings);
    }
    // Reached only through a break, so id still holds the ID whose lookup failed; for example, if
    // rb_truck is missing, the four earlier lookups pass and the message names that resource in
    // getResourceName's package:id/rb_truck form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
