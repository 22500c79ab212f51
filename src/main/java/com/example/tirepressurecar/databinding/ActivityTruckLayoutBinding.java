/*
 * Exposes the truck layout's title view and its TruckViewMode variable. The static factories all
 * reach ViewDataBinding with R.layout.activity_truck_layout. The overloads without a component use
 * DataBindingUtil's default component.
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
import com.example.tirepressurecar.TruckViewMode;

/**
 * Abstract binding for activity_truck_layout. The views arrive already resolved through the
 * constructor, and a subclass supplies setTruckViewMode.
 */
public abstract class ActivityTruckLayoutBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; non-null only if the layout contains a tvTitle view.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * This stays null until setTruckViewMode is called, and the getter returns it as is.
   */
  @Bindable
  protected TruckViewMode mTruckViewMode;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable slots a subclass may
   * use.
   */
  protected ActivityTruckLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  /**
   * Subclasses choose whether storing the model also schedules a rebind.
   */
  public abstract void setTruckViewMode(@Nullable TruckViewMode truckViewMode);

  @Nullable
  public TruckViewMode getTruckViewMode() {
    return mTruckViewMode;
  }

  @NonNull
  public static ActivityTruckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates; attachToRoot true places the inflated view inside
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTruckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding typed as this class.
    return ViewDataBinding.<ActivityTruckLayoutBinding>inflateInternal(inflater, R.layout.activity_truck_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTruckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: this route ends with root null and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTruckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller must attach the returned root view, since no parent is given.
    return ViewDataBinding.<ActivityTruckLayoutBinding>inflateInternal(inflater, R.layout.activity_truck_layout, null, false, component);
  }

  @NonNull
  public static ActivityTruckLayoutBinding bind(@NonNull View view) {
    // Binds to an existing view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTruckLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from activity_truck_layout.
    return (ActivityTruckLayoutBinding)bind(component, view, R.layout.activity_truck_layout);
  }
}
