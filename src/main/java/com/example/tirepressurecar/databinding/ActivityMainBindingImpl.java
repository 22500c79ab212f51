/*
 * Puts the live values of a MainViewMode into the main screen's views. The constructor finds each
 * view under root by id and passes them to the parent class. setVariable and setMainViewMode store
 * the model and ask for a rebind. executeBindings then registers each observable in a numbered
 * slot and copies its current value into a view. Slot 0 holds the settings icon and slots 1 to 28
 * hold the four wheels.
 */
package com.example.tirepressurecar.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.tirepressurecar.BR;
import com.example.tirepressurecar.MainViewMode;
import com.example.tirepressurecar.R;

/**
 * activity_main bound to MainViewMode: per wheel the pressure, temperature, sensor and sensor/time
 * texts, the text colour and the two visibilities; the settings icon. Each of those 29
 * observables is registered, so its change binds again.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {
  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // 29 is the number of observable slots this binding may register. executeBindings uses exactly
    // slots 0 through 28 (1 + 4 wheels × 7), so adding an observable means raising this count too.
    super(bindingComponent, root, 29,
        (ImageView) root.findViewById(R.id.btSetting),
        (TextView) root.findViewById(R.id.btSettingText),
        (Button) root.findViewById(R.id.btHf),
        (Button) root.findViewById(R.id.btcq),
        (CheckBox) root.findViewById(R.id.cbBotLeiDa),
        (CheckBox) root.findViewById(R.id.cbLeftLeiDa),
        (CheckBox) root.findViewById(R.id.cbRightLeiDa),
        (ImageView) root.findViewById(R.id.ivLeftFront),
        (ImageView) root.findViewById(R.id.ivRightFront),
        (ImageView) root.findViewById(R.id.ivLeftRear),
        (ImageView) root.findViewById(R.id.ivRightRear),
        (RelativeLayout) root.findViewById(R.id.layoutLeftFront),
        (RelativeLayout) root.findViewById(R.id.layoutRightFront),
        (RelativeLayout) root.findViewById(R.id.layoutLeftRear),
        (RelativeLayout) root.findViewById(R.id.layoutRightRear),
        (LinearLayout) root.findViewById(R.id.layoutInstructions),
        (TextView) root.findViewById(R.id.tvLeftFrontBar),
        (TextView) root.findViewById(R.id.tvLeftFrontBattery),
        (TextView) root.findViewById(R.id.tvLeftFrontMacTime),
        (TextView) root.findViewById(R.id.tvLeftFrontTem),
        (TextView) root.findViewById(R.id.tvRightFrontBar),
        (TextView) root.findViewById(R.id.tvRightFrontBattery),
        (TextView) root.findViewById(R.id.tvRightFrontMacTime),
        (TextView) root.findViewById(R.id.tvRightFrontTem),
        (TextView) root.findViewById(R.id.tvLeftRearBar),
        (TextView) root.findViewById(R.id.tvLeftRearBattery),
        (TextView) root.findViewById(R.id.tvLeftRearMacTime),
        (TextView) root.findViewById(R.id.tvLeftRearTem),
        (TextView) root.findViewById(R.id.tvRightRearBar),
        (TextView) root.findViewById(R.id.tvRightRearBattery),
        (TextView) root.findViewById(R.id.tvRightRearMacTime),
        (TextView) root.findViewById(R.id.tvRightRearTem),
        (TextView) root.findViewById(R.id.tvData),
        (TextView) root.findViewById(R.id.viewUnbind));
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the mainViewMode id is taken, and any other id returns false so the caller knows this
    // binding has no such variable. A value of another type under this id fails at the cast.
    if (BR.mainViewMode == variableId) {
      setMainViewMode((MainViewMode) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMainViewMode(@Nullable MainViewMode mainViewMode) {
    // Storing the model changes no view by itself; requestRebind makes executeBindings run later,
    // and that is where the views get written.
    mMainViewMode = mainViewMode;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    MainViewMode vm = mMainViewMode;
    // With no model, nothing is registered or written, so the views keep what they last showed.
    if (vm == null) {
      return;
    }
    // Slot 0 is the settings icon, and its value is used as a drawable resource id.
    updateRegistration(0, vm.getIvSettingBG());
    btSetting.setImageResource(vm.getIvSettingBG().get());
    // Rows follow the wheel order left front, right front, left rear, right rear. Columns are bar,
    // tem, battery, macTime, which is the order the indexes 0 to 3 below rely on.
    TextView[][] texts = {
        {tvLeftFrontBar, tvLeftFrontTem, tvLeftFrontBattery, tvLeftFrontMacTime},
        {tvRightFrontBar, tvRightFrontTem, tvRightFrontBattery, tvRightFrontMacTime},
        {tvLeftRearBar, tvLeftRearTem, tvLeftRearBattery, tvLeftRearMacTime},
        {tvRightRearBar, tvRightRearTem, tvRightRearBattery, tvRightRearMacTime}};
    // Same wheel order as the rows, so getWheels().get(i) must be the wheel shown in row i.
    ImageView[] wheelViews = {ivLeftFront, ivRightFront, ivLeftRear, ivRightRear};
    for (int i = 0; i < 4; i++) {
      MainViewMode.WheelFields wheel = vm.getWheels().get(i);
      // Each wheel takes seven consecutive slots after slot 0: i = 0 gives 1 to 7, i = 1 gives 8
      // to 14, i = 3 gives 22 to 28, so no two observables share a slot.
      int field = 1 + 7 * i;
      // The offset fixes what each slot means: +0 bar, +1 tem, +2 battery, +3 macTime, +4 colour,
      // +5 wheel image visibility, +6 macTime visibility.
      updateRegistration(field, wheel.getBar());
      updateRegistration(field + 1, wheel.getTem());
      updateRegistration(field + 2, wheel.getBattery());
      updateRegistration(field + 3, wheel.getMacTime());
      updateRegistration(field + 4, wheel.getColor());
      updateRegistration(field + 5, wheel.getView());
      updateRegistration(field + 6, wheel.getMacTimeView());
      texts[i][0].setText(wheel.getBar().get());
      texts[i][1].setText(wheel.getTem().get());
      texts[i][2].setText(wheel.getBattery().get());
      texts[i][3].setText(wheel.getMacTime().get());
      // Only the bar and tem texts take the wheel's colour; battery and macTime keep their own.
      texts[i][0].setTextColor(wheel.getColor().get());
      texts[i][1].setTextColor(wheel.getColor().get());
      // These values go straight to setVisibility, so they must be View.VISIBLE, INVISIBLE or
      // GONE.
      wheelViews[i].setVisibility(wheel.getView().get());
      texts[i][3].setVisibility(wheel.getMacTimeView().get());
    }
  }
}
