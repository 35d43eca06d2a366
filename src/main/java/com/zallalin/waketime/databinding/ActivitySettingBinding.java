/*
 * Wraps the activity_setting layout: a back icon, the version text and two clickable rows. inflate
 * builds the layout without a parent and passes it to bind. bind looks up the four children in
 * order and stops at the first one that is absent, throwing a NullPointerException that carries
 * that view's resource name. A binding is built only when all four are found, so its public fields
 * are never null.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

/**
 * Holds the activity_setting layout's back icon, version text and the two policy rows. All views
 * are required.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layPrivacy;

  @NonNull
  public final LinearLayout layTerms;

  @NonNull
  public final TextView tvCode;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout layPrivacy, @NonNull LinearLayout layTerms, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layPrivacy = layPrivacy;
    this.layTerms = layTerms;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached because the parent is null and attachToRoot is false, so the
    // caller has to add getRoot() to the screen.
    return bind(inflater.inflate(R.layout.activity_setting, null, false));
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw, with id still naming that view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lay_privacy;
      LinearLayout layPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layPrivacy == null) {
        break missingId;
      }

      id = R.id.lay_terms;
      LinearLayout layTerms = ViewBindings.findChildViewById(rootView, id);
      if (layTerms == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      // A root of any other class than LinearLayout fails this cast with ClassCastException, after
      // the four lookups have already passed.
      return new ActivitySettingBinding((LinearLayout) rootView, ivBack, layPrivacy, layTerms,
          tvCode);
    }
    // id was last set just before the failed lookup, so the message names the view that is missing
    // and not one that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
