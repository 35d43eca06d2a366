/*
 * Covers what happens around an alarm firing. storeAndArm saves a single alarm set to the current
 * hour and minute, replacing anything stored before, and arms it through AlarmScheduler; fire
 * sends the earliest armed PendingIntent and returns the activity the broadcast starts. The ring
 * helpers open AlarmRingActivity for an Intent or an Alarm so the tests can press snooze or stop
 * and then inspect storage and the shadow AlarmManager. Trigger times are compared with a two
 * minute tolerance, since the alarm's minute is read a little before the scheduler runs.
 */
package com.zallalin.waketime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.zallalin.waketime.act.AlarmRingActivity;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.data.AlarmStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Arming, firing, ringing, snoozing and stopping alarms. */
@RunWith(RobolectricTestRunner.class)
public class RingTest {
    private static final long MINUTE = 60_000L;
    /**
     * One day is 24 × 60 × 60,000 = 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * MINUTE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarmManager =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void grantExactAlarmsAndServeTheAlarmSound() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // ShadowMediaPlayer only plays sources it has been told about; this registers the default
        // alarm sound as 60 seconds long with no preparation delay, so the ring screen can start
        // playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new MediaInfo(60_000, 0));
    }

    /** A stored, armed alarm at this very minute. */
    private Alarm storeAndArm(int id, String label, Integer... days) {
        Calendar now = Calendar.getInstance();
        // The slot is the current hour and minute, which has already begun, so the scheduler is
        // expected to move it forward rather than fire it now.
        Alarm alarm = new Alarm(id, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true,
                new ArrayList<>(Arrays.asList(days)), label, "", false, now.getTimeInMillis());
        // Storage is replaced with this one alarm, but alarms armed earlier in the test stay armed
        // because nothing cancels them.
        AlarmStorage.saveAlarms(app, new ArrayList<>(List.of(alarm)));
        AlarmScheduler.scheduleAlarm(app, alarm);
        return alarm;
    }

    /** Fires the only armed alarm and returns the screen that it starts, or null. */
    private Intent fire() throws Exception {
        // getNextScheduledAlarm also removes the alarm from the shadow's list, so a later call
        // returns whatever was armed after it, such as a re-arm or a snooze.
        ScheduledAlarm armed = alarmManager.getNextScheduledAlarm();
        armed.operation.send();
        // The broadcast reaches AlarmReceiver only when the main looper runs, and only then can
        // the receiver start an activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the receiver starts nothing, for example when the alarm is no longer
        // stored.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Within the minute that the alarm's time was taken from. */
    private static boolean near(long expected, long ahead) {
        // For example, an alarm armed for the current minute tomorrow, read 30 seconds into that
        // minute, is about DAY minus 30 seconds ahead, which is well within the two minute
        // tolerance.
        return Math.abs(ahead - expected) < 2 * MINUTE;
    }

    private static String label(Activity ring) {
        return ((TextView) ring.findViewById(R.id.tv_alarm_label)).getText().toString();
    }

    private Activity ring(Intent intent) {
        return Robolectric.buildActivity(AlarmRingActivity.class, intent).setup().get();
    }

    private Activity ring(Alarm alarm) {
        return ring(new Intent(app, AlarmRingActivity.class).putExtra("alarm", alarm));
    }

    @Test
    public void passedSlotsMoveOnAWeekForRepeatDaysAndADayForOneShots() {
        long now = System.currentTimeMillis();
        // Calendar counts Sunday as 1, so subtracting 1 gives the 0 = Sunday numbering that repeat
        // days use.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        storeAndArm(3, "Weekly", today, (today + 1) % 7);
        storeAndArm(4, "Once");
        for (ScheduledAlarm armed : alarmManager.getScheduledAlarms()) {
            int code = shadowOf(armed.operation).getRequestCode();
            // The test expects request code 30 + today for alarm 3's slot today, and that slot,
            // being already underway, is moved to the same day next week; tomorrow's slot and the
            // one-shot are both about a day ahead.
            long expected = code == 30 + today ? 7 * DAY : DAY;
            long ahead = armed.triggerAtTime - now;
            assertTrue(code + " is " + ahead, near(expected, ahead));
        }
        // Three in all: two weekly slots from alarm 3 plus the one-shot, which stays armed even
        // though storeAndArm replaced the stored list.
        assertEquals(3, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void disabledOrUngrantedAlarmsAreNotArmed() {
        Alarm off = storeAndArm(5, "Off");
        AlarmScheduler.cancelAlarm(app, off);
        off.setEnabled(false);
        // A disabled alarm must not be armed even when scheduleAlarm is called for it directly.
        AlarmScheduler.scheduleAlarm(app, off);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The permission dialog needs an Activity to show on, so MainActivity is opened to serve
        // as the scheduling context.
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        off.setEnabled(true);
        AlarmScheduler.scheduleAlarm(screen, off);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Without the exact alarm permission nothing is armed, and the user sees a dialog that
        // names the missing permission.
        assertTrue(message.getText().toString().contains("exact alarm permission"));
    }

    @Test
    public void firingAStoredRepeatingAlarmRingsItAndArmsItAWeekLater() throws Exception {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        storeAndArm(6, "Gym", today);
        Intent started = fire();
        // A receiver has no task of its own, so the ring activity has to be started with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Gym", label(ring(started)));
        // fire consumed the original alarm, so the next one in the shadow's list is the re-arm,
        // about one week ahead.
        long ahead = alarmManager.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        assertTrue(near(7 * DAY, ahead));
    }

    @Test
    public void aDeletedAlarmRingsNothing() throws Exception {
        storeAndArm(7, "Gone");
        // Emptying storage while the alarm is still armed means the receiver finds no alarm with
        // that id.
        AlarmStorage.saveAlarms(app, new ArrayList<>());
        assertNull(fire());
    }

    @Test
    public void snoozeRingsAgainFiveMinutesLaterMarkedSnoozed() throws Exception {
        Activity ringing = ring(storeAndArm(8, "Nap"));
        // Removes the alarm armed by storeAndArm, so the one peeked at and fired below is the
        // snooze.
        alarmManager.getNextScheduledAlarm();
        long now = System.currentTimeMillis();
        ringing.findViewById(R.id.btn_snooze).performClick();
        assertTrue(ringing.isFinishing());
        // peek leaves the snooze armed so that fire can still send it.
        long ahead = alarmManager.peekNextScheduledAlarm().triggerAtTime - now;
        // The snooze is armed five minutes out; the window up to six minutes allows for time
        // passing during the click.
        assertTrue(ahead >= 5 * MINUTE && ahead < 6 * MINUTE);
        assertEquals("Snoozed: Nap", label(ring(fire())));
    }

    @Test
    public void stopSwitchesOffAOneShotAlarmButLeavesARepeatingOne() {
        Activity ringing = ring(storeAndArm(9, "Once"));
        ringing.findViewById(R.id.btn_stop).performClick();
        assertTrue(ringing.isFinishing());
        assertFalse(AlarmStorage.loadAlarms(app).get(0).isEnabled());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());

        // A daily alarm has seven repeat days; stop leaves it enabled with all seven slots armed.
        // storeAndArm replaced the list, so index 0 is this alarm.
        ring(storeAndArm(10, "Daily", 0, 1, 2, 3, 4, 5, 6)).findViewById(R.id.btn_stop).performClick();
        assertTrue(AlarmStorage.loadAlarms(app).get(0).isEnabled());
        assertEquals(7, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void aTimerAlarmRingsWithoutSnooze() {
        // A countdown alarm is built with id -1 and is never stored or armed; it is created with
        // vibrate on.
        Alarm timer = new Alarm(-1, 0, 0, true, new ArrayList<>(), "The countdown is over.", "", true, 0);
        Activity ringing = ring(timer);
        assertEquals(View.GONE, ringing.findViewById(R.id.btn_snooze).getVisibility());
        // With vibrate set, the ring screen starts the vibrator, and snooze is hidden for this
        // alarm.
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void theListArmsAnEnabledAlarmWhoseScheduleIsMissing() {
        // Stored and enabled but never armed, as after alarms are lost.
        Alarm lost = new Alarm(11, 6, 0, true, new ArrayList<>(), "Lost", "", false, 0);
        AlarmStorage.saveAlarms(app, new ArrayList<>(List.of(lost)));
        // isAlarmScheduled is expected to be false before and true after MainActivity opens, which
        // shows that opening the list arms enabled alarms that are missing.
        assertFalse(AlarmScheduler.isAlarmScheduled(app, lost));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AlarmScheduler.isAlarmScheduled(app, lost));
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }

    @Test
    public void theRingtoneRingsWhenTheAlarmSoundWillNotPlay() {
        // Makes the alarm sound fail to load with an IOException while the default ringtone is
        // playable, so playback has to fall back to the ringtone.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new IOException("missing"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new MediaInfo(60_000, 0));
        // The player is read from the activity's private mediaPlayer field by reflection, as the
        // screen exposes no other way to reach it.
        MediaPlayer player = ReflectionHelpers.getField(ring(storeAndArm(12, "Quiet")), "mediaPlayer");
        assertTrue(player.isPlaying());
    }

    @Test
    public void theClockStopsOnceTheRingScreenCloses() {
        Intent intent = new Intent(app, AlarmRingActivity.class).putExtra("alarm", storeAndArm(13, "Tick"));
        ActivityController<AlarmRingActivity> ringing = Robolectric.buildActivity(AlarmRingActivity.class, intent).setup();
        TextView clock = ringing.get().findViewById(R.id.tv_current_time);
        ringing.get().findViewById(R.id.btn_stop).performClick();
        ringing.pause().stop().destroy();
        // The clock's text is cleared after the screen is destroyed; if its updates were still
        // running, advancing two seconds would write the time back.
        clock.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", clock.getText().toString());
    }
}
