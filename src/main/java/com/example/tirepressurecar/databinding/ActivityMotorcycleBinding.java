/*
 * Declares the abstract data-binding class for the motorcycle layout, with final references to its
 * buttons, images, wheel and tire layouts and text views, plus one bindable MotorcycleMode
 * variable. Every static inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_motorcycle. Every bind overload ends in ViewDataBinding.bind with that same
 * layout ID. The overloads without a component argument just supply
 * DataBindingUtil.getDefaultComponent(). Because the class is abstract, whatever these calls
 * return is a subclass, which must implement setMotorcycleMode; getMotorcycleMode only reads the
 * protected field.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.MotorcycleMode;
import com.example.tirepressurecar.R;

public abstract class ActivityMotorcycleBinding extends ViewDataBinding {
  @NonNull
  public final Button btSetting;

  @NonNull
  public final Button btStartUsing;

  @NonNull
  public final ImageView ivAlerts;

  @NonNull
  public final ImageView ivLeftFrontBattery;

  @NonNull
  public final ImageView ivMotorcycle;

  @NonNull
  public final ImageView ivRightRearBattery;

  @NonNull
  public final RelativeLayout layoutFrontWheel;

  @NonNull
  public final LinearLayout layoutInstructions;

  @NonNull
  public final LinearLayout layoutLeftFrontTps;

  @NonNull
  public final RelativeLayout layoutRearWheel;

  @NonNull
  public final LinearLayout layoutRightRearTps;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvLeftFrontBar;

  @NonNull
  public final TextView tvLeftFrontBattery;

  @NonNull
  public final TextView tvLeftFrontTem;

  @NonNull
  public final TextView tvRightRearBar;

  @NonNull
  public final TextView tvRightRearBattery;

  @NonNull
  public final TextView tvRightRearTem;

  @Bindable
  protected MotorcycleMode mMotorcycleMode;

  /**
   * _localFieldCount is handed to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The view arguments are stored exactly as given; no lookup or null check happens in
   * this class.
   */
  protected ActivityMotorcycleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSetting, Button btStartUsing, ImageView ivAlerts, ImageView ivLeftFrontBattery,
      ImageView ivMotorcycle, ImageView ivRightRearBattery, RelativeLayout layoutFrontWheel,
      LinearLayout layoutInstructions, LinearLayout layoutLeftFrontTps,
      RelativeLayout layoutRearWheel, LinearLayout layoutRightRearTps, TextView tvData,
      TextView tvLeftFrontBar, TextView tvLeftFrontBattery, TextView tvLeftFrontTem,
      TextView tvRightRearBar, TextView tvRightRearBattery, TextView tvRightRearTem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetting = btSetting;
    this.btStartUsing = btStartUsing;
    this.ivAlerts = ivAlerts;
    this.ivLeftFrontBattery = ivLeftFrontBattery;
    this.ivMotorcycle = ivMotorcycle;
    this.ivRightRearBattery = ivRightRearBattery;
    this.layoutFrontWheel = layoutFrontWheel;
    this.layoutInstructions = layoutInstructions;
    this.layoutLeftFrontTps = layoutLeftFrontTps;
    this.layoutRearWheel = layoutRearWheel;
    this.layoutRightRearTps = layoutRightRearTps;
    this.tvData = tvData;
    this.tvLeftFrontBar = tvLeftFrontBar;
    this.tvLeftFrontBattery = tvLeftFrontBattery;
    this.tvLeftFrontTem = tvLeftFrontTem;
    this.tvRightRearBar = tvRightRearBar;
    this.tvRightRearBattery = tvRightRearBattery;
    this.tvRightRearTem = tvRightRearTem;
  }

  /**
   * Abstract, so each concrete binding decides how the mode is stored and how the layout reacts;
   * callers may pass null.
   */
  public abstract void setMotorcycleMode(@Nullable MotorcycleMode motorcycleMode);

  @Nullable
  public MotorcycleMode getMotorcycleMode() {
    return mMotorcycleMode;
  }

  @NonNull
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default component, which stays null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through rather than handled here, unlike the hand-written
    // addView in the view-binding classes.
    return ViewDataBinding.<ActivityMotorcycleBinding>inflateInternal(inflater, R.layout.activity_motorcycle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload so both paths share one inflateInternal call with a
    // null root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMotorcycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attaching, so the returned binding's root stands alone until the caller
    // places getRoot() in a container.
    return ViewDataBinding.<ActivityMotorcycleBinding>inflateInternal(inflater, R.layout.activity_motorcycle, null, false, component);
  }

  @NonNull
  public static ActivityMotorcycleBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component, for cases where the layout was
    // not inflated through this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMotorcycleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding to create for the view, and the cast
    // assumes the view really came from activity_motorcycle.
    return (ActivityMotorcycleBinding)bind(component, view, R.layout.activity_motorcycle);
  }
}
