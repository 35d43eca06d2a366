/*
 * A countdown screen where a duration is picked from four presets or a TimePickerDialog and
 * counted down by an Android CountDownTimer that redraws mm:ss once per tick. The chosen duration
 * is kept in totalTimeInMillis and the remainder in timeLeftInMillis. Pausing cancels the timer
 * but keeps the remainder, so the next start builds a new CountDownTimer from it, while reset
 * restores the full duration. On finish it builds an Alarm and launches AlarmRingActivity with it.
 * Duration controls are disabled while counting, and the start/pause colour follows that state.
 */
package com.zallalin.waketime.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zallalin.waketime.R;
import com.zallalin.waketime.act.AlarmRingActivity;
import com.zallalin.waketime.data.Alarm;

import java.util.ArrayList;

public class TimerFragment extends Fragment {
    private Button btnStartPause, btnReset, btnPickTime;
    private Button btnPreset30s, btnPreset1m, btnPreset3m, btnPreset5m;
    private TextView countdownDisplay;
    private CountDownTimer countDownTimer;
    private boolean isRunning = false;
    /**
     * Remaining time, refreshed on each tick and used as the length of the next CountDownTimer.
     */
    private long timeLeftInMillis = 0;
    /**
     * Last chosen duration, which reset returns to.
     */
    private long totalTimeInMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timer, container, false);

        countdownDisplay = view.findViewById(R.id.countdownDisplay);
        btnPickTime = view.findViewById(R.id.btnPickTime);
        btnStartPause = view.findViewById(R.id.btnStartPause);
        btnReset = view.findViewById(R.id.btnReset);

        btnPreset30s = view.findViewById(R.id.btnPreset30s);
        btnPreset1m = view.findViewById(R.id.btnPreset1m);
        btnPreset3m = view.findViewById(R.id.btnPreset3m);
        btnPreset5m = view.findViewById(R.id.btnPreset5m);

        // Preset arguments are in seconds.
        btnPreset30s.setOnClickListener(v -> setTimePreset(30));
        btnPreset1m.setOnClickListener(v -> setTimePreset(60));
        btnPreset3m.setOnClickListener(v -> setTimePreset(180));
        btnPreset5m.setOnClickListener(v -> setTimePreset(300));

        btnPickTime.setOnClickListener(v -> openTimePicker());

        btnStartPause.setOnClickListener(v -> {
            if (isRunning) {
                pauseTimer();
            } else {
                startTimer();
            }
        });

        btnReset.setOnClickListener(v -> resetTimer());

        return view;
    }

    private void openTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                getContext(),
                (view, hourOfDay, minute) -> {
                    // The picked clock time is read as a duration: 1:30 gives 5400 s. In 24-hour
                    // mode the longest is 23:59, which is 86340 s.
                    int timeInSeconds = (hourOfDay * 3600) + (minute * 60);
                    setTimePreset(timeInSeconds);
                },
                0, 0, true
        );
        timePickerDialog.show();
    }

    private void setTimePreset(int timeInSeconds) {
        // Multiplying by a long keeps the product out of int range.
        totalTimeInMillis = timeInSeconds * 1000L;
        timeLeftInMillis = totalTimeInMillis;
        updateCountdownText();
    }

    /**
     * Splits seconds into mm:ss, e.g. 125 gives "02:05".
     */
    private String formatTime(int timeInSeconds) {
        int minutes = timeInSeconds / 60;
        int seconds = timeInSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void startTimer() {
        // A zero or negative remainder shows 00:00 and a toast instead of starting.
        if (timeLeftInMillis <= 0) {
            countdownDisplay.setText("00:00");
            Toast.makeText(requireContext(), "Please set a valid countdown time first" , Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Ticks about every 1000 ms, each reporting the milliseconds still left.
            countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeLeftInMillis = millisUntilFinished;
                    updateCountdownText();
                }

                @Override
                public void onFinish() {
                    // Leaves the same state as a reset but with nothing remaining, and re-enables
                    // the duration controls.
                    isRunning = false;
                    btnStartPause.setText("Start");
                    countdownDisplay.setText("00:00");
                    timeLeftInMillis = 0;
                    enableTimeControls(true);

                    // Wraps the finished countdown in an Alarm so it can travel as the "alarm"
                    // extra to AlarmRingActivity.
                    Alarm timerAlarm = new Alarm(
                            -1,
                            0,
                            0,
                            true,
                            new ArrayList<>(),
                            "The countdown is over.",
                            "",
                            true,
                            System.currentTimeMillis()
                    );

                    Intent intent = new Intent(requireContext(), AlarmRingActivity.class);
                    intent.putExtra("alarm", timerAlarm);
                    intent.putExtra("isSnooze", false);
                    // NEW_TASK allows starting from a non-activity context. CLEAR_TOP closes
                    // activities above an existing AlarmRingActivity in its task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    // onDestroyView cancels the countdown, so the fragment is still attached here.
                    requireContext().startActivity(intent);
                }
            }.start();

            isRunning = true;
            btnStartPause.setText("Pause");
            enableTimeControls(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the timer was never started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void pauseTimer() {
        // The remainder is the last tick's value, so up to about one second already counted since
        // that tick is counted again after resuming.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isRunning = false;
        btnStartPause.setText("Start");
        enableTimeControls(true);
    }

    private void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        timeLeftInMillis = totalTimeInMillis;
        updateCountdownText();
        isRunning = false;
        btnStartPause.setText("Start");
        enableTimeControls(true);
    }

    private void updateCountdownText() {
        // Hours are not split out: 5400000 ms shows as "90:00".
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        countdownDisplay.setText(String.format("%02d:%02d", minutes, seconds));
    }

    private void enableTimeControls(boolean enable) {
        btnPickTime.setEnabled(enable);
        btnPreset30s.setEnabled(enable);
        btnPreset1m.setEnabled(enable);
        btnPreset3m.setEnabled(enable);
        btnPreset5m.setEnabled(enable);

        // Red while the button means Pause, green while it means Start.
        if (!enable) btnStartPause.setBackgroundColor(Color.RED);
        else btnStartPause.setBackgroundColor(getResources().getColor(R.color.green));
    }

}
