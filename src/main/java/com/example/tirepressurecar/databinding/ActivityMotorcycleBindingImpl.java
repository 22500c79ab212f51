/*
 * Builds the motorcycle screen's binding. The constructor finds eighteen views under root by id,
 * and setVariable stores a MotorcycleMode only under its BR id. Nothing is observed or written
 * back into the views.
 */
package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.MotorcycleMode;
import com.example.tirepressurecar.R;

/**
 * Binding for layout/activity_motorcycle. The views are found by id under root; the layout binds
 * no expression, so executeBindings has nothing to write.
 */
public class ActivityMotorcycleBindingImpl extends ActivityMotorcycleBinding {

  public ActivityMotorcycleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 0 means no observable slots are registered. The views must follow the parent
    // constructor's parameter order, because the arguments are matched by position.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.btSetting),
        root.findViewById(R.id.btStartUsing),
        root.findViewById(R.id.ivAlerts),
        root.findViewById(R.id.ivLeftFrontBattery),
        root.findViewById(R.id.ivMotorcycle),
        root.findViewById(R.id.ivRightRearBattery),
        root.findViewById(R.id.layoutFrontWheel),
        root.findViewById(R.id.layoutInstructions),
        root.findViewById(R.id.layoutLeftFrontTps),
        root.findViewById(R.id.layoutRearWheel),
        root.findViewById(R.id.layoutRightRearTps),
        root.findViewById(R.id.tvData),
        root.findViewById(R.id.tvLeftFrontBar),
        root.findViewById(R.id.tvLeftFrontBattery),
        root.findViewById(R.id.tvLeftFrontTem),
        root.findViewById(R.id.tvRightRearBar),
        root.findViewById(R.id.tvRightRearBattery),
        root.findViewById(R.id.tvRightRearTem));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than motorcycleMode leaves the binding unchanged and returns false.
    if (BR.motorcycleMode == variableId) {
      setMotorcycleMode((MotorcycleMode) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMotorcycleMode(@Nullable MotorcycleMode motorcycleMode) {
    // No rebind is requested because executeBindings has nothing to update.
    this.mMotorcycleMode = motorcycleMode;
  }

  @Override
  protected void executeBindings() {
    // No expressions in this layout.
  }
}
