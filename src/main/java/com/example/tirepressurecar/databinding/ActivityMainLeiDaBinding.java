/*
 * Holds three views of activity_main_lei_da and one MainViewModeLei variable. The static inflate
 * and bind overloads all end in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_main_lei_da. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.MainViewModeLei;
import com.example.tirepressurecar.R;

/**
 * Abstract binding for activity_main_lei_da. The views arrive already resolved through the
 * constructor, and a subclass supplies setMainViewModeLei.
 */
public abstract class ActivityMainLeiDaBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; being non-null relies on the layout holding a view with this
   * id.
   */
  @NonNull
  public final LinearLayout layoutInstructions;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvTitle;

  /**
   * This stays null until setMainViewModeLei is called, and the getter returns it as is.
   */
  @Bindable
  protected MainViewModeLei mMainViewModeLei;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots a subclass may register.
   */
  protected ActivityMainLeiDaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutInstructions, TextView tvInstructions, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutInstructions = layoutInstructions;
    this.tvInstructions = tvInstructions;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass decides whether setting the model also triggers a rebind.
   */
  public abstract void setMainViewModeLei(@Nullable MainViewModeLei mainViewModeLei);

  @Nullable
  public MainViewModeLei getMainViewModeLei() {
    return mMainViewModeLei;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityMainLeiDaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLeiDaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed through the explicit type
    // argument.
    return ViewDataBinding.<ActivityMainLeiDaBinding>inflateInternal(inflater, R.layout.activity_main_lei_da, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainLeiDaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: this path ends in inflateInternal with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLeiDaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainLeiDaBinding>inflateInternal(inflater, R.layout.activity_main_lei_da, null, false, component);
  }

  @NonNull
  public static ActivityMainLeiDaBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainLeiDaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_main_lei_da.
    return (ActivityMainLeiDaBinding)bind(component, view, R.layout.activity_main_lei_da);
  }
}
