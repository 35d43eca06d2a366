/*
 * Runs the home screen, which lists the stored alarms newest first and links to the add, flash,
 * settings and timer-tools screens. Alarms are loaded from AlarmStorage, sorted, and handed to
 * TimeAdapter. Toggling or deleting a row changes the adapter's list, saves that whole list back,
 * and tells AlarmScheduler to schedule or cancel. onResume reloads the list and brings scheduled
 * alarms in line with what is stored.
 */
package com.zallalin.waketime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.zallalin.waketime.act.AddAlarmActivity;
import com.zallalin.waketime.act.BaseActivity;
import com.zallalin.waketime.act.FlashActivity;
import com.zallalin.waketime.act.SettingActivity;
import com.zallalin.waketime.act.TimeToolsActivity;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.data.AlarmStorage;
import com.zallalin.waketime.data.TimeAdapter;
import com.zallalin.waketime.databinding.ActivityMainBinding;
import com.zallalin.waketime.manger.AdsManager;

import java.util.List;

public class MainActivity extends BaseActivity {

    private ActivityMainBinding binding;
    /**
     * The adapter's item list is the in-memory copy of storage: toggles and deletes change it and
     * then save it as a whole.
     */
    private TimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setOnApplyWindowInsetsListener(binding.getRoot());
        // The overlay prompt appears only while the permission is missing, and it is checked again
        // each time the activity is created.
        initPermission();

        binding.ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, AddAlarmActivity.class);
            startActivity(intent);
        });

        binding.ivFlash.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, FlashActivity.class);
            startActivity(intent);
        });
        binding.ivSetting.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
        });
        binding.ivTimer.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, TimeToolsActivity.class);
            startActivity(intent);
        });

        binding.ivGift.setOnClickListener(v -> {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Tips")
                    .setMessage("Watch an ad to support us and enjoy 30 minutes with no interruptions!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AdsManager.showRewardedAd(MainActivity.this);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });
        // Must run before initData, because initData calls adapter.submitList and adapter is only
        // assigned here.
        initRecycleView();
        initData();
        initAd();
    }

    private void initAd() {
        // Load interstitial ad
        AdsManager.loadInterstitialAd(this);
        // Load rewarded ad
        AdsManager.loadRewardedAd(this);
    }

    private void initData() {
        List<Alarm> alarms = AlarmStorage.loadAlarms(MainActivity.this);
        // Sort alarms by creation time (descending: latest first)
        alarms.sort((a1, a2) -> Long.compare(a2.getCreatTime(), a1.getCreatTime()));
        // Positions used by the click listeners refer to this sorted order. Creation times 100,
        // 300 and 200 are shown as 300, 200, 100, so position 0 is the alarm created at 300.
        adapter.submitList(alarms);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = binding.recycleView;
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TimeAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Alarm item = adapter.getItem(i);
            Intent intent = new Intent(this, AddAlarmActivity.class);
            intent.putExtra("alarm", item);
            // The position sent is the row index in the sorted list, not the alarm's index in
            // storage order.
            intent.putExtra("position", i);
            startActivity(intent);
        });

        adapter.setOnItemLongClickListener((baseQuickAdapter, view, i) -> {
            showDeleteDialog(i);
            // Returning true marks the long press as handled, so it only opens the delete dialog.
            return true;
        });

        adapter.addOnItemChildClickListener(R.id.enableSwitch, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // This is the adapter's own list, so setEnabled below changes the same object that
                // saveAlarms writes.
                List<Alarm> items = adapter.getItems();
                Alarm alarm = items.get(i);
                // The old value is kept so the branch acts on the state before the flip. A switch
                // that was on becomes off, and its alarm is cancelled.
                boolean originalEnabled = alarm.isEnabled();
                alarm.setEnabled(!originalEnabled);
                if (originalEnabled) {
                    // Cancel the alarm
                    AlarmScheduler.cancelAlarm(MainActivity.this, alarm);
                    Toast.makeText(MainActivity.this, "Alarm Disabled", Toast.LENGTH_SHORT).show();
                } else {
                    // Schedule the alarm
                    AlarmScheduler.scheduleAlarm(MainActivity.this, alarm);
                    Toast.makeText(MainActivity.this, "Alarm Enabled", Toast.LENGTH_SHORT).show();
                }
                // Persist the updated list
                AlarmStorage.saveAlarms(MainActivity.this, items);
                baseQuickAdapter.notifyItemChanged(i); // Refresh the item
            }
        });

        adapter.addOnItemChildClickListener(R.id.deleteButton, new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                showDeleteDialog(i);
            }
        });

        // When the list is empty this layout is shown instead of rows. Tapping it starts the same
        // add flow as the add button.
        adapter.setStateViewLayout(this, R.layout.empty_add);
        adapter.setStateViewEnable(true);
        adapter.getStateView().setOnClickListener(v -> {
            binding.ivAdd.callOnClick();
        });
        recyclerView.setAdapter(adapter);
    }

    private void showDeleteDialog(int i) {
        new AlertDialog.Builder(this)
                .setTitle("Delete Alarm")
                .setMessage("Are you sure you want to delete this alarm?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    // The alarm is read before removeAt. After removal, index i would point at the
                    // next alarm or be out of range. The index is fixed when the dialog opens, so
                    // it assumes the list has not changed in the meantime.
                    AlarmScheduler.cancelAlarm(this, adapter.getItem(i));
                    // Delete the selected alarm
                    adapter.removeAt(i);
                    // Persist the updated list
                    AlarmStorage.saveAlarms(this, adapter.getItems());
                    Toast.makeText(this, "Alarm deleted", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void initPermission() {
        if (!Settings.canDrawOverlays(this)) {
            // If overlay permission doesn't exist, prompt user to grant it
            new AlertDialog.Builder(this)
                    .setTitle("Overlay Permission Needed")
                    .setMessage("To allow the alarm to pop up normally while the screen is locked, please grant overlay permission.")
                    .setPositiveButton("Go to Settings", (dialog, which) -> {
                        // The package URI opens the overlay settings page for this app instead of
                        // the general list.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the shown list with a fresh copy from storage, so changes saved on other
        // screens appear on return. On first launch this runs right after onCreate, so storage is
        // read more than once at startup.
        initData();
        // Brings the scheduler in line with stored state: disabled alarms are cancelled, and
        // enabled alarms are scheduled again when isAlarmScheduled finds them missing, for
        // example after a reboot.
        for (Alarm alarm : AlarmStorage.loadAlarms(MainActivity.this)) {
            if (alarm.isEnabled()) {
                // Scheduling happens only when the scheduler reports the alarm as missing, so
                // alarms already registered are left as they are.
                if (!AlarmScheduler.isAlarmScheduled(this, alarm)) {
                    AlarmScheduler.scheduleAlarm(MainActivity.this, alarm);
                }
            } else {
                AlarmScheduler.cancelAlarm(this, alarm);
            }
        }
    }
}
