/*
 * Full-screen ringing screen shown over the lock screen when an alarm fires; the Intent supplies
 * an Alarm and an isSnooze flag. onCreate shows the label and a live clock, starts a looping alarm
 * sound that rises in volume, and vibrates if the alarm asks for it. Stop silences everything and
 * calls AlarmScheduler.stopSingleAlarm. Snooze sets a broadcast to AlarmReceiver five minutes
 * ahead, then silences. A CLOSE_ALARM_ACTIVITY broadcast can also silence and close the screen,
 * and onDestroy tears down the sound, vibration, clock updates and receiver.
 */
package com.zallalin.waketime.act;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zallalin.waketime.R;
import com.zallalin.waketime.data.Alarm;
import com.zallalin.waketime.data.AlarmScheduler;
import com.zallalin.waketime.receiver.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmRingActivity extends BaseActivity {

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private Alarm alarm;

    private TextView tvCurrentTime;
    /**
     * Drives the once-a-second clock refresh; onDestroy clears its callbacks.
     */
    private final Handler timeHandler = new Handler();

    /**
     * Drives the volume ramp; stopAlarm clears its queued steps when the sound stops.
     */
    private Handler volumeHandler = new Handler();
    private float currentVolume = 0.1f; // 初始音量 10%
    private final float maxVolume = 1.0f;
    /**
     * Going from 0.1 to 1.0 in steps of 0.02 takes about 45 steps, so full volume comes roughly 45
     * seconds after the sound starts; the ramp clamps the last step to 1.0.
     */
    private final float volumeStep = 0.02f; // 每次增加 2%
    private final int volumeStepDuration = 1000; // 每秒调整一次

    private boolean isSnooze;
    /**
     * Starts as the alarm sound type; if that fails, startRingtone switches to the ringtone type
     * once, and the changed value also stops further retries.
     */
    private int soundType = RingtoneManager.TYPE_ALARM;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口标志位，在锁屏场景下显示 Activity
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |       // 打开屏幕
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |       // 保持屏幕常亮
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |    // 全屏显示
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED      // 覆盖在锁屏之上显示
        );
        setContentView(R.layout.activity_alarm_ring);
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        // Defaults to false, so a normal firing shows the plain label without the Snoozed prefix.
        isSnooze = getIntent().getBooleanExtra("isSnooze",false);

        // 显示闹钟标签
        TextView labelView = findViewById(R.id.tv_alarm_label);
        if (alarm != null) {
            String labelText = alarm.getLabel();
            if (isSnooze) {
                labelText = "Snoozed: " + labelText; // 标识是贪睡闹钟
            }
            labelView.setText(labelText);
        }

        // 时间显示相关初始化
        tvCurrentTime = findViewById(R.id.tv_current_time);
        updateCurrentTime();

        startRingtone();
        if (alarm.isVibrate()) {
            startVibration();
        }

        Button btnStop = findViewById(R.id.btn_stop);
        Button btnSnooze = findViewById(R.id.btn_snooze);

        btnStop.setBackgroundColor(Color.RED);
        // An id of -1 hides Snooze, so that alarm can only be stopped.
        if(alarm !=null && alarm.getId() == -1){
            btnSnooze.setVisibility(View.GONE);
        }

        btnStop.setOnClickListener(v -> {
            stopAlarm();
            AlarmScheduler.stopSingleAlarm(this, alarm);  // 取消单次系统任务
            finish();
        });

        btnSnooze.setOnClickListener(v -> {
            // The snooze is scheduled before the sound stops, and it reuses the same alarm object,
            // so the snoozed firing keeps its id and label.
            snoozeAlarm();
            stopAlarm();
            finish();
        });

        // 注册关闭广播接收器
        IntentFilter filter = new IntentFilter("com.zallalin.waketime.CLOSE_ALARM_ACTIVITY");
        // Paired with the unregisterReceiver call in onDestroy; Android throws if a receiver that
        // was never registered is unregistered, so the two calls must stay matched.
        registerReceiver(closeReceiver, filter);
    }

    /**
     * 监听关闭动作的广播接收器
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 广播触发的关闭事件，停止闹钟并销毁Activity
            stopAlarm();
            finish();
        }
    };


    // 在 Activity 中更新当前时间
    private void updateCurrentTime() {
        // Runs once immediately, then reposts itself every 1000 ms to refresh the HH:mm:ss text
        // until onDestroy.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
                tvCurrentTime.setText(currentTime);
                timeHandler.postDelayed(this, 1000); // 每秒更新一次
            }
        });
    }

    private void startRingtone() {
        Uri alarmUri = RingtoneManager.getDefaultUri(soundType); // 使用系统闹钟音
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, alarmUri);
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            // Looping keeps the sound playing until stopAlarm, however short the sound file is.
            mediaPlayer.setLooping(true);
            // prepare blocks until the source is ready, so start follows only a successful setup;
            // a failure in any of these steps goes to the catch.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // The volume starts at 0.1 right after playback begins, and the first ramp step comes
            // one second later.
            mediaPlayer.setVolume(currentVolume, currentVolume); // 初始化低音量

            // 开始自动增大音量
            startIncreasingVolume();

        } catch (Exception e) {
            e.printStackTrace();
            // The failed player is released and set to null, so stopAlarm and the ramp skip it
            // rather than touch a broken player.
            mediaPlayer.release();
            mediaPlayer = null;
            // A missing or unplayable alarm sound falls back to the default ringtone, once.
            if (soundType == RingtoneManager.TYPE_ALARM) {
                soundType = RingtoneManager.TYPE_RINGTONE;
                startRingtone();
            }
        }
    }

    private void startVibration() {
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The pattern {0, 500, 1000} with repeat index 0 means no delay, 500 ms on, 1000
                // ms off, repeated from the start until cancel.
                VibrationEffect effect = VibrationEffect.createWaveform(new long[]{0, 500, 1000}, 0);
                vibrator.vibrate(effect);
            } else {
                vibrator.vibrate(new long[]{0, 500, 1000}, 0);
            }
        }
    }

    // 渐进增加音量
    private void startIncreasingVolume() {
        volumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The chain ends once full volume is reached or the player is gone, because no new
                // step is posted then.
                if (mediaPlayer != null && currentVolume < maxVolume) {
                    currentVolume += volumeStep;
                    if (currentVolume > maxVolume) {
                        currentVolume = maxVolume;
                    }
                    mediaPlayer.setVolume(currentVolume, currentVolume);

                    volumeHandler.postDelayed(this, volumeStepDuration);
                }
            }
        }, volumeStepDuration);
    }

    private void stopAlarm() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        // Drops any queued ramp step, so nothing is left pending once the sound stops.
        volumeHandler.removeCallbacksAndMessages(null);
    }

    private void snoozeAlarm() {
        long snoozeInterval = 1000 * 60 * 5; // 5 minutes
        long triggerTime = System.currentTimeMillis() + snoozeInterval;

        Intent intent = new Intent(this, AlarmReceiver.class);
        if(alarm != null){
            intent.putExtra("alarm", alarm);
            intent.putExtra("isSnooze",true);
        }

        // The request code is the alarm id, or 1 when there is no alarm; FLAG_UPDATE_CURRENT means
        // a second snooze for the same id updates the earlier PendingIntent's extras instead of
        // adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, alarm != null ?alarm.getId():1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // RTC_WAKEUP with the exact, allow-while-idle call wakes the device for the snooze
            // even in idle mode, 300000 ms from now.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopAlarm tolerates a second call after Stop or Snooze has already run it, because it
        // checks each field for null first.
        stopAlarm();
        timeHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(closeReceiver);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

}
