/*
 * Shows lap timings in a RecyclerView through BaseQuickAdapter. Position 0 always uses the header
 * layout and all other positions use the lap row layout. A row shows the lap number, the interval
 * prefixed with "+", and the total time, and is coloured green when fastest, red when slowest and
 * white otherwise. Whatever item sits at position 0 of the data list is never displayed, because
 * that position is taken by the header.
 */
package com.zallalin.waketime.data;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.zallalin.waketime.R;

import java.util.List;

public class LapAdapter extends BaseQuickAdapter<LapItem, QuickViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @Override
    protected void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable LapItem item) {
        // The header's content comes entirely from its layout, so there is nothing to bind.
        if (getItemViewType(position) == TYPE_HEADER) {
            // 已在 onCreateViewHolder 中处理
            return;
        }

        if (item == null) return;

        View itemView = holder.itemView;

        // 设置文本（使用 QuickViewHolder 的方式）
        holder.setText(R.id.tvLapIndex, String.valueOf(item.lapNumber));
        holder.setText(R.id.tvLapInterval, "+" + item.intervalTime);
        holder.setText(R.id.tvLapTotal, item.totalTime);

        // 设置绿色/红色高亮
        if (item.isFastest) {
            itemView.setBackgroundColor(Color.GREEN);
        } else if (item.isSlowest) {
            itemView.setBackgroundColor(Color.RED);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @NonNull
    @Override
    protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new QuickViewHolder(R.layout.item_lap_header, parent);
        } else {
            return new QuickViewHolder(R.layout.item_lap, parent);
        }
    }

    /**
     * The view type depends only on the position, never on the item.
     */
    @Override
    protected int getItemViewType(int position, @NonNull List<? extends LapItem> list) {
        // 只有第一个位置是 Header
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}
