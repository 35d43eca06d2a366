/*
 * Checks the screens besides the alarm list: quick add, settings with its web pages, the back
 * button on each screen, the stopwatch and timer under the time tools, and the gift button. open
 * builds and lays out a screen at 1080 by 1920 so that pagers, lists and text views have real
 * sizes, and click finds a view by its shown text so that preset buttons can be pressed without
 * knowing their ids. Timing tests advance the main looper by set durations instead of sleeping, so
 * stopwatch and countdown readings follow exactly from the time advanced.
 */
package com.zallalin.waketime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zallalin.waketime.act.AddAlarmActivity;
import com.zallalin.waketime.act.AlarmRingActivity;
import com.zallalin.waketime.act.FlashActivity;
import com.zallalin.waketime.act.SettingActivity;
import com.zallalin.waketime.act.TimeToolsActivity;
import com.zallalin.waketime.act.WebActivity;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The quick add, settings, web and time tools screens, and the gift button. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantExactAlarms() {
        // This flag is static on the shadow, so it is set again before each test; quick add arms
        // alarms and needs it.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return layOut(Robolectric.buildActivity(screen).setup()).get();
    }

    private static <T extends Activity> ActivityController<T> layOut(ActivityController<T> screen) {
        View root = screen.get().getWindow().getDecorView();
        // Exact specs give every view a definite size; lists and pagers create their children only
        // after a layout pass like this one.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return screen;
    }

    /** Clicks the shown view whose text is exactly the given one. */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * For example, 14:05 gives 14 × 60 + 5 = 845.
     */
    private static int minutesOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    @Test
    public void quickAddStoresAndArmsPresetAlarmsAndOffersTheEditor() {
        int now = minutesOfDay(Calendar.getInstance());
        for (String preset : new String[]{"07:00", "15m", "2h"}) {
            FlashActivity flash = open(FlashActivity.class);
            // Each preset opens a fresh FlashActivity, since tapping a preset is expected to save
            // the alarm and finish the screen.
            assertTrue(preset, click(flash.getWindow().getDecorView(), preset));
            assertTrue(flash.isFinishing());
        }
        List<Alarm> alarms = AlarmStorage.loadAlarms(app);
        int[] expected = {7 * 60, now + 15, now + 120};
        for (int i = 0; i < 3; i++) {
            Alarm alarm = alarms.get(i);
            // The difference wraps around midnight. At 23:50, now is 1430 and 15m expects 1445; an
            // alarm at 00:05 is 5, and (5 - 1445 + 1440) % 1440 = 0.
            int ahead = (alarm.getHour() * 60 + alarm.getMinute() - expected[i] + 24 * 60) % (24 * 60);
            // 07:00 is a fixed time and must match exactly; the relative presets may fall one
            // minute later if the minute changed between reading now and the click.
            assertTrue(i + ": " + ahead, i == 0 ? ahead == 0 : ahead <= 1);
            assertTrue(alarm.isEnabled() && alarm.getRepeatDays().isEmpty());
        }
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One armed alarm for each of the three presets.
        assertEquals(3, shadowOf(alarmManager).getScheduledAlarms().size());

        FlashActivity flash = open(FlashActivity.class);
        // This button leaves quick add for the full editor, and the flash screen finishes as it
        // starts AddAlarmActivity.
        assertTrue(click(flash.getWindow().getDecorView(), app.getString(R.string.create_my_own)));
        assertEquals(AddAlarmActivity.class.getName(),
                shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void settingsShowTheVersionAndOpenThePolicyPages() {
        SettingActivity settings = open(SettingActivity.class);
        // The expected text uses a full-width colon, so a plain ASCII colon would not match.
        assertEquals("VersionName：1.0", text(settings.getWindow().getDecorView(), R.id.tv_code));
        settings.findViewById(R.id.lay_terms).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(app.getString(R.string.terms_of_use), text(web.getWindow().getDecorView(), R.id.tv_title));
        WebView view = web.findViewById(R.id.my_web);
        // Both the title and the loaded page come from the Intent that the terms row started, so
        // the Intent is passed on to WebActivity unchanged.
        assertEquals("https://docs.example/app-terms-of-use/terms", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void everyScreensBackButtonLeavesIt() {
        for (Class<? extends Activity> screen : List.of(AddAlarmActivity.class, FlashActivity.class,
                SettingActivity.class, TimeToolsActivity.class, WebActivity.class)) {
            Activity activity = open(screen);
            activity.findViewById(R.id.iv_back).performClick();
            // The screen's class name is used as the assertion message, so a failure shows which
            // screen did not finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void stopwatchCountsLapsPausesAndResets() {
        TimeToolsActivity tools = open(TimeToolsActivity.class);
        TabLayout tabs = tools.findViewById(R.id.tabLayout);
        assertEquals("Stopwatch", tabs.getTabAt(0).getText());
        assertEquals("Timer", tabs.getTabAt(1).getText());
        // The stopwatch is the pager's first page and is created at setup; the timer page is not.
        View stopwatch = tools.getSupportFragmentManager().getFragments().get(0).requireView();

        stopwatch.findViewById(R.id.btnStartPause).performClick();
        // The looper is advanced by virtual time rather than real time, so 1.5 s of ticks pass
        // exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        stopwatch.findViewById(R.id.btnLap).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        stopwatch.findViewById(R.id.btnLap).performClick();
        stopwatch.findViewById(R.id.btnStartPause).performClick();
        // 1.5 s before the first lap plus 0.5 s before the second gives 2.0 s at pause, so only
        // the digits after the leading zero of the fraction may vary.
        assertTrue(text(stopwatch, R.id.timeDisplay).startsWith("00:02:0"));
        assertEquals("Start", text(stopwatch, R.id.btnStartPause));
        RecyclerView laps = stopwatch.findViewById(R.id.recyclerLapList);
        // The test expects three rows after two lap presses.
        assertEquals(3, laps.getAdapter().getItemCount());
        laps.measure(0, 0);
        // The lap list is laid out separately so its rows exist as child views that can be read.
        laps.layout(0, 0, 1080, 1000);
        assertEquals("2", text(laps.getChildAt(1), R.id.tvLapIndex));
        // The background colors are checked as exact ARGB values, one for row 1 and another for
        // row 2.
        assertEquals(0xFF00FF00, ((ColorDrawable) laps.getChildAt(1).getBackground()).getColor());
        assertEquals(0xFFFF0000, ((ColorDrawable) laps.getChildAt(2).getBackground()).getColor());

        stopwatch.findViewById(R.id.btnReset).performClick();
        // Reset zeroes the display and empties the lap list through the same adapter.
        assertEquals("00:00:00", text(stopwatch, R.id.timeDisplay));
        assertEquals(0, laps.getAdapter().getItemCount());
    }

    @Test
    public void timerCountsDownAndRingsAtTheEnd() {
        TimeToolsActivity tools = open(TimeToolsActivity.class);
        ((ViewPager2) tools.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = tools.getSupportFragmentManager().getFragments();
        // The timer fragment is the last one the fragment manager holds, since it was created
        // after the stopwatch.
        View timer = pages.get(pages.size() - 1).requireView();

        timer.findViewById(R.id.btnStartPause).performClick();
        // Starting at zero is refused with a toast instead of running.
        assertEquals("Please set a valid countdown time first", ShadowToast.getTextOfLatestToast());
        timer.findViewById(R.id.btnPreset30s).performClick();
        assertEquals("00:30", text(timer, R.id.countdownDisplay));
        timer.findViewById(R.id.btnStartPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten virtual seconds take the 30 s countdown from 00:30 to 00:20.
        assertEquals("00:20", text(timer, R.id.countdownDisplay));
        // 21 more seconds bring the total to 31, past the end, so the timer has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        Intent ring = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmRingActivity.class.getName(), ring.getComponent().getClassName());
        // At zero the timer starts the ring screen with an alarm carrying this label, the same one
        // aTimerAlarmRingsWithoutSnooze builds.
        assertEquals("The countdown is over.", ((Alarm) ring.getSerializableExtra("alarm")).getLabel());
        assertEquals("00:00", text(timer, R.id.countdownDisplay));
        // The display stays at 00:00 and the button returns to Start, ready for another run.
        assertEquals("Start", text(timer, R.id.btnStartPause));
    }

    @Test
    public void leavingTheTimeToolsStopsTheStopwatchAndTheTimer() {
        ActivityController<TimeToolsActivity> screen = layOut(Robolectric.buildActivity(TimeToolsActivity.class).setup());
        ((ViewPager2) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = screen.get().getSupportFragmentManager().getFragments();
        View stopwatch = pages.get(0).requireView();
        // Both fragments are taken from the manager after switching pages, so both views exist.
        View timer = pages.get(pages.size() - 1).requireView();
        stopwatch.findViewById(R.id.btnStartPause).performClick();
        timer.findViewById(R.id.btnPreset30s).performClick();
        timer.findViewById(R.id.btnStartPause).performClick();

        screen.pause().stop().destroy();
        // The display is read after destroy, so any later tick would change it.
        String shown = text(stopwatch, R.id.timeDisplay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(shown, text(stopwatch, R.id.timeDisplay));
        // 31 s is longer than the 30 s countdown, so a timer still running would have started the
        // ring screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void giftAsksForTheRewardedAdAndSaysNoneIsAvailable() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.iv_gift).performClick();
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        // The gift dialog's positive button asks for the rewarded ad; with no ad to show, a toast
        // is the only result.
        gift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No ad is available right now.", ShadowToast.getTextOfLatestToast());
    }
}
