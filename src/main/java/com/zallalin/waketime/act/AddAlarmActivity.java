/*
 * Builds a new alarm or edits an existing one from a time picker, seven day toggles, a label and a
 * vibrate box, then schedules it and writes it back to storage. An Alarm passed as the "alarm"
 * extra puts the screen in edit mode and fills every field from it; without it, the time starts at
 * the current clock. On save, any old schedule is cancelled and a new Alarm is built, keeping the
 * old id and creation time when editing. It is then scheduled, and the stored list is reloaded,
 * updated by id or appended to, and saved. Every exit goes through finish, which also requests an
 * interstitial ad.
 */
package com.zallalin.waketime.act;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zallalin.waketime.R;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.data.AlarmStorage;
import com.zallalin.waketime.manger.AdsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class AddAlarmActivity extends BaseActivity {

    private TextView timeText,tv_add;
    private Button saveButton;
    /**
     * The index is the day number stored in repeatDays, 0 for Sunday through 6 for Saturday, as
     * bound in onCreate; both the edit branch and saveAlarm depend on this order.
     */
    private ToggleButton[] toggleDay = new ToggleButton[7];
    private EditText labelInput;
    private CheckBox vibrateCheck;

    /**
     * Selected time in 24-hour form; the 7:00 default is always replaced in onCreate, either by
     * the edited alarm or by the current clock.
     */
    private int hour = 7;
    private int minute = 0;
    /**
     * Only copied from an edited alarm and passed through on save; nothing on this screen changes
     * it, so a new alarm stores an empty string.
     */
    private String ringtoneUri = "";

    private Alarm editAlarm = null;
    private int editPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm);

        tv_add = findViewById(R.id.tv_add);
        timeText = findViewById(R.id.timeText);
        labelInput = findViewById(R.id.labelInput);
        vibrateCheck = findViewById(R.id.vibrateCheck);
        saveButton = findViewById(R.id.saveButton);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        toggleDay[0] = findViewById(R.id.checkSun);
        toggleDay[1] = findViewById(R.id.checkMon);
        toggleDay[2] = findViewById(R.id.checkTue);
        toggleDay[3] = findViewById(R.id.checkWed);
        toggleDay[4] = findViewById(R.id.checkThu);
        toggleDay[5] = findViewById(R.id.checkFri);
        toggleDay[6] = findViewById(R.id.checkSat);

        timeText.setOnClickListener(v -> showTimePicker());

        // A non-null extra means edit mode; saveAlarm checks the same field again to choose
        // between replacing and appending.
        editAlarm = (Alarm) getIntent().getSerializableExtra("alarm");
        editPosition = getIntent().getIntExtra("position", -1);

        if (editAlarm != null) {
            // 编辑已有闹钟
            tv_add.setText(getString(R.string.edit));
            hour = editAlarm.getHour();
            minute = editAlarm.getMinute();
            ringtoneUri = editAlarm.getRingtoneUri();

            labelInput.setText(editAlarm.getLabel());
            vibrateCheck.setChecked(editAlarm.isVibrate());

            // Each stored day number indexes toggleDay directly, so the values must lie in 0..6.
            for (int day : editAlarm.getRepeatDays()) {
                toggleDay[day].setChecked(true);
            }
        } else {
            // 新建闹钟，默认当前时间
            tv_add.setText(getString(R.string.add));
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }

        // %02d pads both parts, so hour 7 and minute 5 show as 07:05.
        timeText.setText(String.format("%02d:%02d", hour, minute));

        saveButton.setOnClickListener(v -> saveAlarm());
    }

    private void showTimePicker() {
        // The lambda parameter minute shadows the field, hence this.minute; the dialog opens on
        // the current selection in 24-hour mode.
        new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            hour = hourOfDay;
            this.minute = minute;
            timeText.setText(String.format("%02d:%02d", hourOfDay, minute));
        }, hour, minute, true).show();
    }

    private void saveAlarm() {
        // Collects the index of every checked toggle, so Mon and Fri give [1, 5]; if none is
        // checked, an empty list is saved.
        List<Integer> repeatDays = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (toggleDay[i].isChecked()) {
                repeatDays.add(i);
            }
        }

        // 先取消旧闹钟
        if (editAlarm != null) {
            // Cancels using the unchanged alarm, so whatever was registered for its previous time
            // and days is removed before the same id is scheduled again.
            AlarmScheduler.cancelAlarm(this, editAlarm);
        }

        Alarm alarm;
        if (editAlarm != null) {
            // 修改已有闹钟，保留 id、启用状态和创建时间，更新其余字段
            alarm = new Alarm(editAlarm.getId(), hour, minute, editAlarm.isEnabled(), repeatDays,
                    labelInput.getText().toString(), ringtoneUri, vibrateCheck.isChecked(),editAlarm.getCreatTime());
        } else {
            // 新建闹钟，生成随机正数 id，创建时间为当前时间
            int newId = Math.abs(UUID.randomUUID().hashCode()) & 0x0FFFFFFF; // 保证正数且较短
            // The mask keeps only the low 28 bits, so the id falls in 0..268435455 even when
            // Math.abs returns a negative value; the creation time is the moment of saving.
            alarm = new Alarm(newId, hour, minute, true, repeatDays,
                    labelInput.getText().toString(), ringtoneUri, vibrateCheck.isChecked(), System.currentTimeMillis());
        }

        // Saving always leaves the alarm enabled, even an edited one that was switched off,
        // because this overwrites the copied enabled flag.
        alarm.setEnabled(true);

        // 已调度则先取消再设置
        if (AlarmScheduler.isAlarmScheduled(this, alarm)) {
            AlarmScheduler.cancelAlarm(this, alarm);
        }
        // The alarm is scheduled before storage is written, so the list on disk describes an alarm
        // that is already registered.
        AlarmScheduler.scheduleAlarm(this, alarm);

        // Reloads the full stored list on each save rather than keeping a copy in memory, so
        // entries changed elsewhere are kept.
        List<Alarm> alarms = AlarmStorage.loadAlarms(this);
        if (editAlarm != null) {
            // The stored alarm with the same id is replaced: editPosition indexes the caller's
            // sorted list, not the stored order.
            for (int i = 0; i < alarms.size(); i++) {
                if (alarms.get(i).getId() == alarm.getId()) {
                    alarms.set(i, alarm);
                }
            }
        } else {
            alarms.add(alarm);
        }
        AlarmStorage.saveAlarms(this, alarms);
        finish();
    }

    @Override
    public void finish() {
        // The back arrow and a finished save both end up here, so each exit requests an ad once
        // the activity is marked as finishing.
        super.finish();
        AdsManager.showInterstitialAd(this);
    }
}
