/*
 * Drives the alarm list with Robolectric the way a user does. It fills in AddAlarmActivity through
 * its time picker, label field, vibrate box and day buttons and saves it, then opens MainActivity
 * and reads or taps the rows of its RecyclerView. Each test checks that three views of the same
 * alarms agree: the list kept by AlarmStorage, the alarms held by the shadow AlarmManager, and the
 * text and icons shown on screen. Exact alarms are granted before every test, so arming is not
 * blocked by that permission.
 */
package com.zallalin.waketime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zallalin.waketime.act.AddAlarmActivity;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The alarm list's jobs, through the main and add screens as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records each alarm set on the real AlarmManager, so the tests can count the armed
     * alarms and read their trigger times and PendingIntents.
     */
    private final ShadowAlarmManager alarmManager =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void grantExactAlarms() {
        // This is a static switch on the shadow, and it is set again before each test so that a
        // test that revokes it cannot leave other tests without exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** Fills the add (or edit) screen and saves it. */
    static void save(AddAlarmActivity screen, int hour, int minute, String label, boolean vibrate,
                     int... dayIds) {
        screen.findViewById(R.id.timeText).performClick();
        // The click on timeText opens a TimePickerDialog; the latest dialog is taken to be that
        // picker, then it is set and confirmed with its positive button, as a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) screen.findViewById(R.id.labelInput)).setText(label);
        ((CheckBox) screen.findViewById(R.id.vibrateCheck)).setChecked(vibrate);
        // Each id is a day toggle; clicking it flips the day on, so passing the same id twice
        // would switch it back off.
        for (int dayId : dayIds) {
            screen.findViewById(dayId).performClick();
        }
        screen.findViewById(R.id.saveButton).performClick();
        // A finishing screen is the sign that the save went through; if the save is rejected the
        // screen stays open and the test fails here.
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens a fresh add screen and saves a non-vibrating alarm, which is the common case for the
     * list tests.
     */
    static void add(int hour, int minute, String label, int... dayIds) {
        save(Robolectric.buildActivity(AddAlarmActivity.class).setup().get(), hour, minute, label,
                false, dayIds);
    }

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // RecyclerView creates no child rows until it is measured and laid out; without this,
        // getChildAt returns null. A 1080 by 1920 area is enough for the rows these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * row is the index among the views on screen, which is the same as the adapter position here
     * because the list is laid out from its top.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void savedAlarmIsStoredListedArmedAndOpensFilledEditor() {
        // Day ids for Monday and Wednesday should be stored as 1 and 3, since repeat days count 0
        // as Sunday.
        save(Robolectric.buildActivity(AddAlarmActivity.class).setup().get(), 6, 45, "Gym", true,
                R.id.checkMon, R.id.checkWed);
        Alarm stored = AlarmStorage.loadAlarms(app).get(0);
        assertEquals(Arrays.asList(6, 45, 1, 3), Arrays.asList(stored.getHour(), stored.getMinute(),
                stored.getRepeatDays().get(0), stored.getRepeatDays().get(1)));
        assertEquals("Gym", stored.getLabel());
        assertTrue(stored.isEnabled() && stored.isVibrate());
        // Two armed alarms for one alarm: the test expects one armed slot for each repeat day,
        // here Monday and Wednesday.
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        assertEquals("06:45", text(list, 0, R.id.timeText));
        assertEquals("Gym", text(list, 0, R.id.labelText));
        assertEquals("Mon, Wed", text(list, 0, R.id.repeatText));

        // Clicking the row should start the editor; the test writes that Intent to a Parcel and
        // reads it back, so the Alarm extra has to survive real serialization rather than being
        // passed by reference.
        list.getChildAt(0).performClick();
        Parcel parcel = Parcel.obtain();
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent edit = Intent.CREATOR.createFromParcel(parcel);
        AddAlarmActivity editor = Robolectric.buildActivity(AddAlarmActivity.class, edit).setup().get();
        // The editor shows the edit title and every saved field, including day toggles that are on
        // for Monday and Wednesday and off for Sunday.
        assertEquals(app.getString(R.string.edit), ((TextView) editor.findViewById(R.id.tv_add)).getText());
        assertEquals("06:45", ((TextView) editor.findViewById(R.id.timeText)).getText().toString());
        assertEquals("Gym", ((EditText) editor.findViewById(R.id.labelInput)).getText().toString());
        assertTrue(((ToggleButton) editor.findViewById(R.id.checkMon)).isChecked());
        assertTrue(((ToggleButton) editor.findViewById(R.id.checkWed)).isChecked());
        assertFalse(((ToggleButton) editor.findViewById(R.id.checkSun)).isChecked());
        assertTrue(((CheckBox) editor.findViewById(R.id.vibrateCheck)).isChecked());
    }

    @Test
    public void editingTheTopRowReplacesThatAlarmOnly() throws Exception {
        add(7, 0, "A");
        // Keeps the two saves at least a few milliseconds apart, so any value read from the clock
        // at save time differs between A and B.
        Thread.sleep(5);
        add(8, 0, "B");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        // The newest alarm is expected at the top of the list, so row 0 is B even though A was
        // saved first.
        assertEquals("B", text(list, 0, R.id.labelText));
        list.getChildAt(0).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        save(Robolectric.buildActivity(AddAlarmActivity.class, edit).setup().get(), 9, 0, "B", false);

        // Storage keeps save order, A then B, and the edit replaced B at index 1 rather than
        // appending a third alarm; the list order and the storage order differ.
        List<Alarm> alarms = AlarmStorage.loadAlarms(app);
        assertEquals(2, alarms.size());
        assertEquals("A", alarms.get(0).getLabel());
        assertEquals(7, alarms.get(0).getHour());
        assertEquals("B", alarms.get(1).getLabel());
        assertEquals(9, alarms.get(1).getHour());
        List<ScheduledAlarm> armed = alarmManager.getScheduledAlarms();
        // Still two armed alarms: re-saving B should disarm its 8:00 slot, leaving one slot for A
        // and one for the new B.
        assertEquals(2, armed.size());
        Calendar nine = Calendar.getInstance();
        for (ScheduledAlarm alarm : armed) {
            nine.setTimeInMillis(alarm.triggerAtTime);
            // The armed alarm whose "alarm_id" extra matches B must fire at hour 9, the edited
            // time, not at 8.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("alarm_id", 0) == alarms.get(1).getId()) {
                assertEquals(9, nine.get(Calendar.HOUR_OF_DAY));
            }
        }
    }

    @Test
    public void switchingAnAlarmOffStoresItDisarmsItAndMutesTheRow() {
        add(6, 30, "Run");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        list.getChildAt(0).findViewById(R.id.enableSwitch).performClick();
        // The switch's work may be posted to the main looper, so the looper is drained before
        // storage and the shadow AlarmManager are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AlarmStorage.loadAlarms(app).get(0).isEnabled());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
        list = list(main);
        ImageView edit = list.getChildAt(0).findViewById(R.id.editButton);
        // A disabled row shows the greyed edit icon, which the shadow drawable identifies by the
        // resource it was created from.
        assertEquals(R.drawable.img_edit_false, shadowOf(edit.getDrawable()).getCreatedFromResId());
        // An alarm with no repeat days is shown as Once.
        assertEquals("Once", text(list, 0, R.id.repeatText));
    }

    @Test
    public void deletingFromTheRowRemovesAndDisarmsTheAlarm() {
        add(5, 0, "Early");
        add(6, 0, "Late");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = list(main);
        // The label of the row that stays is read before the delete, since row 0 is deleted and
        // the rows shift afterwards.
        String kept = text(list, 1, R.id.labelText);
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting asks for confirmation first; only the positive button removes the alarm.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Alarm> alarms = AlarmStorage.loadAlarms(app);
        assertEquals(1, alarms.size());
        assertEquals(kept, alarms.get(0).getLabel());
        // The remaining alarm keeps its one armed slot, so the delete disarmed only the alarm it
        // removed.
        assertEquals(1, alarmManager.getScheduledAlarms().size());
    }
}
