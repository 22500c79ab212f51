package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.SplashVM;

/**
 * Binding for layout/activity_splash_layout. The layout binds no expression, so the variable is
 * only kept and executeBindings has nothing to write.
 */
public class ActivitySplashLayoutBindingImpl extends ActivitySplashLayoutBinding {

  public ActivitySplashLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.splashVM == variableId) {
      setSplashVM((SplashVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSplashVM(@Nullable SplashVM splashVM) {
    this.mSplashVM = splashVM;
  }

  @Override
  protected void executeBindings() {
    // No expressions in this layout.
  }
}
