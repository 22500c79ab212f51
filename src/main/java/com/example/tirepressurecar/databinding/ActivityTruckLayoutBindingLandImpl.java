package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for layout-land/activity_truck_layout. The landscape variant has the same views, so it
 * binds exactly as the portrait one.
 */
public class ActivityTruckLayoutBindingLandImpl extends ActivityTruckLayoutBindingImpl {

  public ActivityTruckLayoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root);
  }
}
