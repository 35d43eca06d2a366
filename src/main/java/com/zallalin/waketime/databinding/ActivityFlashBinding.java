/*
 * Typed view holder for a screen with three RecyclerViews, a back image and a go_my_own button.
 * inflate builds the layout unattached and passes it to bind. bind finds each view by id and
 * throws on the first one missing, so every field is non-null once an instance exists. The root
 * must be a LinearLayout.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

public final class ActivityFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button goMyOwn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycleMorning;

  @NonNull
  public final RecyclerView recycleQuickH;

  @NonNull
  public final RecyclerView recycleQuickM;

  private ActivityFlashBinding(@NonNull LinearLayout rootView, @NonNull Button goMyOwn,
      @NonNull ImageView ivBack, @NonNull RecyclerView recycleMorning,
      @NonNull RecyclerView recycleQuickH, @NonNull RecyclerView recycleQuickM) {
    this.rootView = rootView;
    this.goMyOwn = goMyOwn;
    this.ivBack = ivBack;
    this.recycleMorning = recycleMorning;
    this.recycleQuickH = recycleQuickH;
    this.recycleQuickM = recycleQuickM;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out with its id still stored, and only a complete set of views
    // returns from inside the block.
    missingId: {
      id = R.id.go_my_own;
      Button goMyOwn = ViewBindings.findChildViewById(rootView, id);
      if (goMyOwn == null) {
        break missingId;
      }

      // The same iv_back id also appears in the add-alarm layout. That is fine because each lookup
      // searches only under its own root.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycle_morning;
      RecyclerView recycleMorning = ViewBindings.findChildViewById(rootView, id);
      if (recycleMorning == null) {
        break missingId;
      }

      id = R.id.recycle_quick_h;
      RecyclerView recycleQuickH = ViewBindings.findChildViewById(rootView, id);
      if (recycleQuickH == null) {
        break missingId;
      }

      id = R.id.recycle_quick_m;
      RecyclerView recycleQuickM = ViewBindings.findChildViewById(rootView, id);
      if (recycleQuickM == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and any other root type throws ClassCastException here.
      return new ActivityFlashBinding((LinearLayout) rootView, goMyOwn, ivBack, recycleMorning,
          recycleQuickH, recycleQuickM);
    }
    // The message carries the full resource name, such as one ending in "id/recycle_quick_m".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
