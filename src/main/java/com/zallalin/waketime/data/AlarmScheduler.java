/*
 * Turns a stored Alarm into exact wake-up broadcasts through AlarmManager and later cancels, looks
 * up or disables them. A repeating alarm gets one broadcast slot per repeat day, and an alarm with
 * no repeat days gets a single slot. Every broadcast targets AlarmReceiver through a PendingIntent
 * from createPendingIntent, whose request code alarmId * 10 + dayOfWeek is the key. scheduleAlarm,
 * cancelAlarm, stopSingleAlarm and isAlarmScheduled must rebuild that key the same way to reach
 * the same slot. Day numbers use the app's scheme of 0 for Sunday through 6 for Saturday, and a
 * one-time alarm passes 0. stopSingleAlarm also writes the disabled state back through
 * AlarmStorage.
 */
package com.zallalin.waketime.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.zallalin.waketime.receiver.AlarmReceiver;

import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {

    /**
     * A disabled alarm is skipped entirely. Each setExactAndAllowWhileIdle call sets a one-shot
     * alarm, and setting a PendingIntent that matches an existing one replaces the earlier alarm
     * in that slot.
     */
    public static void scheduleAlarm(Context context, Alarm alarm) {
        if (!alarm.isEnabled()) return;

        // 🔹 获取 AlarmManager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

// 🔒 检查精确闹钟权限（仅 Android 12+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Without exact-alarm access on Android 12 and later, the method shows the settings
            // dialog and schedules nothing, not even the slots for other days.
            if (!alarmManager.canScheduleExactAlarms()) {
                // 没有权限，提示用户去开启
                showExactAlarmPermissionDialog(context);
                return;
            }
        }

        // A null or empty list selects the one-time branch below.
        List<Integer> repeatDays = alarm.getRepeatDays();

        try {
            if (repeatDays != null && !repeatDays.isEmpty()) {
                for (int dayOfWeek : repeatDays) {
                    Calendar calendar = Calendar.getInstance();
                    // The Calendar starts at the current moment, and setting DAY_OF_WEEK moves it
                    // within the current calendar week. For example, with now at Wednesday 10:00
                    // and day 1 at 07:00, this gives Monday of this week, which is already past,
                    // so the next step pushes it to the following Monday.
                    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeekToCalendar(dayOfWeek));
                    calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                    calendar.set(Calendar.MINUTE, alarm.getMinute());
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    // The comparison uses <=, so a time exactly equal to now also moves forward
                    // and never fires immediately.
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    }

                    // Each day gets its own slot, so a Monday-and-Friday alarm has id*10+1 and
                    // id*10+5 set independently.
                    PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), dayOfWeek);

                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            calendar.getTimeInMillis(),
                            pendingIntent
                    );
                }
            } else {
                // Today at the alarm's hour and minute. For example, at 23:30 an alarm for 07:00
                // is already past and moves to 07:00 tomorrow.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
                calendar.set(Calendar.MINUTE, alarm.getMinute());
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                }

                // Day 0 gives request code alarmId * 10, the same slot that cancelAlarm and
                // stopSingleAlarm rebuild for a one-time alarm.
                PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), 0);

                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis(),
                        pendingIntent
                );
            }
        } catch (SecurityException e) {
            // If the system still refuses an exact alarm, the error is logged and a toast shown.
            // Slots already set earlier in the day loop stay scheduled.
            e.printStackTrace();
            Toast.makeText(context, "Permission required to schedule exact alarms.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Offers a button to the system screen where the user grants exact-alarm access. Cancel only
     * dismisses the dialog.
     */
    private static void showExactAlarmPermissionDialog(Context context) {
        new android.app.AlertDialog.Builder(context)
                .setTitle("Permission Required")
                .setMessage("To schedule exact alarms, please allow this app to use exact alarm permission in system settings.")
                .setPositiveButton("Go to Settings", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof android.app.Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Rebuilds the slots from the alarm's current repeat days. It must be given the day list that
     * was actually scheduled, because slots for days no longer in the list are not touched.
     */
    public static void cancelAlarm(Context context, Alarm alarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> repeatDays = alarm.getRepeatDays();

        if (repeatDays != null && !repeatDays.isEmpty()) {
            for (int dayOfWeek : repeatDays) {
                PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), dayOfWeek);
                alarmManager.cancel(pendingIntent);
            }
        } else {
            PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), 0);
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Acts only on one-time alarms, and repeating alarms are left scheduled. It disables the
     * passed object and the stored copy with the same id, then saves the whole list. If no stored
     * alarm has that id, nothing is saved.
     */
    public static void stopSingleAlarm(Context context, Alarm alarm) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Integer> repeatDays = alarm.getRepeatDays();

        if (repeatDays == null || repeatDays.isEmpty()) {
            // 非重复闹钟，停止后取消，并更新为“已关闭”；重复闹钟不做处理
            PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(),0);
            alarmManager.cancel(pendingIntent);

            alarm.setEnabled(false);
            List<Alarm> alarms = AlarmStorage.loadAlarms(context);
            for (int i = 0; i < alarms.size(); i++) {
                Alarm existingAlarm = alarms.get(i);
                if (alarm.getId() == existingAlarm.getId()) {
                    existingAlarm.setEnabled(false);
                    // Saving happens on the first id match and the method then returns, so only
                    // that stored entry is changed.
                    AlarmStorage.saveAlarms(context, alarms);
                    return;
                }
            }
        }
    }


    private static PendingIntent createPendingIntent(Context context, int alarmId, int dayOfWeek) {
        // FLAG_UPDATE_CURRENT makes an existing slot take the new intent's extras instead of
        // keeping old ones.
        return createPendingIntent(context, alarmId, dayOfWeek, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** With FLAG_NO_CREATE this only looks a slot up, and gives null when none exists. */
    private static PendingIntent createPendingIntent(Context context, int alarmId, int dayOfWeek, int flag) {
        // PendingIntent matching ignores extras, so only the request code separates slots. The
        // extras only tell the receiver which alarm and day fired.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("alarm_id", alarmId);
        intent.putExtra("day_of_week", dayOfWeek);

        // For example, alarm id 3 on day 2 gives request code 32. FLAG_IMMUTABLE is always added
        // because Android 12 and later require mutability to be declared.
        return PendingIntent.getBroadcast(
                context,
                alarmId * 10 + dayOfWeek,
                intent,
                flag | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * FLAG_NO_CREATE only looks slots up and creates none. For a repeating alarm, the result is
     * true as soon as any one day's slot exists, not only when every day's slot does.
     */
    public static boolean isAlarmScheduled(Context context, Alarm alarm) {
        List<Integer> repeatDays = alarm.getRepeatDays();

        if (repeatDays != null && !repeatDays.isEmpty()) {
            for (int dayOfWeek : repeatDays) {
                PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), dayOfWeek, PendingIntent.FLAG_NO_CREATE);
                if (pendingIntent != null) {
                    return true;
                }
            }
            return false;
        } else {
            PendingIntent pendingIntent = createPendingIntent(context, alarm.getId(), 0, PendingIntent.FLAG_NO_CREATE);
            return pendingIntent != null;
        }
    }

    /**
     * Maps app day numbers onto Calendar constants, which run from SUNDAY = 1 to SATURDAY = 7. So
     * 0 gives 1 and 3 (Wednesday) gives 4. Input outside 0–6 is passed on unchecked.
     */
    private static int dayOfWeekToCalendar(int appDayOfWeek) {
        return appDayOfWeek == 0 ? Calendar.SUNDAY : appDayOfWeek + 1;
    }
}
