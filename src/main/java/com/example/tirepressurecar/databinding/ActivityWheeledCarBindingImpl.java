package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.R;
import com.example.tirepressurecar.WheeledCarMode;

/**
 * Binding for layout/activity_wheeled_car. The views are found by id under root; the layout binds
 * no expression, so executeBindings has nothing to write.
 */
public class ActivityWheeledCarBindingImpl extends ActivityWheeledCarBinding {

  public ActivityWheeledCarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.tvTitle));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.wheeledCarMode == variableId) {
      setWheeledCarMode((WheeledCarMode) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setWheeledCarMode(@Nullable WheeledCarMode wheeledCarMode) {
    this.mWheeledCarMode = wheeledCarMode;
  }

  @Override
  protected void executeBindings() {
    // No expressions in this layout.
  }
}
