package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * activity_main in landscape: the same views and bindings as portrait.
 */
public class ActivityMainBindingLandImpl extends ActivityMainBindingImpl {
  public ActivityMainBindingLandImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
