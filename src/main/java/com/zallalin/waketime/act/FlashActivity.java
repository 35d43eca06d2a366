/*
 * Offers one-tap alarms in three horizontal lists: minutes from now, hours from now, and fixed
 * morning times, plus a button that opens AddAlarmActivity for a custom alarm. All three lists
 * share addQuick, which turns the tapped QuickBean into an hour and minute and builds a new
 * enabled alarm that does not repeat. addQuick then schedules it, appends it to the stored alarms
 * and closes the screen. finish is overridden, so every exit requests an interstitial ad.
 */
package com.zallalin.waketime.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.data.AlarmStorage;
import com.zallalin.waketime.data.QuickAdapter;
import com.zallalin.waketime.data.QuickBean;
import com.zallalin.waketime.databinding.ActivityFlashBinding;
import com.zallalin.waketime.manger.AdsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class FlashActivity extends BaseActivity {
    private ActivityFlashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFlashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        binding.goMyOwn.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddAlarmActivity.class);
            startActivity(intent);
            // Closes this picker once the custom screen is started, so it is no longer on the back
            // stack below that screen.
            finish();
        });
        initQuickM();
        initQuickH();
        initMorning();
    }

    private void initQuickH() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recycleQuickH.setLayoutManager(layoutManager);
        List<QuickBean> list = new ArrayList<>();
        list.add(new QuickBean(0, 1, 1));
        list.add(new QuickBean(0, 2, 1));
        list.add(new QuickBean(0, 3, 1));
        list.add(new QuickBean(0, 8, 1));
        list.add(new QuickBean(0, 12, 1));
        list.add(new QuickBean(0, 24, 1));
        QuickAdapter adapter = new QuickAdapter();
        // The clicked position maps back to its bean through the adapter; addQuick returns early
        // on a null item.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            QuickBean bean = adapter.getItem(position);
            addQuick(bean);
        });
        binding.recycleQuickH.setAdapter(adapter);
        adapter.submitList(list);
    }

    private void addQuick(QuickBean bean) {
        if (bean == null) return;
        int curH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int curM = Calendar.getInstance().get(Calendar.MINUTE);
        int h = curH;
        int m = curM;
        // type 0：当前时间加若干分钟；1：当前时间加若干小时；2：固定时间
        switch (bean.type) {
            case 0:
                m = curM + bean.m;
                break;
            case 1:
                h = curH + bean.h;
                break;
            case 2:
                h = bean.h;
                m = bean.m;
                break;
        }
        // Carries minutes into hours: at 10:50 a 15-minute item gives m = 65, which becomes h = 11
        // and m = 5; only the minute types and fixed times can reach this step with m changed.
        if (m >= 60) {
            h += m / 60;
            m = m % 60;
        }
        // Wraps to the next day: at 22:10 a 3-hour item gives h = 25, which becomes 1, so 01:10; a
        // 24-hour item lands back on the current time.
        h = h % 24;

        // A quick alarm gets an empty repeat list, an empty label, an empty ringtone string and no
        // vibration.
        ArrayList<Integer> integers = new ArrayList<>();
        // Same id scheme as AddAlarmActivity: the mask keeps the low 28 bits, so the id stays in
        // 0..268435455.
        int newId = Math.abs(UUID.randomUUID().hashCode()) & 0x0FFFFFFF; // 保证正数且较短
        Alarm alarm = new Alarm(newId, h, m, true, integers, "", "", false, System.currentTimeMillis());
        alarm.setEnabled(true);
        // 已调度则先取消再设置
        if (AlarmScheduler.isAlarmScheduled(this, alarm)) {
            AlarmScheduler.cancelAlarm(this, alarm);
        }
        AlarmScheduler.scheduleAlarm(this, alarm);
        // The alarm is scheduled first and then appended to the freshly loaded list, so alarms
        // stored elsewhere are kept.
        List<Alarm> alarms = AlarmStorage.loadAlarms(this);
        alarms.add(alarm);
        AlarmStorage.saveAlarms(this, alarms);
        // Goes through the overridden finish, so each quick add also requests an ad.
        finish();
    }

    private void initMorning() {
        // Two spans laid out horizontally give two rows, so the six fixed times fill three columns
        // of two.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recycleMorning.setLayoutManager(layoutManager);
        List<QuickBean> list = new ArrayList<>();
        list.add(new QuickBean(30, 5, 2));
        list.add(new QuickBean(0, 7, 2));
        list.add(new QuickBean(0, 6, 2));
        list.add(new QuickBean(30, 7, 2));
        list.add(new QuickBean(30, 6, 2));
        list.add(new QuickBean(0, 8, 2));
        QuickAdapter adapter = new QuickAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            QuickBean bean = adapter.getItem(position);
            addQuick(bean);
        });
        binding.recycleMorning.setAdapter(adapter);
        adapter.submitList(list);
    }

    private void initQuickM() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recycleQuickM.setLayoutManager(layoutManager);
        List<QuickBean> list = new ArrayList<>();
        list.add(new QuickBean(5, 0, 0));
        list.add(new QuickBean(15, 0, 0));
        list.add(new QuickBean(30, 0, 0));
        list.add(new QuickBean(45, 0, 0));
        QuickAdapter adapter = new QuickAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            QuickBean bean = adapter.getItem(position);
            addQuick(bean);
        });
        binding.recycleQuickM.setAdapter(adapter);
        adapter.submitList(list);
    }

    @Override
    public void finish() {
        super.finish();
        AdsManager.showInterstitialAd(this);
    }
}
