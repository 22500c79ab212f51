/*
 * Exposes the wheeled car layout's title view and its WheeledCarMode variable. Every inflate and
 * bind overload reaches ViewDataBinding with R.layout.activity_wheeled_car. The overloads without
 * a component take DataBindingUtil's default component.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.R;
import com.example.tirepressurecar.WheeledCarMode;

/**
 * Abstract binding for activity_wheeled_car. The views arrive already resolved through the
 * constructor, and a subclass supplies setWheeledCarMode.
 */
public abstract class ActivityWheeledCarBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; relies on the layout having a tvTitle view.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * This stays null until setWheeledCarMode is called, and the getter returns it as is.
   */
  @Bindable
  protected WheeledCarMode mWheeledCarMode;

  /**
   * _localFieldCount becomes the number of observable slots ViewDataBinding reserves for the
   * subclass.
   */
  protected ActivityWheeledCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Whether setting the model triggers a rebind depends on the subclass.
   */
  public abstract void setWheeledCarMode(@Nullable WheeledCarMode wheeledCarMode);

  @Nullable
  public WheeledCarMode getWheeledCarMode() {
    return mWheeledCarMode;
  }

  @NonNull
  public static ActivityWheeledCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true, root receives the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWheeledCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and produces the binding, typed by the explicit
    // argument.
    return ViewDataBinding.<ActivityWheeledCarBinding>inflateInternal(inflater, R.layout.activity_wheeled_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWheeledCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result ends up detached: root null, attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWheeledCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root view has no parent until the caller adds it somewhere.
    return ViewDataBinding.<ActivityWheeledCarBinding>inflateInternal(inflater, R.layout.activity_wheeled_car, null, false, component);
  }

  @NonNull
  public static ActivityWheeledCarBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWheeledCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_wheeled_car.
    return (ActivityWheeledCarBinding)bind(component, view, R.layout.activity_wheeled_car);
  }
}
