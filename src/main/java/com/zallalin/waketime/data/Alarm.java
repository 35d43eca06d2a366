package com.zallalin.waketime.data;

import java.io.Serializable;
import java.util.List;

/**
 * One alarm. It travels as the Serializable "alarm" intent extra, and AlarmStorage keeps a list
 * of them as JSON through Gson. Repeat days run from 0 = Sunday to 6 = Saturday; an empty list is
 * a one-shot alarm.
 */
public class Alarm implements Serializable {
    private final int id;
    private final int hour;
    private final int minute;
    private boolean enabled;
    private final List<Integer> repeatDays;
    private final String label;
    private final String ringtoneUri;
    private final boolean vibrate;
    private final long creatTime;

    public Alarm(int id, int hour, int minute, boolean enabled, List<Integer> repeatDays,
                 String label, String ringtoneUri, boolean vibrate, long creatTime) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.enabled = enabled;
        this.repeatDays = repeatDays;
        this.label = label;
        this.ringtoneUri = ringtoneUri;
        this.vibrate = vibrate;
        this.creatTime = creatTime;
    }

    public int getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Integer> getRepeatDays() {
        return repeatDays;
    }

    public String getLabel() {
        return label;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public long getCreatTime() {
        return creatTime;
    }
}
