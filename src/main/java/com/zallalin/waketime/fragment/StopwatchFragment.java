/*
 * A stopwatch screen where a Handler-posted Runnable redraws the elapsed time every 50 ms while
 * running, and lap presses add entries to a RecyclerView backed by LapAdapter. Elapsed time is
 * measured as SystemClock.elapsedRealtime minus startTime. On resume, start rebuilds startTime
 * from the text currently on screen, so the displayed value is what carries time across a pause.
 * Laps are kept newest first and their fastest and slowest flags are recomputed after each lap.
 * The adapter is then given a fresh list with a null header entry in front. Reset is visible only
 * while paused and Lap only while running.
 */
package com.zallalin.waketime.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalin.waketime.R;
import com.zallalin.waketime.data.LapAdapter;
import com.zallalin.waketime.data.LapItem;

import java.util.ArrayList;
import java.util.List;

public class StopwatchFragment extends Fragment {
    private TextView timeDisplay;
    private Button btnStartPause, btnReset, btnLap;
    private RecyclerView recyclerLapList;
    private LapAdapter lapAdapter;
    private boolean isRunning = false;
    private long startTime = 0, lastLapTime = 0;
    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, and
     * updateTimer runs there to touch views.
     */
    private Handler handler = new Handler();
    /**
     * Newest lap at index 0; the list outlives the view, so onCreateView re-shows any laps already
     * recorded.
     */
    private List<LapItem> lapList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stopwatch, container, false);

        timeDisplay = view.findViewById(R.id.timeDisplay);
        btnStartPause = view.findViewById(R.id.btnStartPause);
        btnReset = view.findViewById(R.id.btnReset);
        btnLap = view.findViewById(R.id.btnLap);
        recyclerLapList = view.findViewById(R.id.recyclerLapList);

        lapAdapter = new LapAdapter();
        recyclerLapList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerLapList.setAdapter(lapAdapter);
        updateLapList();

        btnStartPause.setOnClickListener(v -> {
            if (isRunning) pause(); else start();
        });
        btnReset.setOnClickListener(v -> reset());
        btnLap.setOnClickListener(v -> recordLap());

        updateButtonVisibility();
        return view;
    }

    private final Runnable updateTimer = new Runnable() {
        @Override
        public void run() {
            long elapsedTime = SystemClock.elapsedRealtime() - startTime;
            timeDisplay.setText(formatElapsedTime(elapsedTime));
            // Reschedules only while running; pause clears the flag and also removes any pending
            // post. Display resolution is 10 ms, so each redraw moves the last field by about 5.
            if (isRunning) handler.postDelayed(this, 50);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops redraws once the views they write to are gone.
        handler.removeCallbacks(updateTimer);
    }

    private void start() {
        isRunning = true;
        // Resumes from the shown value: "01:05:42" parses to 65420 ms, so startTime becomes now
        // minus 65420 and counting continues from there; anything below 10 ms is lost.
        startTime = SystemClock.elapsedRealtime() - getElapsedTime();
        handler.post(updateTimer);
        btnStartPause.setText("Pause");
        btnStartPause.setBackgroundColor(Color.RED);
        updateButtonVisibility();
    }

    private void pause() {
        isRunning = false;
        handler.removeCallbacks(updateTimer);
        btnStartPause.setText("Start");
        btnStartPause.setBackgroundColor(getResources().getColor(R.color.green));
        updateButtonVisibility();
    }

    private void reset() {
        pause();
        // The display is set to "00:00:00" here because start reads it back, so the next start
        // begins at zero.
        startTime = SystemClock.elapsedRealtime();
        timeDisplay.setText("00:00:00");
        lapList.clear();
        // Cleared so the first lap after a reset measures from zero.
        lastLapTime = 0;
        updateLapList();
    }

    private void recordLap() {
        if (!isRunning) return;
        long currentTime = SystemClock.elapsedRealtime() - startTime;
        // Laps at 10000 ms and 25500 ms give an interval of 15500 ms, shown as "00:15:50".
        long intervalTime = currentTime - lastLapTime;
        lastLapTime = currentTime;

        // Numbered by count before adding, so the first lap is 1 and sits at the bottom of the
        // newest-first list.
        LapItem newLap = new LapItem(lapList.size() + 1, formatElapsedTime(intervalTime), formatElapsedTime(currentTime));
        lapList.add(0, newLap);
        updateFastestAndSlowest();
        updateLapList();
        recyclerLapList.scrollToPosition(0);
    }

    private void updateLapList() {
        List<LapItem> listToShow = new ArrayList<>();
        // A leading null entry stands for the header row
        if (!lapList.isEmpty()) listToShow.add(null);
        listToShow.addAll(lapList);
        lapAdapter.submitList(listToShow);
    }

    private void updateButtonVisibility() {
        btnReset.setVisibility(isRunning ? View.GONE : View.VISIBLE);
        btnLap.setVisibility(isRunning ? View.VISIBLE : View.GONE);
    }

    private long getElapsedTime() {
        String[] timeParts = timeDisplay.getText().toString().split(":");
        // Reads mm:ss:cc, where the last field is hundredths of a second, back into milliseconds.
        return (Integer.parseInt(timeParts[0]) * 60 * 1000L) + (Integer.parseInt(timeParts[1]) * 1000L) + (Integer.parseInt(timeParts[2]) * 10L);
    }

    private String formatElapsedTime(long elapsedTime) {
        // Minutes are not wrapped into hours: 3725430 ms gives 62, 5 and 43, so "62:05:43".
        int minutes = (int) (elapsedTime / 1000) / 60;
        int seconds = (int) (elapsedTime / 1000) % 60;
        int milliseconds = (int) (elapsedTime % 1000) / 10;
        return String.format("%02d:%02d:%02d", minutes, seconds, milliseconds);
    }

    private void updateFastestAndSlowest() {
        // With fewer than two laps no flags are set at all.
        if (lapList.size() < 2) return;

        // Old flags are cleared because the new lap may replace either extreme.
        for (LapItem lap : lapList) {
            lap.isFastest = false;
            lap.isSlowest = false;
        }

        LapItem fastest = null, slowest = null;
        long minTime = Long.MAX_VALUE, maxTime = 0;

        for (LapItem lap : lapList) {
            long intervalMillis = parseTimeToMillis(lap.intervalTime);

            // Strict comparisons keep the first match on ties, which is the newest lap. maxTime
            // starts at 0, so if every interval is 0, no lap is marked slowest.
            if (intervalMillis < minTime) {
                minTime = intervalMillis;
                fastest = lap;
            }
            if (intervalMillis > maxTime) {
                maxTime = intervalMillis;
                slowest = lap;
            }
        }

        if (fastest != null) fastest.isFastest = true;
        if (slowest != null) slowest.isSlowest = true;
    }

    private long parseTimeToMillis(String time) {
        String[] parts = time.split(":");
        int minutes = Integer.parseInt(parts[0]);
        int seconds = Integer.parseInt(parts[1]);
        int milliseconds = Integer.parseInt(parts[2]);
        return (minutes * 60 * 1000L) + (seconds * 1000L) + (milliseconds * 10L);
    }
}
