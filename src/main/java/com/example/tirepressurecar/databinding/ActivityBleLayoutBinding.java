/*
 * Binds the BLE layout: a LinearLayout root holding a RecyclerView, two Buttons, an ImageView and
 * a TextView. inflate produces the view tree and passes it to bind, which requires all five
 * children to exist before constructing the binding. The class only exposes these views; nothing
 * in it starts a scan or sends data.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityBleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bleRecyclerView;

  @NonNull
  public final Button btScanning;

  @NonNull
  public final Button btSendOTA;

  @NonNull
  public final ImageView ivFanHui;

  @NonNull
  public final TextView tvOTAUpgrade;

  private ActivityBleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bleRecyclerView, @NonNull Button btScanning, @NonNull Button btSendOTA,
      @NonNull ImageView ivFanHui, @NonNull TextView tvOTAUpgrade) {
    this.rootView = rootView;
    this.bleRecyclerView = bleRecyclerView;
    this.btScanning = btScanning;
    this.btSendOTA = btSendOTA;
    this.ivFanHui = ivFanHui;
    this.tvOTAUpgrade = tvOTAUpgrade;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root receives no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout parameters, and addView
    // below performs the attachment.
    View root = inflater.inflate(R.layout.activity_ble_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break on any null lookup jumps past the constructor. When all five views are found, the
    // return ends the method.
    missingId: {
      id = R.id.bleRecyclerView;
      RecyclerView bleRecyclerView = rootView.findViewById(id);
      if (bleRecyclerView == null) {
        break missingId;
      }

      id = R.id.btScanning;
      Button btScanning = rootView.findViewById(id);
      if (btScanning == null) {
        break missingId;
      }

      id = R.id.btSendOTA;
      Button btSendOTA = rootView.findViewById(id);
      if (btSendOTA == null) {
        break missingId;
      }

      id = R.id.ivFanHui;
      ImageView ivFanHui = rootView.findViewById(id);
      if (ivFanHui == null) {
        break missingId;
      }

      id = R.id.tvOTAUpgrade;
      TextView tvOTAUpgrade = rootView.findViewById(id);
      if (tvOTAUpgrade == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so that must be the layout's top-level type; getRoot
      // returns it with that type.
      return new ActivityBleLayoutBinding((LinearLayout) rootView, bleRecyclerView, btScanning,
          btSendOTA, ivFanHui, tvOTAUpgrade);
    }
    // Only reached after a break, with id naming the first absent view. The exception text appends
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
