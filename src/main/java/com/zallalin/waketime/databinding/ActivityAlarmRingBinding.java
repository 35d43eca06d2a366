/*
 * Typed view holder for the alarm-ringing screen. It exposes the snooze and stop buttons, their
 * container, and the label and current-time texts. inflate builds the layout unattached and passes
 * it to bind. bind looks up each view by id in turn and throws NullPointerException naming the
 * first one missing, so every field is non-null once an instance exists. The root must be a
 * LinearLayout.
 */
package com.zallalin.waketime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallalin.waketime.R;

public final class ActivityAlarmRingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSnooze;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextView tvAlarmLabel;

  @NonNull
  public final TextView tvCurrentTime;

  private ActivityAlarmRingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSnooze,
      @NonNull Button btnStop, @NonNull LinearLayout buttonContainer,
      @NonNull TextView tvAlarmLabel, @NonNull TextView tvCurrentTime) {
    this.rootView = rootView;
    this.btnSnooze = btnSnooze;
    this.btnStop = btnStop;
    this.buttonContainer = buttonContainer;
    this.tvAlarmLabel = tvAlarmLabel;
    this.tvCurrentTime = tvCurrentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmRingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. A requested attach is then done by
    // hand, and parent must be non-null for it.
    View root = inflater.inflate(R.layout.activity_alarm_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmRingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks to the error path below. Only full success
    // returns from inside the block.
    missingId: {
      id = R.id.btn_snooze;
      Button btnSnooze = ViewBindings.findChildViewById(rootView, id);
      if (btnSnooze == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.tv_alarm_label;
      TextView tvAlarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLabel == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityAlarmRingBinding((LinearLayout) rootView, btnSnooze, btnStop,
          buttonContainer, tvAlarmLabel, tvCurrentTime);
    }
    // For example, a missing btn_stop produces a message ending in "id/btn_stop".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
