/*
 * Binds the views of the radar settings layout to typed fields in one pass. inflate builds the
 * tree from R.layout.activity_radar_setting, optionally attaches it, and passes the root to bind.
 * bind finds all 39 required children by ID in a fixed order and constructs the binding only after
 * every lookup succeeds; the first absent ID ends the search and is reported in a
 * NullPointerException. The finished object keeps the root LinearLayout private and each child in
 * a public final field: eight buttons, four section layouts, eight radio buttons, three radio
 * groups, a seek bar, text and image views, a plain view and two switches.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityRadarSettingBinding implements ViewBinding {
  /**
   * Filled from the view passed to bind, cast to LinearLayout, and returned by getRoot; it is not
   * one of the 39 looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btAlarmSound;

  @NonNull
  public final Button btGuoLvNo;

  @NonNull
  public final Button btGuoLvYes;

  @NonNull
  public final Button btQueryGuoLv;

  @NonNull
  public final Button btTestOpen;

  @NonNull
  public final Button btTestOpenNo;

  @NonNull
  public final Button btTestYc;

  @NonNull
  public final Button btWorkingStatus;

  @NonNull
  public final LinearLayout layoutBrightness;

  @NonNull
  public final LinearLayout layoutGuoLv;

  @NonNull
  public final LinearLayout layoutTest;

  /**
   * The only ConstraintLayout field, so the element with R.id.layoutTongYong must be a
   * ConstraintLayout or a subclass; otherwise bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout layoutTongYong;

  @NonNull
  public final RadioButton rbAlarmSound1;

  @NonNull
  public final RadioButton rbAlarmSound2;

  @NonNull
  public final RadioButton rbDeng1;

  @NonNull
  public final RadioButton rbDeng2;

  @NonNull
  public final RadioButton rbDeng3;

  @NonNull
  public final RadioButton rbDistance1;

  @NonNull
  public final RadioButton rbDistance2;

  @NonNull
  public final RadioButton rbDistance3;

  /**
   * The three RadioGroup fields are held apart from the radio buttons above; which buttons sit in
   * which group is decided by the layout, not by this class.
   */
  @NonNull
  public final RadioGroup rgAlarmSound;

  @NonNull
  public final RadioGroup rgDengMode;

  @NonNull
  public final RadioGroup rgDistance;

  /**
   * Typed as the AppCompat seek bar, so the layout element with R.id.sb_fixed_brightness must be
   * that widget or a subclass of it.
   */
  @NonNull
  public final AppCompatSeekBar sbFixedBrightness;

  @NonNull
  public final TextView tvAlarmSound;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvConnectDevices;

  @NonNull
  public final TextView tvConnectDevicesText;

  @NonNull
  public final TextView tvPressureUnit;

  @NonNull
  public final TextView tvSetBrightness;

  @NonNull
  public final TextView tvSetBrightness2;

  @NonNull
  public final TextView tvSetGuoLv;

  /**
   * Held as an ImageView and looked up under R.id.tv_settings. The model-select binding uses the
   * same ID for a TextView, but each binding only searches its own inflated tree.
   */
  @NonNull
  public final ImageView tvSettings;

  @NonNull
  public final TextView tvSyOpenText;

  @NonNull
  public final TextView tvTongYongSet;

  @NonNull
  public final TextView tvWindowOpen;

  /**
   * Typed as plain View, so any kind of element carrying R.id.viewTopLine satisfies the lookup.
   */
  @NonNull
  public final View viewTopLine;

  /**
   * Platform android.widget.Switch, as is windowSwitch below; the layout elements for voice_switch
   * and window_switch must be that class or a subclass.
   */
  @NonNull
  public final Switch voiceSwitch;

  @NonNull
  public final Switch windowSwitch;

  /**
   * Private, reached only from bind after all 39 lookups have returned non-null. The parameter
   * order here must match the argument order in bind's constructor call.
   */
  private ActivityRadarSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btAlarmSound, @NonNull Button btGuoLvNo, @NonNull Button btGuoLvYes,
      @NonNull Button btQueryGuoLv, @NonNull Button btTestOpen, @NonNull Button btTestOpenNo,
      @NonNull Button btTestYc, @NonNull Button btWorkingStatus,
      @NonNull LinearLayout layoutBrightness, @NonNull LinearLayout layoutGuoLv,
      @NonNull LinearLayout layoutTest, @NonNull ConstraintLayout layoutTongYong,
      @NonNull RadioButton rbAlarmSound1, @NonNull RadioButton rbAlarmSound2,
      @NonNull RadioButton rbDeng1, @NonNull RadioButton rbDeng2, @NonNull RadioButton rbDeng3,
      @NonNull RadioButton rbDistance1, @NonNull RadioButton rbDistance2,
      @NonNull RadioButton rbDistance3, @NonNull RadioGroup rgAlarmSound,
      @NonNull RadioGroup rgDengMode, @NonNull RadioGroup rgDistance,
      @NonNull AppCompatSeekBar sbFixedBrightness, @NonNull TextView tvAlarmSound,
      @NonNull TextView tvBrightness, @NonNull TextView tvConnectDevices,
      @NonNull TextView tvConnectDevicesText, @NonNull TextView tvPressureUnit,
      @NonNull TextView tvSetBrightness, @NonNull TextView tvSetBrightness2,
      @NonNull TextView tvSetGuoLv, @NonNull ImageView tvSettings, @NonNull TextView tvSyOpenText,
      @NonNull TextView tvTongYongSet, @NonNull TextView tvWindowOpen, @NonNull View viewTopLine,
      @NonNull Switch voiceSwitch, @NonNull Switch windowSwitch) {
    this.rootView = rootView;
    this.btAlarmSound = btAlarmSound;
    this.btGuoLvNo = btGuoLvNo;
    this.btGuoLvYes = btGuoLvYes;
    this.btQueryGuoLv = btQueryGuoLv;
    this.btTestOpen = btTestOpen;
    this.btTestOpenNo = btTestOpenNo;
    this.btTestYc = btTestYc;
    this.btWorkingStatus = btWorkingStatus;
    this.layoutBrightness = layoutBrightness;
    this.layoutGuoLv = layoutGuoLv;
    this.layoutTest = layoutTest;
    this.layoutTongYong = layoutTongYong;
    this.rbAlarmSound1 = rbAlarmSound1;
    this.rbAlarmSound2 = rbAlarmSound2;
    this.rbDeng1 = rbDeng1;
    this.rbDeng2 = rbDeng2;
    this.rbDeng3 = rbDeng3;
    this.rbDistance1 = rbDistance1;
    this.rbDistance2 = rbDistance2;
    this.rbDistance3 = rbDistance3;
    this.rgAlarmSound = rgAlarmSound;
    this.rgDengMode = rgDengMode;
    this.rgDistance = rgDistance;
    this.sbFixedBrightness = sbFixedBrightness;
    this.tvAlarmSound = tvAlarmSound;
    this.tvBrightness = tvBrightness;
    this.tvConnectDevices = tvConnectDevices;
    this.tvConnectDevicesText = tvConnectDevicesText;
    this.tvPressureUnit = tvPressureUnit;
    this.tvSetBrightness = tvSetBrightness;
    this.tvSetBrightness2 = tvSetBrightness2;
    this.tvSetGuoLv = tvSetGuoLv;
    this.tvSettings = tvSettings;
    this.tvSyOpenText = tvSyOpenText;
    this.tvTongYongSet = tvTongYongSet;
    this.tvWindowOpen = tvWindowOpen;
    this.viewTopLine = viewTopLine;
    this.voiceSwitch = voiceSwitch;
    this.windowSwitch = windowSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so callers pass it to setContentView or
    // add it to a container.
    return rootView;
  }

  @NonNull
  public static ActivityRadarSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent and no attaching; the caller gets layout params only
    // when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRadarSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, with attach forced to
    // false; the manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_radar_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("ResourceType")
  public static ActivityRadarSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // Lookups run in a fixed order starting here, so when several views are missing only the
      // earliest is reported; if both bt_GuoLvNo and rb_deng_2 are absent, the message names
      // bt_GuoLvNo.
      id = R.id.bt_AlarmSound;
      Button btAlarmSound = rootView.findViewById(id);
      if (btAlarmSound == null) {
        break missingId;
      }

      id = R.id.bt_GuoLvNo;
      Button btGuoLvNo = rootView.findViewById(id);
      if (btGuoLvNo == null) {
        break missingId;
      }

      id = R.id.bt_GuoLvYes;
      Button btGuoLvYes = rootView.findViewById(id);
      if (btGuoLvYes == null) {
        break missingId;
      }

      id = R.id.bt_QueryGuoLv;
      Button btQueryGuoLv = rootView.findViewById(id);
      if (btQueryGuoLv == null) {
        break missingId;
      }

      id = R.id.bt_TestOpen;
      Button btTestOpen = rootView.findViewById(id);
      if (btTestOpen == null) {
        break missingId;
      }

      id = R.id.bt_TestOpenNo;
      Button btTestOpenNo = rootView.findViewById(id);
      if (btTestOpenNo == null) {
        break missingId;
      }

      // This ID is R.id.btTestYc in camel case, unlike the underscored button IDs around it, so
      // any rename in the layout has to keep this exact resource name.
      id = R.id.btTestYc;
      Button btTestYc = rootView.findViewById(id);
      if (btTestYc == null) {
        break missingId;
      }

      id = R.id.bt_working_status;
      Button btWorkingStatus = rootView.findViewById(id);
      if (btWorkingStatus == null) {
        break missingId;
      }

      id = R.id.layoutBrightness;
      LinearLayout layoutBrightness = rootView.findViewById(id);
      if (layoutBrightness == null) {
        break missingId;
      }

      id = R.id.layoutGuoLv;
      LinearLayout layoutGuoLv = rootView.findViewById(id);
      if (layoutGuoLv == null) {
        break missingId;
      }

      id = R.id.layoutTest;
      LinearLayout layoutTest = rootView.findViewById(id);
      if (layoutTest == null) {
        break missingId;
      }

      id = R.id.layoutTongYong;
      // findViewById returns the generic type assigned to, so a layout element of the wrong class
      // fails here with ClassCastException rather than through the null check.
      ConstraintLayout layoutTongYong = rootView.findViewById(id);
      if (layoutTongYong == null) {
        break missingId;
      }

      id = R.id.rbAlarmSound1;
      RadioButton rbAlarmSound1 = rootView.findViewById(id);
      if (rbAlarmSound1 == null) {
        break missingId;
      }

      id = R.id.rbAlarmSound2;
      RadioButton rbAlarmSound2 = rootView.findViewById(id);
      if (rbAlarmSound2 == null) {
        break missingId;
      }

      id = R.id.rb_deng_1;
      RadioButton rbDeng1 = rootView.findViewById(id);
      if (rbDeng1 == null) {
        break missingId;
      }

      id = R.id.rb_deng_2;
      RadioButton rbDeng2 = rootView.findViewById(id);
      if (rbDeng2 == null) {
        break missingId;
      }

      id = R.id.rb_deng_3;
      RadioButton rbDeng3 = rootView.findViewById(id);
      if (rbDeng3 == null) {
        break missingId;
      }

      id = R.id.rb_distance_1;
      RadioButton rbDistance1 = rootView.findViewById(id);
      if (rbDistance1 == null) {
        break missingId;
      }

      id = R.id.rb_distance_2;
      RadioButton rbDistance2 = rootView.findViewById(id);
      if (rbDistance2 == null) {
        break missingId;
      }

      id = R.id.rb_distance_3;
      RadioButton rbDistance3 = rootView.findViewById(id);
      if (rbDistance3 == null) {
        break missingId;
      }

      id = R.id.rgAlarmSound;
      RadioGroup rgAlarmSound = rootView.findViewById(id);
      if (rgAlarmSound == null) {
        break missingId;
      }

      id = R.id.rg_deng_mode;
      RadioGroup rgDengMode = rootView.findViewById(id);
      if (rgDengMode == null) {
        break missingId;
      }

      id = R.id.rg_distance;
      RadioGroup rgDistance = rootView.findViewById(id);
      if (rgDistance == null) {
        break missingId;
      }

      id = R.id.sb_fixed_brightness;
      // The result is cast to AppCompatSeekBar on assignment, so a platform SeekBar under this ID
      // would fail at this line rather than at the null check below.
      AppCompatSeekBar sbFixedBrightness = rootView.findViewById(id);
      if (sbFixedBrightness == null) {
        break missingId;
      }

      id = R.id.tvAlarmSound;
      TextView tvAlarmSound = rootView.findViewById(id);
      if (tvAlarmSound == null) {
        break missingId;
      }

      id = R.id.tv_brightness;
      TextView tvBrightness = rootView.findViewById(id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tv_connect_devices;
      TextView tvConnectDevices = rootView.findViewById(id);
      if (tvConnectDevices == null) {
        break missingId;
      }

      id = R.id.tvConnectDevicesText;
      TextView tvConnectDevicesText = rootView.findViewById(id);
      if (tvConnectDevicesText == null) {
        break missingId;
      }

      id = R.id.tvPressureUnit;
      TextView tvPressureUnit = rootView.findViewById(id);
      if (tvPressureUnit == null) {
        break missingId;
      }

      id = R.id.tvSetBrightness;
      TextView tvSetBrightness = rootView.findViewById(id);
      if (tvSetBrightness == null) {
        break missingId;
      }

      id = R.id.tvSetBrightness2;
      TextView tvSetBrightness2 = rootView.findViewById(id);
      if (tvSetBrightness2 == null) {
        break missingId;
      }

      id = R.id.tvSetGuoLv;
      TextView tvSetGuoLv = rootView.findViewById(id);
      if (tvSetGuoLv == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      // Assigned to an ImageView, so the layout element under R.id.tv_settings must be an
      // ImageView or a subclass for this cast to pass.
      ImageView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSyOpenText;
      TextView tvSyOpenText = rootView.findViewById(id);
      if (tvSyOpenText == null) {
        break missingId;
      }

      id = R.id.tvTongYongSet;
      TextView tvTongYongSet = rootView.findViewById(id);
      if (tvTongYongSet == null) {
        break missingId;
      }

      id = R.id.tv_window_open;
      TextView tvWindowOpen = rootView.findViewById(id);
      if (tvWindowOpen == null) {
        break missingId;
      }

      id = R.id.viewTopLine;
      // Any view type passes here, so only a missing viewTopLine element can stop bind at this
      // step.
      View viewTopLine = rootView.findViewById(id);
      if (viewTopLine == null) {
        break missingId;
      }

      id = R.id.voice_switch;
      Switch voiceSwitch = rootView.findViewById(id);
      if (voiceSwitch == null) {
        break missingId;
      }

      id = R.id.window_switch;
      Switch windowSwitch = rootView.findViewById(id);
      if (windowSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The 39 arguments must keep the
      // constructor's order, since neighbours of the same type, such as the eight buttons, would
      // swap silently.
      return new ActivityRadarSettingBinding((LinearLayout) rootView, btAlarmSound, btGuoLvNo,
          btGuoLvYes, btQueryGuoLv, btTestOpen, btTestOpenNo, btTestYc, btWorkingStatus,
          layoutBrightness, layoutGuoLv, layoutTest, layoutTongYong, rbAlarmSound1, rbAlarmSound2,
          rbDeng1, rbDeng2, rbDeng3, rbDistance1, rbDistance2, rbDistance3, rgAlarmSound, rgDengMode,
          rgDistance, sbFixedBrightness, tvAlarmSound, tvBrightness, tvConnectDevices,
          tvConnectDevicesText, tvPressureUnit, tvSetBrightness, tvSetBrightness2, tvSetGuoLv,
          tvSettings, tvSyOpenText, tvTongYongSet, tvWindowOpen, viewTopLine, voiceSwitch,
          windowSwitch);
    }
    // Reached only through a break, so id still holds the failed lookup; if window_switch alone is
    // missing, the 38 earlier lookups pass and the message ends with its package:id/window_switch
    // name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
