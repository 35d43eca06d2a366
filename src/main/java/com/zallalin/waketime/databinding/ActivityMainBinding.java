/*
 * Wraps the activity_main layout so callers reach its views through typed fields instead of their
 * own lookups. inflate builds the layout without a parent and passes the root to bind. bind finds
 * each required child by id in a fixed order and builds the binding only after all six are found.
 * The first view that is absent stops the search and raises a NullPointerException that names that
 * view's resource, so a layout that drops or renames an id fails at bind time rather than at first
 * use.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

/**
 * Holds the activity_main layout's four top-bar icons, its gift icon and the alarm list. All views
 * are required.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final RecyclerView recycleView;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivFlash, @NonNull ImageView ivGift, @NonNull ImageView ivSetting,
      @NonNull ImageView ivTimer, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivFlash = ivFlash;
    this.ivGift = ivGift;
    this.ivSetting = ivSetting;
    this.ivTimer = ivTimer;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, and the caller
    // must place getRoot() itself, for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw, with id still naming that view.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose root is not a LinearLayout throws
      // ClassCastException here even when all six children are present.
      return new ActivityMainBinding((LinearLayout) rootView, ivAdd, ivFlash, ivGift, ivSetting,
          ivTimer, recycleView);
    }
    // Only a break reaches this line, so id still holds the first missing view's id, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
