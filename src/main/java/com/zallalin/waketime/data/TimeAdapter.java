/*
 * Binds saved Alarm objects into rows of the alarm list. A row shows the HH:mm time, the label,
 * and the repeat days as short weekday names or "Once". It also shows the enable switch and three
 * icons that swap to their disabled images when the alarm is off. Day numbers follow the same 0 =
 * Sunday to 6 = Saturday scheme that AlarmScheduler maps.
 */
package com.zallalin.waketime.data;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.zallalin.waketime.R;

import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<Alarm, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, @Nullable Alarm item) {
        if (item == null) return;

        // 设置时间文本
        String timeStr = formatTime(item.getHour(), item.getMinute());
        holder.setText(R.id.timeText, timeStr);

        // 设置标签文本
        holder.setText(R.id.labelText, item.getLabel());
        // 设置重复天数文本
        String repeatStr = formatRepeatDays(item.getRepeatDays());
        holder.setText(R.id.repeatText, repeatStr);
        // Every view that depends on the enabled state is set in both states, so a recycled row
        // never keeps another alarm's look.
        holder.<SwitchCompat>getView(R.id.enableSwitch).setChecked(item.isEnabled());
        holder.setImageResource(R.id.editButton,item.isEnabled()? R.drawable.img_edit:R.drawable.img_edit_false);
        holder.setImageResource(R.id.deleteButton,item.isEnabled()? R.drawable.img_del:R.drawable.img_del_false);
        holder.setImageResource(R.id.item_time,item.isEnabled()? R.drawable.icon_logo:R.drawable.img_time_false);
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context,@NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_list_time, parent);
    }

    // 格式化时间为 HH:mm
    private String formatTime(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }

    // 格式化重复日期
    private String formatRepeatDays(List<Integer> repeatDays) {
        // A null or empty list means a one-time alarm, matching the scheduler's one-time branch.
        if (repeatDays == null || repeatDays.isEmpty()) {
            return "Once";
        }

        String[] weekdays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        List<String> selectedDays = new ArrayList<>();
        for (int day : repeatDays) {
            // Out-of-range numbers are dropped silently, and names follow the list's order rather
            // than week order. For example, [1, 3, 5] gives "Mon, Wed, Fri", [6, 0] gives "Sat,
            // Sun", and [9] gives an empty string.
            if (day >= 0 && day < 7) {
                selectedDays.add(weekdays[day]);
            }
        }
        return String.join(", ", selectedDays);
    }
}
