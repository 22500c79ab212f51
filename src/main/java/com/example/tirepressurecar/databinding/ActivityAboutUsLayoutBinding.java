/*
 * Holds typed references to the views of the about-us layout: a LinearLayout root with two
 * LinearLayout containers, an ImageView and four TextViews. Both inflate overloads create the view
 * tree and hand it to bind, which looks up every child by id and builds the instance. The
 * constructor is private, so an instance can only come from inflate or bind. All fields are final
 * and set once, so a binding keeps pointing at the views it found when it was created.
 */
package com.example.tirepressurecar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.tirepressurecar.R;

public final class ActivityAboutUsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout brightnessLayout;

  @NonNull
  public final ImageView ivFanHui;

  @NonNull
  public final LinearLayout layoutEdition;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutUsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brightnessLayout, @NonNull ImageView ivFanHui,
      @NonNull LinearLayout layoutEdition, @NonNull TextView tvAboutUs,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.brightnessLayout = brightnessLayout;
    this.ivFanHui = ivFanHui;
    this.layoutEdition = layoutEdition;
    this.tvAboutUs = tvAboutUs;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent, while attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_about_us_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any lookup that finds nothing breaks out of this labelled block. That skips the constructor
    // and reaches the throw below, with id still set to the missing view.
    missingId: {
      id = R.id.brightnessLayout;
      LinearLayout brightnessLayout = rootView.findViewById(id);
      if (brightnessLayout == null) {
        break missingId;
      }

      id = R.id.ivFanHui;
      ImageView ivFanHui = rootView.findViewById(id);
      if (ivFanHui == null) {
        break missingId;
      }

      id = R.id.layoutEdition;
      LinearLayout layoutEdition = rootView.findViewById(id);
      if (layoutEdition == null) {
        break missingId;
      }

      id = R.id.tvAboutUs;
      TextView tvAboutUs = rootView.findViewById(id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = rootView.findViewById(id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = rootView.findViewById(id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type would fail
      // here with ClassCastException.
      return new ActivityAboutUsLayoutBinding((LinearLayout) rootView, brightnessLayout, ivFanHui,
          layoutEdition, tvAboutUs, tvPrivacyPolicy, tvUserAgreement, tvVersion);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/tvVersion, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
