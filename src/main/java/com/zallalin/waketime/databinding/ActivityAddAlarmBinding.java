/*
 * Typed view holder for the add-alarm screen. inflate builds the layout and passes it to bind,
 * which finds each listed child by id and throws if any is absent, so every field can be used
 * without null checks. The root must be a LinearLayout, since bind casts it. The fields cover
 * seven weekday toggles, a back image, a label input, the repeat-days row, a save button, the time
 * text, a title text and a vibrate checkbox.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

/**
 * Instances come only from inflate or bind. All fields are final and are set once by the private
 * constructor.
 */
public final class ActivityAddAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These are the seven weekday toggles, declared in alphabetical order rather than week order.
   */
  @NonNull
  public final ToggleButton checkFri;

  @NonNull
  public final ToggleButton checkMon;

  @NonNull
  public final ToggleButton checkSat;

  @NonNull
  public final ToggleButton checkSun;

  @NonNull
  public final ToggleButton checkThu;

  @NonNull
  public final ToggleButton checkTue;

  @NonNull
  public final ToggleButton checkWed;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText labelInput;

  @NonNull
  public final LinearLayout repeatDaysLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final CheckBox vibrateCheck;

  private ActivityAddAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton checkFri, @NonNull ToggleButton checkMon,
      @NonNull ToggleButton checkSat, @NonNull ToggleButton checkSun,
      @NonNull ToggleButton checkThu, @NonNull ToggleButton checkTue,
      @NonNull ToggleButton checkWed, @NonNull ImageView ivBack, @NonNull EditText labelInput,
      @NonNull LinearLayout repeatDaysLayout, @NonNull Button saveButton,
      @NonNull TextView timeText, @NonNull TextView tvAdd, @NonNull CheckBox vibrateCheck) {
    this.rootView = rootView;
    this.checkFri = checkFri;
    this.checkMon = checkMon;
    this.checkSat = checkSat;
    this.checkSun = checkSun;
    this.checkThu = checkThu;
    this.checkTue = checkTue;
    this.checkWed = checkWed;
    this.ivBack = ivBack;
    this.labelInput = labelInput;
    this.repeatDaysLayout = repeatDaysLayout;
    this.saveButton = saveButton;
    this.timeText = timeText;
    this.tvAdd = tvAdd;
    this.vibrateCheck = vibrateCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, because inflating with
    // attachToRoot true would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.activity_add_alarm, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAlarmBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, so after a failed lookup it names the view that is
    // missing.
    int id;
    // Any missing view breaks out of this labelled block to the error path. Only a run where every
    // lookup succeeds returns from inside it.
    missingId: {
      id = R.id.checkFri;
      // findChildViewById searches the descendants of the root, not only its direct children.
      ToggleButton checkFri = ViewBindings.findChildViewById(rootView, id);
      if (checkFri == null) {
        break missingId;
      }

      id = R.id.checkMon;
      ToggleButton checkMon = ViewBindings.findChildViewById(rootView, id);
      if (checkMon == null) {
        break missingId;
      }

      id = R.id.checkSat;
      ToggleButton checkSat = ViewBindings.findChildViewById(rootView, id);
      if (checkSat == null) {
        break missingId;
      }

      id = R.id.checkSun;
      ToggleButton checkSun = ViewBindings.findChildViewById(rootView, id);
      if (checkSun == null) {
        break missingId;
      }

      id = R.id.checkThu;
      ToggleButton checkThu = ViewBindings.findChildViewById(rootView, id);
      if (checkThu == null) {
        break missingId;
      }

      id = R.id.checkTue;
      ToggleButton checkTue = ViewBindings.findChildViewById(rootView, id);
      if (checkTue == null) {
        break missingId;
      }

      id = R.id.checkWed;
      ToggleButton checkWed = ViewBindings.findChildViewById(rootView, id);
      if (checkWed == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.labelInput;
      EditText labelInput = ViewBindings.findChildViewById(rootView, id);
      if (labelInput == null) {
        break missingId;
      }

      id = R.id.repeatDaysLayout;
      LinearLayout repeatDaysLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatDaysLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.vibrateCheck;
      CheckBox vibrateCheck = ViewBindings.findChildViewById(rootView, id);
      if (vibrateCheck == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityAddAlarmBinding((LinearLayout) rootView, checkFri, checkMon, checkSat,
          checkSun, checkThu, checkTue, checkWed, ivBack, labelInput, repeatDaysLayout, saveButton,
          timeText, tvAdd, vibrateCheck);
    }
    // getResourceName gives the package:type/name form, so a missing vibrateCheck yields a message
    // ending in "id/vibrateCheck".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
