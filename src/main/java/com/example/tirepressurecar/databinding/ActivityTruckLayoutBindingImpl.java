package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.R;
import com.example.tirepressurecar.TruckViewMode;

/**
 * Binding for layout/activity_truck_layout. The views are found by id under root; the layout binds
 * no expression, so executeBindings has nothing to write.
 */
public class ActivityTruckLayoutBindingImpl extends ActivityTruckLayoutBinding {

  public ActivityTruckLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.tvTitle));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.truckViewMode == variableId) {
      setTruckViewMode((TruckViewMode) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTruckViewMode(@Nullable TruckViewMode truckViewMode) {
    this.mTruckViewMode = truckViewMode;
  }

  @Override
  protected void executeBindings() {
    // No expressions in this layout.
  }
}
