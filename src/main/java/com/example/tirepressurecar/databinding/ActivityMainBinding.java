/*
 * Holds typed references to the views of the main tyre page and to the view model its layout
 * reads. A caller gets an instance from inflate, which builds a new view tree from activity_main,
 * or from bind, which wraps a view tree already inflated from it. Both go through the default
 * binding component. The constructor stores every view once, and the view model is attached
 * afterwards with setMainViewMode, so getMainViewMode returns null until then.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.tirepressurecar.MainViewMode;
import com.example.tirepressurecar.R;

/**
 * Abstract binding for activity_main, with its views and the mainViewMode variable.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned, like every view field below.
   */
  @NonNull
  public final ImageView btSetting;

  @NonNull
  public final TextView btSettingText;

  @NonNull
  public final Button btHf;

  @NonNull
  public final Button btcq;

  @NonNull
  public final CheckBox cbBotLeiDa;

  @NonNull
  public final CheckBox cbLeftLeiDa;

  @NonNull
  public final CheckBox cbRightLeiDa;

  /**
   * The four wheel images are declared left front, right front, left rear, right rear, the order
   * in which MainViewMode numbers its wheels 0 to 3.
   */
  @NonNull
  public final ImageView ivLeftFront;

  @NonNull
  public final ImageView ivRightFront;

  @NonNull
  public final ImageView ivLeftRear;

  @NonNull
  public final ImageView ivRightRear;

  @NonNull
  public final RelativeLayout layoutLeftFront;

  @NonNull
  public final RelativeLayout layoutRightFront;

  @NonNull
  public final RelativeLayout layoutLeftRear;

  @NonNull
  public final RelativeLayout layoutRightRear;

  @NonNull
  public final LinearLayout layoutInstructions;

  /**
   * Each wheel has a Bar, Battery, MacTime and Tem text view, grouped in the same wheel order as
   * the images above.
   */
  @NonNull
  public final TextView tvLeftFrontBar;

  @NonNull
  public final TextView tvLeftFrontBattery;

  @NonNull
  public final TextView tvLeftFrontMacTime;

  @NonNull
  public final TextView tvLeftFrontTem;

  @NonNull
  public final TextView tvRightFrontBar;

  @NonNull
  public final TextView tvRightFrontBattery;

  @NonNull
  public final TextView tvRightFrontMacTime;

  @NonNull
  public final TextView tvRightFrontTem;

  @NonNull
  public final TextView tvLeftRearBar;

  @NonNull
  public final TextView tvLeftRearBattery;

  @NonNull
  public final TextView tvLeftRearMacTime;

  @NonNull
  public final TextView tvLeftRearTem;

  @NonNull
  public final TextView tvRightRearBar;

  @NonNull
  public final TextView tvRightRearBattery;

  @NonNull
  public final TextView tvRightRearMacTime;

  @NonNull
  public final TextView tvRightRearTem;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView viewUnbind;

  /**
   * Null until setMainViewMode runs; protected so the concrete binding can assign it.
   */
  @Bindable
  protected MainViewMode mMainViewMode;

  /**
   * Receives the views in the order they are declared, so adding a view means changing the field,
   * this parameter list and the assignments together; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btSetting,
      TextView btSettingText,
      Button btHf,
      Button btcq,
      CheckBox cbBotLeiDa,
      CheckBox cbLeftLeiDa,
      CheckBox cbRightLeiDa,
      ImageView ivLeftFront,
      ImageView ivRightFront,
      ImageView ivLeftRear,
      ImageView ivRightRear,
      RelativeLayout layoutLeftFront,
      RelativeLayout layoutRightFront,
      RelativeLayout layoutLeftRear,
      RelativeLayout layoutRightRear,
      LinearLayout layoutInstructions,
      TextView tvLeftFrontBar,
      TextView tvLeftFrontBattery,
      TextView tvLeftFrontMacTime,
      TextView tvLeftFrontTem,
      TextView tvRightFrontBar,
      TextView tvRightFrontBattery,
      TextView tvRightFrontMacTime,
      TextView tvRightFrontTem,
      TextView tvLeftRearBar,
      TextView tvLeftRearBattery,
      TextView tvLeftRearMacTime,
      TextView tvLeftRearTem,
      TextView tvRightRearBar,
      TextView tvRightRearBattery,
      TextView tvRightRearMacTime,
      TextView tvRightRearTem,
      TextView tvData,
      TextView viewUnbind) {
    // Runs first, as Java requires, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSetting = btSetting;
    this.btSettingText = btSettingText;
    this.btHf = btHf;
    this.btcq = btcq;
    this.cbBotLeiDa = cbBotLeiDa;
    this.cbLeftLeiDa = cbLeftLeiDa;
    this.cbRightLeiDa = cbRightLeiDa;
    this.ivLeftFront = ivLeftFront;
    this.ivRightFront = ivRightFront;
    this.ivLeftRear = ivLeftRear;
    this.ivRightRear = ivRightRear;
    this.layoutLeftFront = layoutLeftFront;
    this.layoutRightFront = layoutRightFront;
    this.layoutLeftRear = layoutLeftRear;
    this.layoutRightRear = layoutRightRear;
    this.layoutInstructions = layoutInstructions;
    this.tvLeftFrontBar = tvLeftFrontBar;
    this.tvLeftFrontBattery = tvLeftFrontBattery;
    this.tvLeftFrontMacTime = tvLeftFrontMacTime;
    this.tvLeftFrontTem = tvLeftFrontTem;
    this.tvRightFrontBar = tvRightFrontBar;
    this.tvRightFrontBattery = tvRightFrontBattery;
    this.tvRightFrontMacTime = tvRightFrontMacTime;
    this.tvRightFrontTem = tvRightFrontTem;
    this.tvLeftRearBar = tvLeftRearBar;
    this.tvLeftRearBattery = tvLeftRearBattery;
    this.tvLeftRearMacTime = tvLeftRearMacTime;
    this.tvLeftRearTem = tvLeftRearTem;
    this.tvRightRearBar = tvRightRearBar;
    this.tvRightRearBattery = tvRightRearBattery;
    this.tvRightRearMacTime = tvRightRearMacTime;
    this.tvRightRearTem = tvRightRearTem;
    this.tvData = tvData;
    this.viewUnbind = viewUnbind;
  }

  /**
   * The body comes from a subclass, and the argument may be null, as the annotation allows.
   */
  public abstract void setMainViewMode(@Nullable MainViewMode mainViewMode);

  @Nullable
  public MainViewMode getMainViewMode() {
    return mMainViewMode;
  }

  /**
   * Builds a new view tree from activity_main. Root may be null, and with attachToRoot false it
   * only supplies layout parameters, the usual LayoutInflater rule.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view tree already inflated from activity_main instead of inflating a new one.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // The cast holds because the layout id passed here is activity_main.
    return (ActivityMainBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_main);
  }
}
