package com.example.tirepressurecar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.MainViewModeLei;
import com.example.tirepressurecar.R;

/**
 * Binding for layout/activity_main_lei_da. The views are found by id under root; the layout binds
 * no expression, so executeBindings has nothing to write.
 */
public class ActivityMainLeiDaBindingImpl extends ActivityMainLeiDaBinding {

  public ActivityMainLeiDaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.layoutInstructions),
        root.findViewById(R.id.tvInstructions),
        root.findViewById(R.id.tvTitle));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.mainViewModeLei == variableId) {
      setMainViewModeLei((MainViewModeLei) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainViewModeLei(@Nullable MainViewModeLei mainViewModeLei) {
    this.mMainViewModeLei = mainViewModeLei;
  }

  @Override
  protected void executeBindings() {
    // No expressions in this layout.
  }
}
