/*
 * Holds the splash layout's SplashVM variable and offers inflate and bind factories. Each factory
 * reaches ViewDataBinding with R.layout.activity_splash_layout. The overloads without a component
 * fill in DataBindingUtil's default one.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.R;
import com.example.tirepressurecar.SplashVM;

/**
 * Abstract binding for activity_splash_layout. The layout has no views with ids, so only the
 * splashVM variable is held here.
 */
public abstract class ActivitySplashLayoutBinding extends ViewDataBinding {
  /**
   * This stays null until setSplashVM is called, and the getter returns it as is.
   */
  @Bindable
  protected SplashVM mSplashVM;

  /**
   * The constructor takes no views, only the root and the observable slot count for the parent
   * class.
   */
  protected ActivitySplashLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Whether a new SplashVM triggers a rebind is left to the subclass.
   */
  public abstract void setSplashVM(@Nullable SplashVM splashVM);

  @Nullable
  public SplashVM getSplashVM() {
    return mSplashVM;
  }

  /**
   * Delegates to the four-argument form with the default component; attachToRoot decides whether
   * root receives the inflated view.
   */
  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the matching binding object.
    return ViewDataBinding.<ActivitySplashLayoutBinding>inflateInternal(inflater, R.layout.activity_splash_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here means the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ActivitySplashLayoutBinding>inflateInternal(inflater, R.layout.activity_splash_layout, null, false, component);
  }

  @NonNull
  public static ActivitySplashLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_splash_layout.
    return (ActivitySplashLayoutBinding)bind(component, view, R.layout.activity_splash_layout);
  }
}
