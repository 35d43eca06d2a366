package com.zallalin.waketime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallalin.waketime.act.AlarmRingActivity;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.data.AlarmStorage;

/**
 * Receives the broadcasts that AlarmScheduler arms ("alarm_id", "day_of_week") and that a snooze
 * arms ("alarm", "isSnooze"), and opens the ring screen for that alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Alarm alarm = (Alarm) intent.getSerializableExtra("alarm");
        if (alarm == null) {
            int alarmId = intent.getIntExtra("alarm_id", -1);
            for (Alarm stored : AlarmStorage.loadAlarms(context)) {
                if (stored.getId() == alarmId) {
                    alarm = stored;
                }
            }
            // A deleted alarm rings nothing.
            if (alarm == null) return;
            // Each arming fires once, so a repeating alarm is armed again; the slot that fired is
            // now past and moves on a week.
            if (!alarm.getRepeatDays().isEmpty()) {
                AlarmScheduler.scheduleAlarm(context, alarm);
            }
        }

        Intent ring = new Intent(context, AlarmRingActivity.class);
        ring.putExtra("alarm", alarm);
        ring.putExtra("isSnooze", intent.getBooleanExtra("isSnooze", false));
        ring.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(ring);
    }
}
