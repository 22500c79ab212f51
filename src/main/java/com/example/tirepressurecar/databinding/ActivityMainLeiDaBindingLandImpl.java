package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-land/activity_main_lei_da. The landscape variant has the same views, so it
 * binds exactly as the portrait one.
 */
public class ActivityMainLeiDaBindingLandImpl extends ActivityMainLeiDaBindingImpl {

  public ActivityMainLeiDaBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
